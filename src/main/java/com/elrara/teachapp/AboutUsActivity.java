/*
 * Shows the about screen with the toolbar logo and sends a Google Analytics screen view each time
 * the screen comes to the front.
 */
package com.elrara.teachapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutUsActivity extends AppCompatActivity {

    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
        // This cast only works if the app's Application class is TeachAppApplication.
        tracker = ((TeachAppApplication) getApplication()).getTracker();
    }

    /**
     * Public and taking a View, so a layout can bind it as an onClick handler; it runs the normal
     * back behaviour.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning here from another screen counts as a new view.
        tracker.setScreenName("Page : AboutUsActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
