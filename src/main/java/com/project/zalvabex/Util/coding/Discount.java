/*
 * Turns a price string and a discount string into a formatted discounted price.
 */
package com.project.zalvabex.Util.coding;

import java.text.NumberFormat;

public class Discount {
    /**
     * 获取打折后的价格
     */
    public static String calculation(String p, String d) {
        // The discount is counted in tenths: "100" with "8" gives 100 / 10 * 8 = 80, formatted as
        // "80.00" in an English locale. Non-numeric input throws NumberFormatException.
        Double original = Double.parseDouble(p);//原始价格
        Double discount = Double.parseDouble(d);//折扣
        NumberFormat formater = null;
        // The default-locale NumberFormat groups thousands (1234.5 gives "1,234.50") and keeps at
        // most three fraction digits, so 84.9915 gives "84.992".
        formater = NumberFormat.getInstance();
        formater.setMinimumFractionDigits(2);
        String discountedprice = formater.format((original / 10) * discount);//打折后的价格
        return discountedprice;
    }
}
