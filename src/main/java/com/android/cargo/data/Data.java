/*
 * Holds two shared order time bounds, both null until some code assigns them.
 */
package com.android.cargo.data;

import java.util.Date;

public class Data {
	public static Date endOrderTime = null;
	public static Date startOrderTime = null;
}
