/*
 * Lists the resources in the "Useful Links" category in a ListView, reusing PdfFileAdapter for the
 * rows. A tap hands the resource's path to whatever app handles ACTION_VIEW, but only when a
 * network is available; otherwise a no-internet alert is shown. Back and home buttons leave the
 * screen, and a screen view is sent on each resume.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.elrara.teachapp.adapter.PdfFileAdapter;
import com.elrara.teachapp.model.TeachingResource;
import com.elrara.teachapp.util.NetworkUtils;
import com.elrara.teachapp.util.ResourceJsonParser;
import com.elrara.teachapp.util.ToastUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

public class UsefulLinksActivity extends AppCompatActivity {
    private ListView linksList;
    private ImageButton backButton;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_links);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);

        linksList = (ListView) findViewById(R.id.lvLinks);
        backButton = (ImageButton) findViewById(R.id.btnBack);

        // Only resources whose category matches "Useful Links" are loaded; the same model type
        // serves the PDF lists.
        List<TeachingResource> teachingResources = ResourceJsonParser.loadByCategory(this,"Useful Links");

        PdfFileAdapter adapter = new PdfFileAdapter(this,teachingResources);
        linksList.setAdapter(adapter);

        linksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The check runs at tap time, so the list still shows offline and only opening a
                // link is blocked.
                if(NetworkUtils.isNetworkAvailable(UsefulLinksActivity.this)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The item is cast to TeachingResource, and its path is parsed as the URI to
                    // view.
                    intent.setData(Uri.parse(((TeachingResource)linksList.getItemAtPosition(position)).getPath()));
                    startActivity(intent);
                } else {
                    ToastUtils.showNoInternetAlert(UsefulLinksActivity.this);
                }
            }
        });

        TeachAppApplication application = (TeachAppApplication) getApplication();
        tracker = application.getTracker();
    }

    public void onBackPressed(View v)
    {
        this.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Page : UsefulLinksActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onHomePressed(View v)
    {
        Intent intent = new Intent(this, MainActivity.class);
        // Finishes this screen and brings MainActivity forward, clearing the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.finish();
        startActivity(intent);
    }
}
