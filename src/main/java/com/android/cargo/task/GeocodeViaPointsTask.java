/*
 * Geocodes the loading address, stores it under "orignplace" in Collectors' map and appends it as
 * a GCJ02 via point. It then starts a GeocodeTask for the destination that shares the same list.
 * Because the destination task starts only after this one finishes, a successful origin point is
 * always added before the destination point.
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
public class GeocodeViaPointsTask extends AsyncTask<Void, Void, Map<String,String>>{
	private String adress1;
	private String adress2;
	private  List<BNaviPoint> mViaPoints;
	private String TAG="GeocodeViaPointsTask";
	
	public GeocodeViaPointsTask(String adress1,String adress2,List<BNaviPoint> mViaPoints) {
		this.adress1=adress1;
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
			 mMap = Util.getPositionMap(adress1);
		} catch (Exception e) {
			LogUtil.e(TAG,"获取经纬度异常："+e);
		}
		return mMap;
	}

	@Override
	protected void onPostExecute(Map<String,String> result) {
		super.onPostExecute(result);
		if (null!=result&&null!=result.get("lng")&&null!=result.get("lat")) {
			double lo2 = Double.parseDouble(result.get("lng")) ;
			double la2 = Double.parseDouble(result.get("lat"));
			
			LocationBean locationBean = new LocationBean();
			locationBean.setLa(la2);
			locationBean.setLo(lo2);
			Collectors.getMap().put("orignplace", locationBean);
			LogUtil.e(TAG,"装箱地点："+adress1+";lo="+lo2+";la="+la2);
			BNaviPoint mPoint = new BNaviPoint(lo2, la2, adress1, BNaviPoint.CoordinateType.GCJ02); 
			mViaPoints.add(mPoint);
		}
		// The destination lookup runs even when the loading-address lookup failed, so the list can
		// end up holding only the destination point.
		GeocodeTask geocodeTask=new GeocodeTask(adress2,mViaPoints);
		geocodeTask.execute();
		}
}
