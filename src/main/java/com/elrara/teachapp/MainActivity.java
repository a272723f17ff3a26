/*
 * Home screen that routes to the teachers, leaders, trainers and educator sections, and to an
 * about page opened from a layout inside the toolbar. Navigation uses plain startActivity calls,
 * so each section is pushed on top of this activity and back returns here. A screen view is sent
 * to the shared analytics tracker each time the screen resumes.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.elrara.teachapp.trainers.TrainersLoginActivity;
import com.elrara.teachapp.util.Logger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends AppCompatActivity {

    String educatorFileName = "educator_01.pdf";
    private LinearLayout aboutUsLayout;

    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The about-us view lives inside the toolbar layout, so it is looked up on the toolbar; a
        // missing id would make the next line throw.
        aboutUsLayout = (LinearLayout) toolbar.findViewById(R.id.llAboutUs);
        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("MainActivity","About us pressed");
                startActivity(new Intent(MainActivity.this,AboutUsActivity.class));
            }
        });

        tracker = ((TeachAppApplication) getApplication()).getTracker();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    public void onTeachersPressed(View v){
        startActivity(new Intent(MainActivity.this,TeachersActivity.class));
    }

    public void onLeaderPressed(View v){
        startActivity(new Intent(MainActivity.this,LeaderActivity.class));
    }

    public void onTrainersPressed(View v){
        // Trainers go through a login screen first rather than straight to their content.
        startActivity(new Intent(MainActivity.this,TrainersLoginActivity.class));
    }

    public void onEducatorPressed(View v){
        startActivity(new Intent(MainActivity.this,EducatorSubMenuActivity.class));
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        // tracker is assigned in onCreate, which always runs before onResume, so it is not null
        // here.
        tracker.setScreenName("Page : MainActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
