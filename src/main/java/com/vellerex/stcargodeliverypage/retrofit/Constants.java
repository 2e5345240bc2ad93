/*
 * Holds app-wide constants: the service base URL, storage names and a database version.
 */
package com.vellerex.stcargodeliverypage.retrofit;

public class Constants {

    /**
     * Resolved once at class load from the base_url system property, falling back to the built-in
     * default if it is not set.
     */
    public static final String BASE_URL = System.getProperty("base_url", "http://203.0.113.10:81/delivery_app_php/index.php/");
    public static final String SHARE_PREF = "st_cargo_delivery";
    public static final String SQLITE_DATABASE = "st_courier";
    public static final int SQLITE_DATABASE_VERSION = 2;
}
