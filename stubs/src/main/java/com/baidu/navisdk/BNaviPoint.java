// Stand-in for the Baidu navigation SDK's BNaviPoint: a named route point that the navigator
// stand-in (BaiduNaviManager.launchNavigator) passes on.
package com.baidu.navisdk;

public class BNaviPoint {

	public enum CoordinateType {
		GCJ02
	}

	final double longitude;
	final double latitude;
	final String name;

	public BNaviPoint(double longitude, double latitude, String name, CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
	}
}
