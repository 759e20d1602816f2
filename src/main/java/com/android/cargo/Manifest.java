/*
 * Holds this app's custom permission name as a string constant.
 */
package com.android.cargo;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.android.cargo.permission.JPUSH_MESSAGE";
    }
}
