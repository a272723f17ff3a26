/*
 * Shows a list of entries taken from a string array resource through a CpdAdapter. Tapping an
 * entry opens EducatorSubActivity with the tapped row index and type 1. Each time the screen
 * resumes, it records a screen view on the app's shared Tracker.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrara.teachapp.adapter.CpdAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;
import java.util.List;

public class EducatorCPDActivity extends AppCompatActivity {
    private Tracker tracker;
    ListView cpdList;
    TextView toolbarTitle;

    /**
     * Returns to MainActivity. NEW_TASK with CLEAR_TOP means that if MainActivity is already on
     * the back stack, every activity above it is removed instead of a second copy being stacked.
     * This activity is finished before the start call.
     */
    public void onHomePressed(View view) {
        Intent homeIntent = new Intent(EducatorCPDActivity.this, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(homeIntent);
    }

    /**
     * This overload takes a View so a layout can bind it as an onClick handler. It behaves exactly
     * like the system back key.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educator_cpd);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        cpdList = (ListView) findViewById(R.id.lv_cpd);
        List<String> cpdItems = Arrays.asList(getResources().getStringArray(R.array.educator_cpd_items));
        CpdAdapter cpdAdapter = new CpdAdapter(EducatorCPDActivity.this, cpdItems);
        cpdList.setAdapter(cpdAdapter);
        cpdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("EducatorCPDActivity", "onItemClick: position : " + position);
                Intent subIntent = new Intent(EducatorCPDActivity.this, EducatorSubActivity.class);
                // The position is the zero-based row index. EducatorSubActivity turns it into a
                // string and matches it against each entry's "position" field, so row 0 selects
                // the entry whose position is "0". Type 1 makes that screen read educators.json.
                subIntent.putExtra("intent_position", position);
                subIntent.putExtra("intent_type", 1);
                startActivity(subIntent);
            }
        });
        // Obtain the shared Tracker instance.
        TeachAppApplication application = (TeachAppApplication) getApplication();
        // onResume uses this field, so it must be set here in onCreate before the first resume.
        tracker = application.getTracker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Page : EducatorCPDActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
