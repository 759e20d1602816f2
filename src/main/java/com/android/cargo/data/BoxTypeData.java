/*
 * Builds a new ordered map of container type labels keyed by the consecutive integers 0 to 31.
 * Each call returns a fresh map, so a caller that changes its copy does not affect later calls.
 */
package com.android.cargo.data;

import java.util.LinkedHashMap;

public class BoxTypeData {
	public static LinkedHashMap< Integer, String> getBoxTypeData(){
		// A LinkedHashMap keeps insertion order, so iterating the result yields the labels in key
		// order 0, 1, 2 up to 31.
		LinkedHashMap<Integer, String> boxTypeMap = new LinkedHashMap<Integer, String>();
		// Key 0 is the no-restriction choice rather than a container type.
		boxTypeMap.put(0, "不限");
		boxTypeMap.put(1, "20 GP");
		boxTypeMap.put(2, "40 GP");
		boxTypeMap.put(3, "20 FR");
		boxTypeMap.put(4, "20 RF");
		boxTypeMap.put(5, "20 OT");
		boxTypeMap.put(6, "20 HW");
		boxTypeMap.put(7, "20 RH");
		boxTypeMap.put(8, "20 HC");
		boxTypeMap.put(9, "20 SH");
		boxTypeMap.put(10, "20 HT");
		boxTypeMap.put(11, "22 GW");
		boxTypeMap.put(12, "22 TN");
		boxTypeMap.put(13, "22 V1");
		boxTypeMap.put(14, "22 T2");
		boxTypeMap.put(15, "25 GW");
		boxTypeMap.put(16, "25 GP");
		boxTypeMap.put(17, "40 HQ");
		boxTypeMap.put(18, "40 FR");
		boxTypeMap.put(19, "40 HT");
		boxTypeMap.put(20, "40 OT");
		boxTypeMap.put(21, "40 RH");
		boxTypeMap.put(22, "40 RF");
		boxTypeMap.put(23, "45 HQ");
		boxTypeMap.put(24, "45 GP");
		boxTypeMap.put(25, "45 GW");
		boxTypeMap.put(26, "45 HT");
		boxTypeMap.put(27, "45 P4");
		boxTypeMap.put(28, "45 S3");
		boxTypeMap.put(29, "45 U1");
		boxTypeMap.put(30, "45 HW");
		boxTypeMap.put(31, "45 HC");
		return boxTypeMap;
	}
	
}
