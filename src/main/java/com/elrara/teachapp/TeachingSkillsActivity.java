/*
 * Shows a menu of teaching-skill topics. Three buttons open PdfListActivity with indexes 0, 1 and
 * 2, one opens TeachingToolsActivity, and home returns to MainActivity. A screen view is sent to
 * the shared analytics tracker on each resume.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@Deprecated
public class TeachingSkillsActivity extends AppCompatActivity {

    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_skills);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);

        TeachAppApplication application = (TeachAppApplication) getApplication();
        tracker = application.getTracker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Page : TeachingSkillsActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * This overload takes a View so a layout onClick can reach the standard back handling.
     */
    public void onBackPressed(View v)
    {
        this.onBackPressed();
    }

    public void onHomePressed(View v)
    {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes the activities above it;
        // this screen also finishes itself before the start.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.finish();
        startActivity(intent);
    }

    /**
     * Indexes 0, 1 and 2 are the only way these three buttons differ; PdfListActivity reads them
     * through EXTRA_INDEX.
     */
    public void onCPDPressed(View v)
    {
        Intent intent = new Intent(this, PdfListActivity.class);
        intent.putExtra(PdfListActivity.EXTRA_INDEX,0);
        startActivity(intent);
    }

    public void onTeachingPressed(View v)
    {
        Intent intent = new Intent(this, PdfListActivity.class);
        intent.putExtra(PdfListActivity.EXTRA_INDEX,1);
        startActivity(intent);
    }
    public void onClassroomPressed(View v)
    {
        Intent intent = new Intent(this, PdfListActivity.class);
        intent.putExtra(PdfListActivity.EXTRA_INDEX,2);
        startActivity(intent);
    }

    public void onTeachingToolsPressed(View v)
    {
        startActivity(new Intent(this, TeachingToolsActivity.class));
    }
}
