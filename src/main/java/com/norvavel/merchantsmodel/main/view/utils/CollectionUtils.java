package com.norvavel.merchantsmodel.main.view.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 收款键盘的加法计算
 */
public class CollectionUtils {

    /**
     * Splits the "+" expression into its number pieces, e.g. "12+3.5" gives ["12", "3.5"]. A
     * trailing "+" adds no piece ("12+" gives ["12"]), so the last piece is the number before it;
     * "12+." gives ["12", "."], whose last piece does not parse.
     */
    public static String[] splitByPlus(String expr) {
        return expr.split("\\+");
    }

    /**
     * 计算各数之和，保留两位小数，e.g. "12+3.5" gives "15.50" and "12+" gives "12.00". An empty
     * piece ("+", "+5", "1++2") or one that is not a number throws NumberFormatException.
     */
    public static String getCalculateNum(String expr) {
        String[] pieces = splitByPlus(expr);
        if (pieces.length == 0) {
            throw new NumberFormatException(expr);
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (String piece : pieces) {
            sum = sum.add(new BigDecimal(piece));
        }
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
