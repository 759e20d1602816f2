/*
 * Returns a new map from city name to a six-digit code string on each call; a HashMap keeps no
 * order, so iteration need not follow the order written here.
 */
package com.android.cargo.data;

import java.util.HashMap;
import java.util.Map;

public class CityData {
	public static Map<String, String> getCityData(){
		Map<String, String> cityMap = new HashMap<String, String>();
		cityMap.put("杭州市", "330100");
		cityMap.put("宁波市", "330200");
		cityMap.put("温州市", "330300");
		cityMap.put("绍兴市", "330600");
		cityMap.put("湖州市", "330500");
		cityMap.put("嘉兴市", "330400");
		cityMap.put("金华市", "330700");
		cityMap.put("衢州市", "330800");
		cityMap.put("台州市", "331000");
		cityMap.put("丽水市", "331100");
		cityMap.put("舟山市", "330900");
		return cityMap;
	}
}
