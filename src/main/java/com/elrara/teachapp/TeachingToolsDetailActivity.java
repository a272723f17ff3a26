/*
 * Displays one bundled teaching-tool HTML page in a transparent WebView. The page is chosen by the
 * integer EXTRA_TYPE from the intent. The close menu item and the View-taking back handler both
 * return to the previous screen, and a screen view is sent on each resume.
 */
package com.elrara.teachapp;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TeachingToolsDetailActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_tools_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);
        String path = "";
        // A missing extra defaults to 0, the rules page. Types 1 to 3 pick the food, macdonald and
        // flashcard pages. Any other value skips every case, leaving path as set above.
        int type = getIntent().getIntExtra(EXTRA_TYPE,0);
        switch (type){
            case 0 :
                path = "file:///android_asset/teaching_tools/rules.html";
                break;
            case 1 :
                path = "file:///android_asset/teaching_tools/food.html";
                break;
            case 2 :
                path = "file:///android_asset/teaching_tools/macdonald.html";
                break;
            case 3 :
                path = "file:///android_asset/teaching_tools/flashcard.html";
                break;
        }
        webView = (WebView)findViewById(R.id.webView);
        webView.loadUrl(path);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode together with a wide viewport scales each page to the view width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        TeachAppApplication application = (TeachAppApplication) getApplication();
        tracker = application.getTracker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Page : TeachingToolsDetailActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onBackPressed(View v)
    {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.teaching_tools_detail, menu);
        return true;
    }

    /**
     * Only menuClose is handled here; it runs the normal back behaviour. Other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menuClose) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * The key string is "selected_index", and TeachingToolsActivity sends its type under this
     * name.
     */
    public static final String EXTRA_TYPE = "selected_index";
    private WebView webView;
    private Tracker tracker;
}
