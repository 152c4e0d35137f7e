/*
 * Declares no members, so its instances carry no data.
 */
package com.utils.utilsibrary.pubbean;

public class RegisterMarketBean {
}
