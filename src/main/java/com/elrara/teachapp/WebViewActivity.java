/*
 * Shows the page named by the "url" intent extra inside a WebView, with the "title" extra and the
 * URL in the toolbar. A WebViewClient keeps link taps inside the view and shows the progress bar
 * while a page loads. The up button, drawn as a clear icon, goes back, and a menuBrowser item
 * would open the URL in an external app. On pause and resume the WebView's own lifecycle methods
 * are called by name through reflection.
 */
package com.elrara.teachapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elrara.teachapp.util.Logger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.InvocationTargetException;

public class WebViewActivity extends AppCompatActivity {
    private WebView webView;
    private Tracker tracker;
    private RelativeLayout frameContainer;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    private String url;
    // Calls a no-argument WebView method by name via reflection
    private void invokeWebViewMethod(String name) {
        // Does nothing when webView is null. A lookup or invoke failure is logged rather than
        // thrown, so the activity lifecycle carries on.
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) {
                Logger.error("No such method: ", e.getMessage());
            } catch (IllegalAccessException e) {
                Logger.error("Illegal Access: ", e.getMessage());
            } catch (InvocationTargetException e) {
                Logger.error("Invocation Target Exception: ", e.getMessage());
            }
        }
    }
    /**
     * Replaces the default up arrow with a clear icon; onOptionsItemSelected treats
     * android.R.id.home as back.
     */
    public void setupToolbar()
    {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_clear_white_36dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
    }
    /**
     * Sends the stored url to an outside app that handles ACTION_VIEW.
     */
    public void openInBrowser()
    {
        Logger.info("WebViewActivity","open in browser clicked");
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("WebViewActivity","onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");

        setContentView(R.layout.activity_web_view);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String title = getIntent().getStringExtra("title");
        // url is stored in a field so openInBrowser can reuse it later.
        url = getIntent().getStringExtra("url");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setSubtitle(url);
        frameContainer = (RelativeLayout) findViewById(R.id.frame_container);
        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(url);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        progressDialog = new ProgressDialog(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Logger.info("WebViewActivity","hide progressbar");
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                Logger.info("WebViewActivity","show progressbar");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.animate();
            }

            // Loading each new URL in this same view and returning true keeps navigation inside
            // the activity instead of an outside app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        setupToolbar();
        TeachAppApplication application = (TeachAppApplication) getApplication();
        tracker = application.getTracker();
    }

    /**
     * True is returned without inflating a menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // menuBrowser opens the page externally; the home item behaves like back.
        if (id == R.id.menuBrowser) {
            openInBrowser();
            return true;
        } else if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The WebView is paused before the activity's own pause, and on resume it restarts only
        // after super.onResume.
        invokeWebViewMethod("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        // A screen view is sent on every resume.
        tracker.setScreenName("Page : WebViewActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
