/*
 * Background service that gets the device position from the Baidu location SDK and passes each fix
 * to SubmitLocationUtil for upload. onCreate builds the LocationClient, registers the listener and
 * creates the uploader. Each start command then applies high-accuracy, gcj02, one-minute options
 * on a new thread, starts the client and calls stopSelf. The listener is the only path by which
 * coordinates leave the service; the addr, las and los fields change only through their setters.
 */
package com.android.cargo.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.android.cargo.app.MyApplication;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SubmitLocationUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class DoOderLocationService extends Service {
	private String TAG = "DoOderLocationService";
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	private String addrs;
	private double las;
	private double los;
	private BroadcastReceiver gpsReceiver;
	private SubmitLocationUtil submitLocationUtil;
	public String getAddr() {
		return addrs;
	}
	public void setAddr(String addrs) {
		this.addrs = addrs;
	}
	public double getLas() {
		return las;
	}
	public void setLas(double las) {
		this.las = las;
	}
	public double getLos() {
		return los;
	}
	public void setLos(double los) {
		this.los = los;
	}
	/**
	 * High-accuracy mode and the gcj02 coordinate type are applied to every option set built in
	 * InitLocation.
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String tempcoor = "gcj02";
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.e(TAG, "服务运行。。。1。");
		mLocationClient = new LocationClient(MyApplication.getContext());     //声明LocationClient类
	    mLocationClient.registerLocationListener( myListener );    //注册监听函数
	    submitLocationUtil=new SubmitLocationUtil(MyApplication.getContext(),gpsReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.e(TAG, "服务运行。。。。");
		// Option setup and the client start run off the main thread; stopSelf is requested as soon
		// as start returns, not after a fix arrives.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getLocation();
				stopSelf();
			}
		}).start();
		// Returns the default start mode that Service chooses.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static void actionStart(Context context) {
		Intent i = new Intent(context, DoOderLocationService.class);
		context.startService(i);
	}

	public static void actionStop(Context context) {
		Intent i = new Intent(context, DoOderLocationService.class);
		context.stopService(i);
	}
	
	private void getLocation() {
		this.InitLocation();
		mLocationClient.start();
	}
	private void InitLocation(){
	      LocationClientOption option = new LocationClientOption();
	      option.setLocationMode(tempMode);//设置定位模式
	      option.setCoorType(tempcoor);//设置返回的定位结果坐标系
	      option.setScanSpan(1*60*1000);//设置发起定位请求的间隔时间为一分钟
	      // Requests address text, which the listener reads only for network-based fixes.
	      option.setIsNeedAddress(true);
	      mLocationClient.setLocOption(option);
	      
	 }  

	public class LocalBinder extends Binder {
		public DoOderLocationService getService() {
			return DoOderLocationService.this;
		}
	}

	public class MyLocationListener implements BDLocationListener {
		/**
		 * Keeps the last network-derived address; fixes from other sources leave it unchanged.
		 */
		String addr=null;
		private double la;
		private double lo;
		@Override
		public void onReceiveLocation(BDLocation location ) {
			// Null callbacks are ignored; every non-null fix is uploaded whatever its location
			// type, as gcj02 latitude and longitude.
			if ( location != null ){
				la = location.getLatitude();
				lo = location.getLongitude() ;
				if (location.getLocType() == BDLocation.TypeNetWorkLocation){
					addr=location.getAddrStr();
				}
				//才去透传数据上传至服务器
				 submitLocationUtil.submitLocation(la, lo);	
			}
				
		}

	}
}
