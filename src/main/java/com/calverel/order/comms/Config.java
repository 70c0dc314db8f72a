package com.calverel.order.comms;

/**
 * The server address comes from one setting, the system property "order.server" (an address on
 * this machine, set in pom.xml); the API and the mall pages are both served there.
 */
public class Config {

    private static final String SERVER = System.getProperty("order.server");

    /**
     * The mall pages' address, with no trailing slash. The bank's return page is
     * REMIND_RUL + "/Order/OrderList".
     */
    public static final String REMIND_RUL = SERVER.endsWith("/") ? SERVER.substring(0, SERVER.length() - 1) : SERVER;

    private static final String WX_APP_ID = "wx0000000000000000";

    /**
     * 接口地址, ends with "/".
     */
    public static String getBaseUrl() {
        return REMIND_RUL + "/";
    }

    public static String getWXAppID() {
        return WX_APP_ID;
    }
}
