/*
 * Checks an ID number in this order: format, region prefix, a real birth date, then the weighted
 * check digit. The first failed check returns false.
 */
package com.mimevo.letwo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 校验18位居民身份证号：省级区划码、出生日期、ISO 7064 MOD 11-2 校验码
 */
public class IDCardCheckUtil {
    private static final String[] PROVINCES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34",
            "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "83"};
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isIDCard(String id) {
        // Matched on an upper-cased copy, so a trailing lowercase x is accepted.
        if (id == null || !id.toUpperCase(Locale.US).matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!Arrays.asList(PROVINCES).contains(id.substring(0, 2))) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as the 30th of February instead of
        // rolling them over into the next month.
        format.setLenient(false);
        try {
            Date birthday = format.parse(id.substring(6, 14));
            if (birthday.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The first 17 digits times their weights are summed, and the sum mod 11 indexes
        // CHECK_CODES: remainder 0 requires '1', and remainder 2 requires 'X'.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
