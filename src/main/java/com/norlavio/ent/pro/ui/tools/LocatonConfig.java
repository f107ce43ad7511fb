/*
 * Process-wide singleton holding a user name and an ordered list of activities, which clean()
 * finishes in one pass. getInstance is synchronized, so concurrent first calls create one
 * instance. The list and the name have no locking.
 */
package com.norlavio.ent.pro.ui.tools;

import android.app.Activity;

import java.util.LinkedList;

public class LocatonConfig {
	private LinkedList<Activity> list=new LinkedList<Activity>();
    private static LocatonConfig mConfig;
    private String userName;
    public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	private LocatonConfig(){
    	
    }
    public synchronized static LocatonConfig getInstance(){
    	if(mConfig==null){
    		mConfig=new LocatonConfig();
    	}
		return mConfig;
	}
    public void addActivity(Activity activity){
        // Duplicates are not checked, so an activity added twice is finished twice by clean().
        list.add(activity);
    }
    /**
     * Calls finish on every registered activity, in the order they were added, then forgets them.
     */
    public void clean(){
    	for(Activity activity:list){
    		activity.finish();
    	}
    	list.clear();
    }

}
