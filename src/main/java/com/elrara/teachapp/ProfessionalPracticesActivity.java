/*
 * Lists professional practice titles from a string array resource and maps the tapped row's
 * position to a file name passed to MuPDFReaderActivity. Only the position links a title to its
 * file, so the order of the string array and the switch in getPracticeFileName must match.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrara.teachapp.adapter.CpdAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;
import java.util.List;

public class ProfessionalPracticesActivity extends AppCompatActivity {

    ListView listView;
    private Tracker tracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_professional_practices);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
        listView = (ListView )findViewById(R.id.lv_professional_practices);
        // Arrays.asList gives a fixed-size list, and the adapter shows the items in resource
        // order.
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.professional_practices_items));
        CpdAdapter cpdAdapter = new CpdAdapter(this,items);
        listView.setAdapter(cpdAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProfessionalPracticesActivity.this,MuPDFReaderActivity.class);
                // Tapping position 3, for example, sends "pp_planning".
                intent.putExtra("intent_filename",getPracticeFileName(position));
                startActivity(intent);
            }
        });

        tracker = ((TeachAppApplication) getApplication()).getTracker();
    }

    /**
     * Covers positions 0 to 11; any other position returns an empty string, which is then passed
     * on as the file name. The returned names carry no extension.
     */
    private String getPracticeFileName(int position) {
        switch(position){
            case 0: return "pp_knwoing";
            case 1: return "pp_understanding_context";
            case 2: return "pp_understanding_how_teachers_learn";
            case 3: return "pp_planning";
            case 4: return "pp_managing";
            case 5: return "pp_demonstrating";
            case 6: return "pp_supporting";
            case 7: return "pp_monitoring";
            case 8: return "pp_researching";
            case 9: return "pp_taking";
            case 10:return "pp_self_awareness";
            case 11:return "pp_enabling_skills";
        }
        return "";
    }

    public void onBackPressed(View v){
        onBackPressed();
    }

    public void onHomePressed(View v){
        Intent intent = new Intent(this,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // tracker is set in onCreate, which runs before onResume, so it is available here.
        tracker.setScreenName("Page : ProfPracticesAct");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
