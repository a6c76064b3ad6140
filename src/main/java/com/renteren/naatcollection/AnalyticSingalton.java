/*
 * Holds fixed analytics names for screens, categories and events, plus a lazily created single
 * instance that keeps an application context. getInstance builds the instance on the first call
 * and returns that same object afterwards. On later calls it ignores the context that is passed
 * in.
 */
package com.renteren.naatcollection;

import android.content.Context;

public  class AnalyticSingalton {

    public static final String NOTIFICATION_CLICK_EVENT = "Notification Clicked";
    public static final String NOTIFICATION_SHOWN_EVENT = "Notification Shown";
    public static final String NOTIFICATION_CATEGORY = "Notification";
    public static final String SETTINGS_CATEGORY = "Setting Notification";
    public static final String TRENDING_EVENT = "Trending Clicked";
    public static final String VIDEO_PLAYER_SCREEN = "Video Playing Screen";
    public static final String VIDEO_LIST_SCREEN = "Naat List Screen";
    public static final String SETTINGS_EVENT = "Settings Clicked";
    public static final String FAVORITES_EVENT = "Favorites Clicked";
    public static final String DISCLAIMER_EVENT ="Disclaimer Clicked";
    public static final String UPADTES_EVENT ="Update Check Clicked" ;
    public static final String ALL_VIDEOS_EVENT = "All Video Clicked" ;
    public static final String AUDIOS_EVENT = "AUDIOS Clicked";
    public static final String SHARE_APP_EVENT = "Share App Clicked";
    public static final String RATE_US_EVENT = "Rate Us Clicked";
    public static final String MORE_APPS_EVENT = "More Apps Clicked";
    public static final String ABOUT_US_EVENT = "About Us Clicked";
    public static final String DRAWER_CATEGORY = "Drawer Menu";

    public static final String INDEX_SCREEN = "Index Screen";
    public static final String INDEX_CATEGORY = "Index Items";
    public static final String INDEX_HOME_EVENT = "Index All Video Clicked" ;
    public static final String HOME_EVENT = "Index Home Clicked";
    /**
     * These two names end with a space, and that space is part of the stored value.
     */
    public static final String DAILY_NOTIFICATION_EVENT = "Daily Notification ";
    public static final String WEEKLY_NOTIFICATION_EVENT = "Weekly Notification ";
    public static final String INDEX_TRENDING_EVENT = "Index Trending Clicked";
    public static final String INDEX_FAVORITES_EVENT = "Index Favorites Clicked";
    public static final String INDEX_ABOUT_US_EVENT = "Index About Us Clicked";
    public static final String INDEX_MORE_APPS_EVENT = "Index More Apps Clicked";

    private static final String  PROPERTY_ID =  "UA-XXXXXXXX-X";
    /**
     * Shared instance, which stays null until the first getInstance call.
     */
    private static  AnalyticSingalton mAnalyticsSingaltonClass=null;
    private  Context mContext = null;
    public static  AnalyticSingalton getInstance(Context context)
    {
        // The first caller's context decides which application context is kept.
        if(mAnalyticsSingaltonClass == null)
        {
            mAnalyticsSingaltonClass=new AnalyticSingalton(context);
        }

        return mAnalyticsSingaltonClass;
    }
    private AnalyticSingalton(Context context) {
        // The instance lives as long as the class, so it stores the application context rather
        // than the given one. This way it does not hold on to an activity that was passed in.
        mContext = context.getApplicationContext();
    }

}
