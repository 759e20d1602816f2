// Stand-in for the Baidu location SDK's LocationClientOption: the settings the app gives the
// device stand-in (LocationClient). Only the scan span changes what it reports; the rest is taken
// and ignored.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	/** Milliseconds between fixes; 0 (not set): one fix per start(). */
	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
