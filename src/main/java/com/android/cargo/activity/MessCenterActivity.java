/*
 * Shows the current user's stored messages, in the reverse of the order MessDao.selectAll returns
 * them, in a ListView. The DAO, the adapter, the backing list and the UI handler are all static,
 * so the static showList can refresh the screen from elsewhere. showList reloads the rows, posts
 * them to the handler, and the handler refills the shared list in place and notifies the adapter.
 * On back, it sets the PERSONAL_CENTER_FLAG result for MainActivity.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.ada.MessAda;
import com.android.cargo.bean.MessBean;
import com.android.cargo.dao.MessDao;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessCenterActivity extends BaseActivity{
	private static String TAG = "MessCenterActivity";
	private LayoutInflater inflater;
	private static MessDao messDao ;
	private Intent intent;
    private final static int REFRESH_LIST = 100;
    /**
     * The adapter holds this same list object, so it must always be changed in place with clear
     * and addAll, never replaced.
     */
    private static List<MessBean> list = new ArrayList<MessBean>();
	public static String MESS_KEY = "messbean";
	public static MessAda messAda =null;
	@SuppressLint("HandlerLeak")
	private static Handler mUIHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case REFRESH_LIST:
				LogUtil.e(TAG,"刷新消息列表");
				list.clear();
				// msg.obj must be a List<MessBean>; the unchecked cast fails at run time
				// otherwise.
				list.addAll((List<MessBean>) msg.obj);
				messAda.notifyDataSetChanged();
				break;
			}
		}
	};
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_messcenter);   
        initResource();
        
       
    }  
    
    private void  initResource() {
		messDao = new MessDao(getApplicationContext());
        inflater = LayoutInflater.from(getApplicationContext());
        TextView title = (TextView)findViewById(R.id.title_textview);
        title.setText(R.string.message_centers);
		// The stored value must be a Long; 1L is used when no user id has been saved.
		Long userId = (Long) SPUtils.get(this, Const.USER_ID,1L);
		List<MessBean> mlist = messDao.selectAll(userId);
		// Reversed so the rows selectAll returns last are shown first.
		Collections.reverse(mlist);
		list.clear();
		list.addAll(mlist);
		LogUtil.e(TAG,"消息的条数："+ list.size());
		LogUtil.e(TAG,"list==" +list);
        
		// The screen width in pixels is read here only so it can be passed to MessAda.
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);  

		ListView message_center_lv = (ListView) findViewById(R.id.message_center_lv);			
		messAda = new MessAda(inflater, list, dm.widthPixels,this,messDao);
		message_center_lv.setAdapter(messAda);
	}
    
	/**
	 * This may only be called after initResource has run, because messDao and messAda are still
	 * null before that. The list is changed and the adapter notified together, through the
	 * handler on the main thread.
	 */
	public static void showList(Long userId)
	{
		List<MessBean> mlist = messDao.selectAll(userId);
		Collections.reverse(mlist);
		LogUtil.e(TAG," list========="+mlist );
		LogUtil.e(TAG," ========="+ mlist.size() );
		// The fresh list goes to the handler as msg.obj, so only the UI thread clears and refills
		// the shared list.
		Message msg0 = mUIHandler.obtainMessage(REFRESH_LIST, mlist);
		msg0.sendToTarget();
	}

	
	/**
	 * Sets the result and removes this activity from ActivityCollector, then still passes the key
	 * to super so normal back handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			intent =  new Intent(this,MainActivity.class);
			setResult(Const.PERSONAL_CENTER_FLAG,intent);
			ActivityCollector.removeActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
