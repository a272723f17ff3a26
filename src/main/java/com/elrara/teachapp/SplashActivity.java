/*
 * Start screen that, when a network is available, requests the resource list with an ETag-aware
 * GET. On a JSON array reply it saves the body to all.json through FileUtils. The progress bar
 * stays up during the request and every reply path hides it; without a network the bar is hidden
 * at once and a toast is shown. Entering the app is a separate button that opens MainActivity and
 * closes this screen, and another button opens a web page.
 */
package com.elrara.teachapp;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.elrara.teachapp.util.FileUtils;
import com.elrara.teachapp.util.Logger;
import com.elrara.teachapp.util.NetworkUtils;
import com.elrara.teachapp.util.RestClient;
import com.elrara.teachapp.util.ToastUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {


    private ProgressBar progressBar;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if(NetworkUtils.isNetworkAvailable(this)){
            fetchData();
        }else{
            ToastUtils.showLongToast(this,getResources().getString(R.string.alert_network_connection));
            progressBar.setVisibility(View.GONE);
        }

        tracker = ((TeachAppApplication) getApplication()).getTracker();
    }

    private void fetchData() {
        Logger.log("SplashActivity","Get data called");
        // The reply's shape decides which override below runs: an array or an object on success,
        // and a string or a JSON object on failure.
        RestClient.getWithEtag("list", "etag", new JsonHttpResponseHandler(){

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t){
                super.onFailure(statusCode,headers,res,t);
                setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                Logger.log("SplashActivity", "failed with code :" + statusCode);
                Logger.log("SplashActivity", "failed with string :" + res);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                Logger.log("SplashActivity", "failed with code 2 :" + statusCode);
                if (statusCode == 304) {
                    // etag has not been modified
                } else if (statusCode == 0) {

                    ToastUtils.showLongToast(SplashActivity.this, getResources().getString(R.string.alert_network_connection));

                }
                // The JSON error body may be null, so it is checked before toString is called.
                if (errorResponse != null) {
                    Logger.log("SplashActivity", "failed with string 2:" + errorResponse.toString());
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                setRefreshing(false);
                Logger.log("SplashActivity", "success with code :" + statusCode);
                Logger.log("SplashActivity", "response body :" + response.toString());
                // Only an array reply is stored, and all.json is written with the full body text.
                FileUtils.writeFile("all.json", response.toString(), SplashActivity.this);
                finishLoading();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                Logger.log("SplashActivity", "succes with code :" + statusCode);
                Logger.log("SplashActivity", "response body :" + response.toString());
            }
        });
    }

    private void finishLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        onDataLoaded();
    }

    private void onDataLoaded(){
    }

    /**
     * The single place that maps the refreshing flag to the progress bar's visibility; every
     * callback above passes false.
     */
    public void setRefreshing(boolean refreshing) {
        if(refreshing){
            Log.i("SplashActivity","Not refreshing lets refresh");
            progressBar.setVisibility(View.VISIBLE);
        }else{
            Log.i("SplashActivity","Lets stop refreshing");
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Finishing the splash means back from the main screen leaves the app instead of returning
     * here.
     */
    public void enterBtnPressed(View v){

        startActivity(new Intent(this,MainActivity.class));

        this.finish();
    }

    public void onFocusoneClicked(View v){
        // Opens in whatever app handles web URLs.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://appmaker.example/")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Page : SplashActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
