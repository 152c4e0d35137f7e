/*
 * Public-field holder for a plate number row with a check flag.
 */
package com.quavabex.roommap.bean;

public class PlateNumListBean {
  public String mId;
  public String plateNumber;
  public String id;
  public boolean isCheck;
}
