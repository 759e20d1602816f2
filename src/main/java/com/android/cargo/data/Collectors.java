/*
 * Holds two process-wide maps of LocationBean keyed by string, shared through static getters and
 * setters. A setter swaps in a whole new map, so code still holding the old reference keeps seeing
 * the old contents.
 */
package com.android.cargo.data;

import com.android.cargo.bean.LocationBean;

import java.util.HashMap;
import java.util.Map;

public class Collectors {
	private static Map<String, LocationBean> map = new HashMap<String, LocationBean>();
	private static Map<String, LocationBean> LocationMap = new HashMap<String, LocationBean>();

	public static Map<String, LocationBean> getLocationMap() {
		return LocationMap;
	}

	public static void setLocationMap(Map<String, LocationBean> locationMap) {
		LocationMap = locationMap;
	}

	public static Map<String, LocationBean> getMap() {
		return map;
	}

	public static void setMap(Map<String, LocationBean> map) {
		Collectors.map = map;
	}

}
