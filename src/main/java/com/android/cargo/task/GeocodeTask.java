/*
 * Geocodes a destination address in the background. On success it stores the coordinates under
 * "destplace" in the shared Collectors map and appends them as a GCJ02 navigation point to the
 * caller's via-point list. The list is changed in place on the UI thread, so the caller sees the
 * new point only after onPostExecute has run. A failed lookup adds nothing and stores nothing.
 */
package com.android.cargo.task;

import android.os.AsyncTask;

import com.android.cargo.bean.LocationBean;
import com.android.cargo.data.Collectors;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.Util;
import com.baidu.navisdk.BNaviPoint;

import java.util.List;
import java.util.Map;

/**
 * 
 * 说明:
 *		将地址转换为地理坐标
 */
public class GeocodeTask extends AsyncTask<Void, Void, Map<String,String>>{
	private String adress2;
	private  List<BNaviPoint> mViaPoints;
	private String TAG="GeocodeTask";
	
	public GeocodeTask(String adress2,List<BNaviPoint> mViaPoints) {
		this.adress2=adress2;
		this.mViaPoints=mViaPoints;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected  Map<String,String> doInBackground(Void... voids) {
		Map<String,String> mMap=null;
		try {
			 mMap = Util.getPositionMap(adress2);
		} catch (Exception e) {
			LogUtil.e(TAG,"获取经纬度异常："+e);
		}
		return mMap;
	}

	@Override
	protected void onPostExecute(Map<String,String> result) {
		super.onPostExecute(result);
		if (null!=result&&null!=result.get("lng")&&null!=result.get("lat")) {
			// parseDouble throws NumberFormatException on a non-numeric string; the checks above
			// only guard against missing keys.
			double lo2 = Double.parseDouble(result.get("lng")) ;
			double la2 = Double.parseDouble(result.get("lat"));
			
			LocationBean locationBean = new LocationBean();
			locationBean.setLa(la2);
			locationBean.setLo(lo2);
			Collectors.getMap().put("destplace", locationBean);
			LogUtil.e(TAG,"目的地："+adress2+";lo="+lo2+";la="+la2);
			BNaviPoint mPoint = new BNaviPoint(lo2, la2, adress2, BNaviPoint.CoordinateType.GCJ02); 
			mViaPoints.add(mPoint);
		}
		
		}
}
