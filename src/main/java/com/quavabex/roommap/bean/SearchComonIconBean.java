package com.quavabex.roommap.bean;

/**
 * 常用标签搜索类型
 */
public class SearchComonIconBean {
   /**
    * Becomes the label in SearchIconAdapter; the icon comes from the row position instead.
    */
   public String typeName; //类型名称
  public int commonType;   //类型

}
