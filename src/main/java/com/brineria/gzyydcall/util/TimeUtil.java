/*
 * Pads a number below ten to two digits with a leading zero.
 */
package com.brineria.gzyydcall.util;

public class TimeUtil {
    /** 5 gives "05", 12 gives "12". */
    public static String twoDigits(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
