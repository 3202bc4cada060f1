package com.selsavo.vspeed.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Checks a resident ID card number: the 18-digit form (region, birth date yyyyMMdd, sequence and
 * the ISO 7064 MOD 11-2 check character) and the old 15-digit form (birth date yyMMdd in 19xx, no
 * check character).
 */
public class IdCardUtil {
    /** The number is valid. */
    private static final int CORRECT = 0;
    /** Empty, or neither 15 nor 18 characters long. */
    private static final int WRONG_LENGTH = 1;
    /** Characters other than digits (and a final X in the 18-digit form). */
    private static final int WRONG_FORMAT = 2;
    /** The first two digits name no province. */
    private static final int WRONG_REGION = 3;
    /** The birth date does not exist or lies in the future. */
    private static final int WRONG_BIRTHDAY = 4;
    /** The check character does not match. */
    private static final int WRONG_CHECK_CODE = 5;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final String REGIONS = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    private final String idCard;

    public IdCardUtil(String idCard) {
        this.idCard = idCard == null ? "" : idCard.trim().toUpperCase();
    }

    /** 0 when the number is valid, otherwise one of the WRONG_ codes. */
    public int getErrorCode() {
        int length = idCard.length();
        if (length != 15 && length != 18) {
            return WRONG_LENGTH;
        }
        String pattern = length == 15 ? "\\d{15}" : "\\d{17}[0-9X]";
        if (!idCard.matches(pattern)) {
            return WRONG_FORMAT;
        }
        if (!REGIONS.contains("," + idCard.substring(0, 2) + ",")) {
            return WRONG_REGION;
        }
        String birthday = length == 15 ? "19" + idCard.substring(6, 12) : idCard.substring(6, 14);
        if (!isBirthday(birthday)) {
            return WRONG_BIRTHDAY;
        }
        if (length == 18 && checkCode(idCard.substring(0, 17)) != idCard.charAt(17)) {
            return WRONG_CHECK_CODE;
        }
        return CORRECT;
    }

    /**
     * Converts a 15-digit number to the 18-digit form (century 19 added, check character
     * appended). Other input is returned unchanged.
     */
    public static String toNewIdCard(String idCard) {
        if (idCard == null || !idCard.trim().matches("\\d{15}")) {
            return idCard;
        }
        String old = idCard.trim();
        String body = old.substring(0, 6) + "19" + old.substring(6);
        return body + checkCode(body);
    }

    private static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isBirthday(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        GregorianCalendar date = new GregorianCalendar(year, month - 1, 1);
        if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        return !date.after(Calendar.getInstance());
    }
}
