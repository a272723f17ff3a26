/*
 * Lists teaching resources for one category, chosen by an integer extra, and shows the category
 * name in the toolbar title. The items are loaded from ResourceJsonParser and shown through
 * PdfAdapter. Tapping a row sends that resource's file name to MuPDFReaderActivity. Back and home
 * handlers, plus a screen-view report on resume, follow the same pattern as the other screens.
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

import com.elrara.teachapp.adapter.PdfAdapter;
import com.elrara.teachapp.model.TeachingResource;
import com.elrara.teachapp.util.ResourceJsonParser;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class PdfListActivity extends AppCompatActivity {

    /**
     * Key under which callers pass the category index; it is read with a default of 0 when absent.
     */
    public static String EXTRA_INDEX = "index";
    private ListView listView;
    private TextView titleView;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);
        listView = (ListView)findViewById(R.id.lvItems);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
        titleView = (TextView)toolbar.findViewById(R.id.toolbar_title);
        // A missing extra gives 0, the professional development list.
        int index = getIntent().getIntExtra(EXTRA_INDEX,0);
        Log.i("PdfListActivity","index is :"+index);
        // Starts empty, so an index outside -1 to 3 still yields a valid empty list; the title
        // then keeps the layout's text.
        List<TeachingResource> items = new ArrayList<>();
        switch (index){
            case -1:{
                // Each case passes the category name as a string, so it must match the category
                // text in the parsed resource data.
                items = ResourceJsonParser.loadByCategory(this,"Classroom Language");
                titleView.setText("Classroom Language");
                break;
            }
            case 0:{
                items = ResourceJsonParser.loadByCategory(this, "Continuous Professional Development");
                titleView.setText("Continuous Professinal development");
                break;
            }
            case 1:{
                items = ResourceJsonParser.loadByCategory(this,"Teaching Methodology");
                titleView.setText("Teaching Methodology");
                break;
            }
            case 2:{
                items = ResourceJsonParser.loadByCategory(this,"Classroom Management");
                titleView.setText("Classroom Management");
                break;
            }
            case 3:{
                items = ResourceJsonParser.loadByCategory(this,"Teaching Tools");
                Log.i("PdfListActivity","setting teaching tools");
                titleView.setText("Teaching Toolss");
                break;
            }
        }
        PdfAdapter pdfAdapter = new PdfAdapter(this,items);
        listView.setAdapter(pdfAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("PdfListActivity","item clicked at position :"+position);
                // The adapter's item at this position is cast to TeachingResource, so the adapter
                // must return those objects.
                TeachingResource resource = (TeachingResource)listView.getItemAtPosition(position);
                Intent intent = new Intent(PdfListActivity.this,MuPDFReaderActivity.class);
                // getFile supplies the name that MuPDFReaderActivity resolves on disk and forwards
                // to the HTML reader.
                intent.putExtra("intent_filename",resource.getFile());
                startActivity(intent);
            }
        });

        tracker = ((TeachAppApplication) getApplication()).getTracker();
    }

    public void onBackPressed(View v){
        onBackPressed();
    }

    public void onHomePressed(View v){
        Intent intent = new Intent(this,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Finishing first drops this list; CLEAR_TOP then clears anything else above the main
        // screen.
        finish();
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Page : PdfListActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
