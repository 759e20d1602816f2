// Stand-in for the Baidu location SDK's BDLocation: one position fix as the device stand-in
// (LocationClient) reports it.
package com.baidu.location;

public class BDLocation {

	/** Fix type of a position found over the network. */
	public static final int TypeNetWorkLocation = 2;

	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final int locType;

	BDLocation(double latitude, double longitude, String addrStr, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getLocType() {
		return locType;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
