package com.selsavo.vspeed.utils;

public final class Constants {
    /**
     * Used as a storage key, so changing the value loses a flag saved under the old one.
     */
    public static String IS_FIRST_OPEN = "IS_FIRST_OPEN";
    public static String YINSI = "https://www.training-portal.example/WEB/WebPublic/f7f8d4f89fa113a8ddcb7faa24a1d835.html";
    public static String FUWU = "https://www.training-portal.example/WEB/WebPublic/f9aa952aec249e763f8e3a18b2b4e8a.html";
}
