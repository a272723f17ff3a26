/*
 * Shows the school-leader menu, where each button does one of three things: opens a bundled PDF in
 * PDFReaderActivity by its asset file name, opens EducatorSubActivity with fixed position and type
 * extras, or shows a "Coming Soon" toast. The analytics tracker is taken from the application in
 * onCreate and used in onResume. The activity lifecycle always runs onResume after onCreate, so
 * the tracker is set before it is first used.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LeaderActivity extends AppCompatActivity {

    private Tracker tracker;

    private ProgressBar progressBar;
    /**
     * Shared text for every button whose content is not available yet; it is shown as a long
     * toast.
     */
    final String comingSoonMessage = "Coming Soon";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // The application hands out one shared tracker, so every screen reports through the same
        // instance.
        tracker = ((TeachAppApplication) getApplication()).getTracker();
    }

    public void btnCCSchoolLeadershipClicked(View v){
        String filename = "leader_CC_School_Leadership_Teach_APP.pdf";
        Intent intent= new Intent(this, PDFReaderActivity.class);
        // PDFReaderActivity reads this key with getStringExtra and loads the name from the app's
        // assets, so the string must match an asset file exactly.
        intent.putExtra("intent_filename",filename);
        startActivity(intent);
    }

    public void btnLeadingTeachingClicked(View v){
        Toast.makeText(LeaderActivity.this,comingSoonMessage,Toast.LENGTH_LONG).show();
    }

    public void btnStrategicDirectionClicked(View v){
        Toast.makeText(LeaderActivity.this,comingSoonMessage,Toast.LENGTH_LONG).show();
    }

    public void btnManagingResourcesClicked(View v){
        Toast.makeText(LeaderActivity.this,comingSoonMessage,Toast.LENGTH_LONG).show();
    }

    public void btnWorkWithOthersClicked(View v){
        Toast.makeText(LeaderActivity.this,comingSoonMessage,Toast.LENGTH_LONG).show();
    }

    public void btncvResearchAndCaseClicked(View v){
        Intent intent = new Intent(this,EducatorSubActivity.class);
        // The receiving activity reads these two ints; the values 0 and 2 are passed as they
        // stand.
        intent.putExtra("intent_position",0);
        intent.putExtra("intent_type",2);
        startActivity(intent);
    }

    public void btnCPDClicked(View v){
        String filename = "sc_school_leaders_CPD_Framework.pdf";
        Intent intent= new Intent(this, PDFReaderActivity.class);
        intent.putExtra("intent_filename",filename);
        startActivity(intent);
    }

    public void btnEffectiveLearningClicked(View v){
        String filename = "leader_effective_learning_nepal.pdf";
        Intent intent= new Intent(this, PDFReaderActivity.class);
        intent.putExtra("intent_filename",filename);
        startActivity(intent);
    }

    public void btnPartnershipClicked(View v){
        Toast.makeText(LeaderActivity.this,comingSoonMessage,Toast.LENGTH_LONG).show();
    }

    public void onBackPressed(View v){
        // Delegates to the framework's no-argument back handling, so a view wired to this method
        // behaves like the system back key.
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from a PDF, so each visit
        // counts as a new screen view.
        tracker.setScreenName("Page : LeaderActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }



}
