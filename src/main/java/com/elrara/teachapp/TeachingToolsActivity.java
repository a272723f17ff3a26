/*
 * Lists the teaching tools from a string array resource and opens TeachingToolsDetailActivity for
 * the chosen one. A list position and a named button handler lead to the same result. Both pass a
 * type number from 0 to 3 in EXTRA_TYPE, which the detail screen maps to one HTML asset.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrara.teachapp.adapter.TeachingToolsAdapter;
import com.elrara.teachapp.util.Logger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;

public class TeachingToolsActivity extends AppCompatActivity {

    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_tools);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
        setupList();
        TeachAppApplication application = (TeachAppApplication) getApplication();
        tracker = application.getTracker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Page : TeachingToolsActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Item labels come from R.array.teaching_tools, so the array order has to match the
     * position-to-handler switch below.
     */
    private void setupList() {
        String[] tools = getResources().getStringArray(R.array.teaching_tools);
        final ListView lvToolsList = (ListView)findViewById(R.id.lv_teaching_tools);
        TeachingToolsAdapter toolsAdapter = new TeachingToolsAdapter(this, Arrays.asList(tools));
        lvToolsList.setAdapter(toolsAdapter);

        lvToolsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 to 3 calls the matching button handler with a null View, which the
                // handlers never read. Positions beyond 3 do nothing.
                switch (position){
                    case 0 :
                        onRulesPressed(null);
                        break;
                    case 1 :
                        onFoodPressed(null);
                        break;
                    case 2 :
                        onMacDonaldPressed(null);
                        break;
                    case 3 :
                        onFlashCardPressed(null);
                        break;
                }
            }
        });
    }

    /**
     * Finishes this screen and brings MainActivity forward, clearing the activities above it.
     */
    public void onHomePressed(View v)
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.finish();
        startActivity(intent);
    }

    public void onBackPressed(View v)
    {
        super.onBackPressed();
    }

    /**
     * Each of the four handlers differs only in its log text and the type it sends: rules 0, food
     * 1, the next 2, flashcard 3.
     */
    public void onRulesPressed(View v)
    {
        Logger.info("TeachingToolsActivity","rules pressed");
        Intent intent = new Intent(this, TeachingToolsDetailActivity.class);
        intent.putExtra(TeachingToolsDetailActivity.EXTRA_TYPE, 0);
        startActivity(intent);
    }

    public void onFoodPressed(View v)
    {
        Logger.info("TeachingToolsActivity","food pressed");
        Intent intent = new Intent(this, TeachingToolsDetailActivity.class);
        intent.putExtra(TeachingToolsDetailActivity.EXTRA_TYPE, 1);
        startActivity(intent);
    }

    public void onMacDonaldPressed(View v)
    {
        Logger.info("TeachingToolsActivity","macodnald pressed");
        Intent intent = new Intent(this, TeachingToolsDetailActivity.class);
        intent.putExtra(TeachingToolsDetailActivity.EXTRA_TYPE, 2);
        startActivity(intent);
    }

    public void onFlashCardPressed(View v)
    {
        Logger.info("TeachingToolsActivity","flashcard pressed");
        Intent intent = new Intent(this, TeachingToolsDetailActivity.class);
        intent.putExtra(TeachingToolsDetailActivity.EXTRA_TYPE, 3);
        startActivity(intent);
    }
}
