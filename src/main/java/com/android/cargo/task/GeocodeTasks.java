/*
 * Geocodes an order's addresses one after another and caches each result in Collectors' location
 * map, keyed by the address string. Run with param 0 for the loading address, a successful lookup
 * starts a new task for the order's destination with param 1. A success at that second step sends
 * GEOCODE_SUCCESS to the UI handler. If either lookup fails, the chain stops and no message is
 * sent.
 */
package com.android.cargo.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.android.cargo.bean.LocationBean;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.Collectors;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.Util;

import java.util.Map;

/**
 * 
 * 说明:
 *		将地址转换为地理坐标
 */
public class GeocodeTasks extends AsyncTask<Void, Void, Map<String,String>>{
	private OrderBean orderBean;
	/**
	 * Step in the chain: 0 looks up the loading address and then chains to the destination, and 1
	 * reports to the handler. Any other value only caches the location.
	 */
	private int param;
	private String adress;
	private String TAG="GeocodeTask";
	private Handler mUIHandler;
	private final  int GEOCODE_SUCCESS=4003; 
	
	public GeocodeTasks(OrderBean orderBean,String adress,int param,Handler mUIHandler) {
		this.orderBean=orderBean;
		this.param=param;
		this.adress=adress;
		this.mUIHandler=mUIHandler;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected  Map<String,String> doInBackground(Void... voids) {
		Map<String,String> mMap=null;
		try {
			 mMap = Util.getPositionMap(adress);
		} catch (Exception e) {
			LogUtil.e(TAG,"获取经纬度异常："+e);
		}
		return mMap;
	}

	@Override
	protected void onPostExecute(Map<String,String> result) {
		super.onPostExecute(result);
		if (null!=result&&null!=result.get("lng")&&null!=result.get("lat")) {
			double lo = Double.parseDouble(result.get("lng")) ;
			double la = Double.parseDouble(result.get("lat"));
			
			LocationBean locationBean = new LocationBean();
			locationBean.setLa(la);
			locationBean.setLo(lo);
			Collectors.getLocationMap().put(adress, locationBean);
			
			if (param==0) {//装货地址
				String destPlace=orderBean.getDestPlace();
				GeocodeTasks geocodeTasks=new GeocodeTasks(orderBean, destPlace, 1, mUIHandler);
				geocodeTasks.execute();
				}else if (param==1) {
					//回到主页面
					Message msg1 = mUIHandler.obtainMessage(GEOCODE_SUCCESS);
					msg1.obj=null;
					msg1.sendToTarget();
			}
		}
		
		}
}
