/*
 * Holds one analytics tracker for the whole app, created on first request and shared by every
 * activity.
 */
package com.elrara.teachapp;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class TeachAppApplication extends Application {



    private Tracker tracker;

    /**
     * synchronized keeps two first calls from creating two trackers; later calls return the same
     * instance.
     */
    public synchronized Tracker getTracker(){
        if(tracker==null){
            GoogleAnalytics analytics =  GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker("UA-00000000-0");
        }
        return tracker;
    }
}
