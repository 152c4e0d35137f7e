/*
 * Formats money amounts for display. Two methods take a decimal string and render it with a yuan
 * sign and at most two decimals; the third turns a long count of hundredths into a plain decimal
 * string.
 */
package com.utils.utilsibrary.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
   * 功能：保留小数
   */
public class MoneyUtils {

    public static String moneyFormat(String srcTabMoney){
        String dstTabMoney="";
        if (!TextUtils.isEmpty(srcTabMoney)){
            // Groups thousands and keeps at most two decimals, so 12345.6 gives ￥12,345.6.
            DecimalFormat df = new DecimalFormat("￥,###.##");
            // A non-numeric string throws NumberFormatException here, while empty or null input
            // returns the empty string.
            BigDecimal bd = new BigDecimal(srcTabMoney);
            dstTabMoney  = df.format(bd);
        }
        return dstTabMoney;
    }

    public static String moneyFormat2(String srcTabMoney){
        String dstTabMoney="";
        if (!TextUtils.isEmpty(srcTabMoney)){
            // Same as moneyFormat but without thousands grouping.
            DecimalFormat df = new DecimalFormat("￥###.##");
            BigDecimal bd = new BigDecimal(srcTabMoney);
            dstTabMoney  = df.format(bd);
        }
        return dstTabMoney;
    }

    public static String foodCradMoney2String(long tabMoney){
        String cardMoney="";

        // For example, 500 gives "5", 150 gives "1.5" and 1234 gives "12.34", the last two through
        // double division by 100.
        if (tabMoney % 100 == 0) {
            cardMoney = String.valueOf(tabMoney / 100);
        } else if (tabMoney % 10 == 0) {
            BigDecimal money=new BigDecimal(tabMoney);
            cardMoney = "" + money.setScale(1, BigDecimal.ROUND_CEILING).doubleValue() / 100;
        } else {
            BigDecimal money=new BigDecimal(tabMoney);
            cardMoney = "" + money.setScale(2, BigDecimal.ROUND_CEILING).doubleValue() / 100;
        }
        return cardMoney;
    }
}
