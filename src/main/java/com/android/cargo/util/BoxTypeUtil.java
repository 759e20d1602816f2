/*
 * Turns a numeric box type into its display name, with 0 mapped to the fixed unknown label and
 * other codes looked up in BoxTypeData.
 */
package com.android.cargo.util;

import android.widget.TextView;

import com.android.cargo.data.BoxTypeData;

public class BoxTypeUtil {

	public static String getBoxType(TextView tv1, int boxType) {

		String boxTypes = "";
		if (boxType == 0) {
			tv1.setText("箱型：未知");
			boxTypes = "未知";
		} else {
			// A code missing from the map leaves the result empty and the TextView untouched.
			if (BoxTypeData.getBoxTypeData().get(boxType) != null) {
				boxTypes = BoxTypeData.getBoxTypeData().get(boxType);
				tv1.setText("箱型：" + boxTypes);
			}
		}
		return boxTypes;

	}

	public static String getBoxType(int boxType) {

		String boxTypes = "";
		if (boxType == 0) {
			boxTypes = "未知";
		} else {
			if (BoxTypeData.getBoxTypeData().get(boxType) != null) {
				boxTypes = BoxTypeData.getBoxTypeData().get(boxType);
			}
		}
		return boxTypes;

	}

}
