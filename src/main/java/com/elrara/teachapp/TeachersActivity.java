/*
 * Offers a refresh button that downloads the teaching resource list and caches each listed file
 * for offline use, plus buttons that open the other teaching screens. A tap on refresh first
 * checks the network. Then fetchData asks RestClient for the list. An array reply is saved as
 * all.json, after which downloadAllFiles passes each resource to cacheFile. Every request callback
 * calls setRefreshing(false), so the progress bar and the refresh button swap back whichever way
 * the request ends.
 */
package com.elrara.teachapp;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.elrara.teachapp.model.TeachingResource;
import com.elrara.teachapp.util.FileUtils;
import com.elrara.teachapp.util.Logger;
import com.elrara.teachapp.util.NetworkUtils;
import com.elrara.teachapp.util.ResourceJsonParser;
import com.elrara.teachapp.util.RestClient;
import com.elrara.teachapp.util.ToastUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeachersActivity extends AppCompatActivity {
    /**
     * setRefreshing shows exactly one of progressBar and refreshButton at a time.
     */
    private ProgressBar progressBar;
    private Button refreshButton;
    /**
     * Returns at once when fileName is bundled in assets or already sits in the internal files
     * directory. Otherwise it starts an async download of path and returns before that download
     * ends, so a download error is only logged.
     */
    private void cacheFile(String path,final String fileName)
    {
        Logger.info("TeachersActivity","check file with name :" + fileName);
        AsyncHttpClient client = new AsyncHttpClient();
        if(FileUtils.assetFileExists(fileName,this))
        {
            Logger.info("TeachersActivity","File exists in asset file :" + fileName);
            return;
        }
        Logger.info("TeachersActivity","filed does not exists in assets download the file "+ fileName);
        if(FileUtils.internalFileExists(fileName,this))
        {
            Logger.info("TeachersActivity","File exists in download folder:" + fileName);
            return;
        }
        Logger.info("TeachersActivity","download file with name :" + fileName);

        // Captured as final here because the callback below runs later and needs the directory.
        final String dirPath = this.getFilesDir().getAbsolutePath();
        // The handler first stores the response body in a file it creates, handed to onSuccess as
        // file. That content is then copied to dirPath under fileName.
        client.get(path, new FileAsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                Logger.info("TeachersActivity","download complete for file :" + fileName);
                // The whole download is held in one array sized from the file length, so its
                // length has to fit in an int.
                byte[] content = new byte[(int) file.length()];
                try {
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        fileInputStream.read(content);
                    }

                    File target = new File(dirPath + "/" +fileName);
                    // Canonical paths resolve "..", so a fileName of "../x.pdf" lands outside the
                    // files directory, fails the prefix test, and nothing is written. The trailing
                    // separator stops a sibling directory whose name merely starts with the same
                    // text from passing.
                    String basePath = new File(dirPath).getCanonicalPath() + File.separator;
                    if (!target.getCanonicalPath().startsWith(basePath)) {
                        Logger.error("TeachersActivity","file name outside download folder:" + fileName);
                        return;
                    }
                    try (OutputStream os = new FileOutputStream(target)) {
                        os.write(content);
                    }
                } catch (IOException e) {
                    Logger.error("TeachersActivity","IOException in writing files:" + e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                Logger.error("TeachersActivity","error downloading file");
            }
        });
    }
    private Tracker tracker;
    /**
     * Asks RestClient for "list" with the "etag" key and handles four outcomes: two failure shapes
     * and two success body shapes.
     */
    private void fetchData()
    {
        Logger.info("TeachersActivity","Get data called");
        RestClient.getWithEtag("list", "etag", new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                setRefreshing(false);
                Logger.info("TeachersActivity","failed with code :" + statusCode);
                Logger.info("TeachersActivity","failed with string :" + responseString);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                setRefreshing(false);
                Logger.info("TeachersActivity", "failed with code 2 :" + statusCode);

                // 304: content not modified since the last request
                if(statusCode != 304)
                {
                    // A status of 0 means no HTTP response arrived, so the connection message is
                    // shown. Any other non-304 code gets the general error message.
                    ToastUtils.showLongToast(TeachersActivity.this, (statusCode == 0) ? getResources().getString(R.string.alert_network_connection) :
                            getResources().getString(R.string.alert_error));
                }
                if (errorResponse != null) {
                    Logger.info("TeachersActivity", "failed with string 2:" + errorResponse.toString());
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                setRefreshing(false);
                Logger.info("TeachersActivity", "success with code :" + statusCode);
                Logger.info("TeachersActivity", "response body :" + response.toString());
                FileUtils.writeFile("all.json",response.toString(),TeachersActivity.this);
                downloadAllFiles();
            }

            // An object body is logged only; nothing is stored or downloaded.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                setRefreshing(false);
                Logger.info("TeachersActivity", "succes with code :" + statusCode);
                Logger.info("TeachersActivity", "response body :" + response.toString());
            }
        });
    }
    /**
     * Passes each resource's path and file name to cacheFile. The downloads overlap, because each
     * cacheFile call returns before its request finishes.
     */
    private void downloadAllFiles()
    {
        List<TeachingResource> all = ResourceJsonParser.loadAll(this);
        for (TeachingResource teachingResource : all){
            cacheFile(teachingResource.getPath(), teachingResource.getFile());
        }
    }

    public void setRefreshing(boolean refreshing)
    {
        if(refreshing)
        {
            Log.i("TeachersActivity","Not refreshing lets refresh");
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);

        }else
        {
            Log.i("TeachersActivity","Lets stop refreshing");
            progressBar.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        refreshButton = (Button) findViewById(R.id.btnRefresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setRefreshing(true);
                Logger.info("TeachersActivity","refresh button clicked");

                // When offline no request is sent, and the spinner is switched straight back off.
                if(NetworkUtils.isNetworkAvailable(TeachersActivity.this)) {
                    fetchData();
                }else
                {
                    ToastUtils.showLongToast(TeachersActivity.this,getResources().getString(R.string.alert_no_internet));
                    setRefreshing(false);
                }
            }
        });

        // tracker must be set here, because onResume uses it right after onCreate.
        TeachAppApplication application = (TeachAppApplication) getApplication();
        tracker = application.getTracker();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent on every resume, so coming back to this screen counts again.
        tracker.setScreenName("Page : TeachersActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    /**
     * Opens PdfListActivity with index -1, unlike the 0 to 2 passed by TeachingSkillsActivity.
     */
    public void btnClassRoomClicked(View v)
    {
        Intent intent = new Intent(this,PdfListActivity.class);
        intent.putExtra(PdfListActivity.EXTRA_INDEX,-1);
        startActivity(intent);
    }
    public void onBackPressed(View v)
    {
        this.onBackPressed();
    }
    public void btnSkillsClicked(View v)
    {
        startActivity(new Intent(this,TeachingSkillsActivity.class));
    }
    public void btnCommunicationClicked(View v)
    {
        startActivity(new Intent(this,FeedbackActivity.class));
    }
    public void btnAudioVisualClicked(View v)
    {
        startActivity(new Intent(this,AudioVisualActivity.class));

    }
    public void btnUsefulLinksClicked(View v)
    {
        startActivity(new Intent(this,UsefulLinksActivity.class));

    }
}
