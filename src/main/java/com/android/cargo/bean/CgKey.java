/*
 * Holds one process-wide key string in a static field, which setCgKey replaces.
 */
package com.android.cargo.bean;

/**
 * 密钥
 */
public class CgKey {

    private static String cgKey = "0123456789123456"; //默认值

    public static String getCgKey() {
        return cgKey;
    }

    public static void setCgKey(String cgKey) {
        CgKey.cgKey = cgKey;
    }
}
