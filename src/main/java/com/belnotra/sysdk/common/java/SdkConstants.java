/*
 * Process-wide settings the host assigns before the SDK sends its first request.
 */
package com.belnotra.sysdk.common.java;

public class SdkConstants {

    public static String APP_ID = "";

    /** The SDK server; the host points it at its own server. */
    public static String BASE_URL = "http://localhost:8080/";
}
