/*
 * Holds only the network-type enum, with no detection logic.
 */
package com.taltetro.core.utils;

public class NetWorkUtil {

    // 网络类型
    public enum NetType {
        WIFI, CMNET, CMWAP, NONE
    }
}
