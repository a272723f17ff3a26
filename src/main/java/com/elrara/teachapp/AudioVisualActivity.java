/*
 * Lists the teaching resources whose category is exactly "Audio Visual" and opens the tapped one
 * in WebViewActivity, passing its title and path as the "title" and "url" extras.
 * ResourceJsonParser reads the list from all.json once, in onCreate, so the list does not refresh
 * while the screen stays open. Each resume sends a Google Analytics screen view.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrara.teachapp.adapter.PdfFileAdapter;
import com.elrara.teachapp.model.TeachingResource;
import com.elrara.teachapp.util.ResourceJsonParser;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AudioVisualActivity extends AppCompatActivity {
    private ListView videosList;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_useful_links layout is reused here; it has to provide the toolbar and
        // lvLinks views.
        setContentView(R.layout.activity_useful_links);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);

        videosList = (ListView) findViewById(R.id.lvLinks);
        // If all.json is missing or cannot be read, the list is empty and the screen shows no
        // rows.
        videosList.setAdapter(new PdfFileAdapter(this, ResourceJsonParser.loadByCategory(this, "Audio Visual")));
        videosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds TeachingResource items, so the item at the tapped position can
                // be cast back to one.
                TeachingResource resource = (TeachingResource) videosList.getItemAtPosition(position);
                Intent intent = new Intent(AudioVisualActivity.this, WebViewActivity.class);
                intent.putExtra("title", resource.getTitle());
                // The web view is given the resource's path, not its file field.
                intent.putExtra("url", resource.getPath());
                startActivity(intent);
            }
        });

        tracker = ((TeachAppApplication) getApplication()).getTracker();
    }

    /**
     * Bound as a layout onClick handler, which is why it takes the unused View.
     */
    public void onBackPressed(View v) {
        this.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Page : AudioVisualActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
