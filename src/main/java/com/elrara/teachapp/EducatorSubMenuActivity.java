/*
 * Presents a menu screen whose button handlers each start exactly one screen: useful links,
 * feedback, the CPD list or the educators screen. Each handler takes a View so a layout can bind
 * it as an onClick target, and none passes any extras. onCreate only sets up the layout and a
 * toolbar with a logo.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class EducatorSubMenuActivity extends AppCompatActivity {
    public void btnUsefulLinksClicked(View view) {
        Intent usefulLinkIntent = new Intent(EducatorSubMenuActivity.this, UsefulLinksActivity.class);
        startActivity(usefulLinkIntent);
    }

    public void btnCommunicationClicked(View view) {
        Intent feedbackIntent = new Intent(EducatorSubMenuActivity.this, FeedbackActivity.class);
        startActivity(feedbackIntent);
    }

    public void btnCPDEducatorPressed(View view) {
        Intent cpdIntent = new Intent(EducatorSubMenuActivity.this, EducatorCPDActivity.class);
        startActivity(cpdIntent);
    }

    public void btnEducatorsPressed(View view) {
        startActivity(new Intent(EducatorSubMenuActivity.this, EducatorsActivity.class));
    }

    /**
     * This lets a layout button trigger the same behaviour as the system back key.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educator_sub_menu);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
    }
}
