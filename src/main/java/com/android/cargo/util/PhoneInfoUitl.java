/*
 * Declares an empty class that has no fields or methods.
 */
package com.android.cargo.util;

public class PhoneInfoUitl {
}
