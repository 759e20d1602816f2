/*
 * Ends an XListView's refresh and load-more states and stamps the refresh time as the current
 * time; a null list does nothing.
 */
package com.android.cargo.util;

import com.android.cargo.xlistview.XListView;

import java.util.Date;

public class XlistViewUitl {

	public static void onLoad(XListView  mXListView) {
		
		if (mXListView !=null) {
			
		
		mXListView.stopRefresh();
		mXListView.stopLoadMore();
		
		mXListView.setRefreshTime( Util.dateFormat.format(new Date(System.currentTimeMillis())));
		}
	}
}
