/*
 * Shows one PDF from the app's assets, named by the intent_filename extra, in a PDFView, and opens
 * tapped web links in another app. The close menu item and the toolbar's up item both act as the
 * back key.
 */
package com.elrara.teachapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;

public class PDFReaderActivity extends AppCompatActivity {
    private PDFView pdfView;

    private static final String TAG= "PDFReaderActivity";

    /**
     * Set as the view's link handler, so tapped links go through this code instead of the view's
     * default handling.
     */
    LinkHandler linkListener = new LinkHandler() {
        @Override
        public void handleLinkEvent(LinkTapEvent event) {
            Log.i(TAG,"handleLinkEvent: "+event.getLink().getUri());
            // A link to a page of the document has no web address to open
            if (event.getLink().getUri() == null) {
                return;
            }
            // The link's address is handed to whatever app accepts ACTION_VIEW for that scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getLink().getUri()));
            startActivity(intent);


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfreader);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
        String fileName = getIntent().getStringExtra("intent_filename");
        Log.i(TAG,"pdfreader activity onCreate: fileName "+fileName);
        pdfView = (PDFView)findViewById(R.id.pdf_view);
        // fromAsset looks the name up in the assets folder, so the extra must be an asset path.
        pdfView.fromAsset(fileName).
                linkHandler(linkListener).
                load();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.teaching_tools_detail, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id){
            case R.id.menuClose:
                onBackPressed();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            // Other items keep the default handling.
            default:return  super.onOptionsItemSelected(item);
        }
    }

}
