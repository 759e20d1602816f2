/*
 * Keeps a process-wide list of open activities so any screen can close one of them or all of them;
 * activities join through addActivity and leave through removeActivity or finishAll.
 */
package com.android.cargo.data;

import android.app.Activity;

import com.android.cargo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
	private  static String TAG="ActivityCollector";
	
	 public static List<Activity> activities = new ArrayList<Activity>();
	  
	    public static void addActivity(Activity activity) {
	        activities.add(activity);
	    }
	  
	    public static void removeActivity(Activity activity) {
	    	// The activity is finished first and then dropped from the list, so the list never
	    	// keeps an activity this method has finished.
	    	activity.finish ();
	        activities.remove(activity);
	        LogUtil.e(TAG, activity.getLocalClassName ()+"关闭");

	    }

	    public static void finishAll() {
	    	LogUtil.e(TAG, "\tactivities.size()---1====="+activities.size ());
	        for (Activity activity : activities) {
	        	LogUtil.e(TAG, "activity=="+activity);
	            if (null != activity) {
	                activity.finish ();
	            }
	        }
	       // The list is cleared after the loop rather than inside it, because removing entries
	       // while iterating the list would break the iteration.
	       activities.clear ();
	       LogUtil.e(TAG, "activities.size()---2==" + activities.size ());
	    }

}
