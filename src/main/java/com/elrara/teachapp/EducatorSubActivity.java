/*
 * Lists the documents of one section and opens a reader for the one the user taps. The section
 * comes from a JSON asset, and the intent extras choose both the asset and the entry. Type 2
 * selects leaders.json and PDFReaderActivity; any other type selects educators.json and
 * MuPDFReaderActivity. onCreate reads the extras before calling loadItems, because loadItems
 * depends on the type field.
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

import com.elrara.teachapp.adapter.SecondaryTextAdapter;
import com.elrara.teachapp.model.CpdFileItem;
import com.elrara.teachapp.util.FileUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducatorSubActivity extends AppCompatActivity {
    ListView itemList;
    /**
     * These defaults apply when an extra is absent. Type 1 means the educators asset.
     */
    int position = 0;
    int type = 1;

    /**
     * Expects {"data":[{"position":..,"files":[{"title":..,"file_name":..}]}]}. The caller's
     * position string is compared to each entry's "position" without regard to case, so "2"
     * matches "2" but not "02". Every matching entry adds its files, so a duplicated position
     * concatenates both file lists in asset order. On a JSONException the method logs it and
     * returns whatever was collected so far, which may be an empty list.
     */
    private List<CpdFileItem> loadItems(String position) {

        // The asset is chosen from the type field, so the intent extras must be read before this
        // method is called.
        String cpdString = FileUtils.readAssetFile(type == 2 ? "leaders.json" : "educators.json", this);
        Log.i("EducatorSubActivity", "cpdString:  :" + cpdString);
        List<CpdFileItem> itemList = new ArrayList<CpdFileItem>();
        try {
            JSONObject baseObject = new JSONObject(cpdString);
            JSONArray data = baseObject.getJSONArray("data");
            int len = data.length();
            Log.i("EducatorSubActivity", "getCpdItems: len " + len);
            for (int i = 0; i < len; i++) {
                JSONObject cpdObject = data.getJSONObject(i);
                String pos = cpdObject.getString("position");
                // The files array is read before the position check. An entry with no "files" key
                // therefore throws and stops the whole scan, even when it is not the entry being
                // looked for.
                JSONArray filesArray = cpdObject.getJSONArray("files");
                int subArrayLen = filesArray.length();
                Log.i("EducatorSubActivity", "getCpdItems: subArrayLen : " + subArrayLen);
                if (position.equalsIgnoreCase(pos)) {
                    for (int j = 0; j < subArrayLen; j++) {
                        JSONObject fileObject = filesArray.getJSONObject(j);
                        String fileTitle = fileObject.getString("title");
                        String fileName = fileObject.getString("file_name");
                        Log.i("EducatorSubActivity", "getCpdItems: name :" + fileTitle);
                        Log.i("EducatorSubActivity", "filename: name :" + fileName);
                        itemList.add(new CpdFileItem(fileTitle, fileName));
                    }
                }
            }

        } catch (JSONException ex) {
            Log.e("EducatorSubActivity", "getUsefulLinks: JSONException : " + ex.getMessage());
        }
        return itemList;
    }

    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educator_sub);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
        itemList = (ListView) findViewById(R.id.lv_cpd);
        // EducatorsActivity sends only a position. For its requests the type stays 1 and the
        // educators asset is used.
        position = getIntent().getIntExtra("intent_position", 0);
        type = getIntent().getIntExtra("intent_type", 1);
        // The list is final so the click listener can index into it. Row n of the adapter
        // corresponds to items.get(n).
        final List<CpdFileItem> items = loadItems(String.valueOf(position));
        itemList.setAdapter(new SecondaryTextAdapter(this, items));

        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent docReaderIntent = new Intent(EducatorSubActivity.this, type == 2 ? PDFReaderActivity.class : MuPDFReaderActivity.class);
                // Inside this listener, position is the tapped row index; it hides the field of
                // the same name.
                CpdFileItem item = items.get(position);
                String filename = item.getFileName();
                Log.i("EducatorSubActivity", "onItemClick: fileName :" + filename);
                docReaderIntent.putExtra("intent_filename", filename);
                startActivity(docReaderIntent);
            }
        });
        // Obtain the shared Tracker instance.
        TeachAppApplication application = (TeachAppApplication) getApplication();
        // The field is declared further down. It must be assigned here before onResume reads it.
        tracker = application.getTracker();

    }

    public void onHomePressed(View view) {
        Intent homeIntent = new Intent(EducatorSubActivity.this, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(homeIntent);
    }

    private Tracker tracker;

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Page : EducatorSubActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
