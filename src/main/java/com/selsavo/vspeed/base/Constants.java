package com.selsavo.vspeed.base;

public final class Constants {
    /**
     * The server this machine runs, set by the system property vspeed.server (e.g. http://127.0.0.1:18089).
     */
    private static final String SERVER = System.getProperty("vspeed.server", "http://127.0.0.1:18089");
    /** Base address of the REST API; ends with "/". */
    public static final String HOST = SERVER + "/";
    /** Prefix of the relative image paths the server sends. */
    public static final String RES_BASE = SERVER + "/res/";
    /**
     * Used as a storage key, so changing the value loses a flag saved under the old one.
     */
    public static String IS_FIRST_OPEN = "IS_FIRST_OPEN";
    public static String YINSI = "https://www.training-portal.example/WEB/WebPublic/f7f8d4f89fa113a8ddcb7faa24a1d835.html";
    public static String FUWU = "https://www.training-portal.example/WEB/WebPublic/f9aa952aec249e763f8e3a18b2b4e8a.html";
}
