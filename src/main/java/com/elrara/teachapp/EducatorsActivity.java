/*
 * Builds the educators menu. Layout buttons open either a PDF reader with a fixed document name,
 * the professional practices screen, or EducatorSubActivity for a section chosen by the button's
 * tag. Each handler takes a View so a layout can bind it as an onClick target.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

public class EducatorsActivity extends AppCompatActivity {
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educators);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);

    }

    /**
     * The clicked view's tag must be a String holding an integer such as "3"; otherwise parseInt
     * throws NumberFormatException. No intent_type is sent, so EducatorSubActivity uses its
     * default of 1 and reads educators.json.
     */
    public void btnWhatPressed(View v) {
        String tag = (String) v.getTag();
        int position = Integer.parseInt(tag);
        Log.i("EducatorsActivity", "btnWhatPressed: position is :" + position);
        Intent intent = new Intent(this, EducatorSubActivity.class);
        intent.putExtra("intent_position", position);
        startActivity(intent);
    }

    public void btnWhoPressed(View view) {
        // The reader gets the document name under the same "intent_filename" key that
        // EducatorSubActivity uses.
        Intent docIntent = new Intent(EducatorsActivity.this, MuPDFReaderActivity.class);
        docIntent.putExtra("intent_filename", "who_are_teachers_educators");
        startActivity(docIntent);
    }

    public void btnFrameworkPressed(View view) {
        Intent readerIntent = new Intent(EducatorsActivity.this, MuPDFReaderActivity.class);
        readerIntent.putExtra("intent_filename", "what_framework_contain");
        startActivity(readerIntent);
    }

    public void btnStagesPressed(View view) {
        Intent docIntent = new Intent(EducatorsActivity.this, MuPDFReaderActivity.class);
        docIntent.putExtra("intent_filename", "stages_of_dev");
        startActivity(docIntent);
    }

    public void btnPracticesPressed(View view) {
        Intent practicesIntent = new Intent(EducatorsActivity.this, ProfessionalPracticesActivity.class);
        startActivity(practicesIntent);
    }
}
