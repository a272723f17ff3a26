/*
 * A menu screen that routes the user onward. Settings opens ChangePasswordActivity, documents open
 * DocumentActivity, and the form opens WebViewActivity pointed at the server's "form" page. Back
 * and home navigation are also handled here, and each resume sends an analytics screen view
 * through the application's tracker.
 */
package com.elrara.teachapp.trainers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.elrara.teachapp.MainActivity;
import com.elrara.teachapp.R;
import com.elrara.teachapp.TeachAppApplication;
import com.elrara.teachapp.WebViewActivity;
import com.elrara.teachapp.util.Logger;
import com.elrara.teachapp.util.RestClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class CommunicationActivity extends AppCompatActivity {
    private Button settingsButton;
    private Tracker tracker;

    public void onBackPressed(View v){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        settingsButton = (Button) findViewById(R.id.btnSettings);

        // Settings can be reached both through this listener and through onSettingsPressed; both
        // start the same ChangePasswordActivity.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("CommunicationActivity","settings button pressed");
                startActivity(new Intent(CommunicationActivity.this, ChangePasswordActivity.class));
            }
        });
        // The tracker is fetched in onCreate because onResume, which runs right after, uses it
        // without a null check.
        tracker = ((TeachAppApplication)getApplication()).getTracker();
    }

    public void onSettingsPressed(View v){
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    public void onDocumentPressed(View v){
        Logger.log("CommunicationActivity","onDocumentPressed");
        startActivity(new Intent(this, DocumentActivity.class));
    }

    public void onFormPressed(View v){
        Logger.log("CommunicationActivity","onFormPressed");
        // The web screen gets a fixed title and an absolute URL that RestClient builds from the
        // relative path "form".
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "Training form");
        intent.putExtra("url", RestClient.getAbsoluteUrl("form"));
        startActivity(intent);
    }

    public void onHomePressed(View v){
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with NEW_TASK returns to an existing MainActivity and clears this screen's
        // stack above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Page : CommunicationActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


}
