/*
 * A non-visual hop between a resource list and the HTML reader. It takes the file name from the
 * launching intent, writes the language preference, resolves where the file would live on disk and
 * logs that path. It then starts HtmlReaderActivity with the same name and finishes itself. Its
 * static helpers choose the storage directory, preferring the app's folder on external storage and
 * falling back to internal storage.
 */
package com.elrara.teachapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;

public class MuPDFReaderActivity extends Activity implements View.OnClickListener{

    private static final String TAG = "MuPDFReaderActivity";

    private String fileName;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mu_pdfreader);
        // May be null if the caller set no extra; it is passed on unchanged below.
        fileName = getIntent().getStringExtra("intent_filename");

        openPdfReader();
        tracker = ((TeachAppApplication)getApplication()).getTracker();
    }

    @Override
    public void onClick(View v){

    }

    private  void openPdfReader(){

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String prefKeyLanguage = "prefKeyLanguage";
        String defValLanguage = "en";
        // commit writes synchronously and sets the value to "en" on every open, replacing whatever
        // was stored.
        defaultSharedPreferences.edit().putString(prefKeyLanguage, defValLanguage).commit();



        File documentDirectory = getPdfStorageDir(getApplicationContext());


        // The first candidate is under the storage directory; if it does not exist, the internal
        // files directory is tried next.
        File file = new File(documentDirectory,fileName);
        Log.i(TAG,"goToPDFReader: fileName :"+fileName);
        if(file.exists()){
            Log.i(TAG,"onClick: file abs path:"+ file.getAbsolutePath());
        }else{
            Log.i(TAG,"onClick: file abs path:"+ file.getAbsolutePath());

            Log.i(TAG,"onClick: File does not exist in assets");
            file = new File(getFilesDir(),fileName);

            Log.i(TAG,"onClick: new file abs path:"+ file.getAbsolutePath());
        }



        Intent intent = new Intent(MuPDFReaderActivity.this, HtmlReaderActivity.class);
        // Sent under intent_file_name, not the intent_filename key read above, so the receiver
        // must read this exact spelling.
        intent.putExtra("intent_file_name",fileName);
        MuPDFReaderActivity.this.startActivity(intent);

        // Finishing removes this activity from the back stack, so back from the reader returns to
        // the screen that launched it.
        this.finish();
    }


    public static File getPdfStorageDir(Context context){
        File dir = null;
        // External storage is used only when it is mounted; otherwise, or when ensureAppStorageDir
        // returns null, the internal files directory is returned, so the result is never null.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            dir = ensureAppStorageDir(context);
        }
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * Builds Android/data/<package>/files under the external storage root by hand. It returns null
     * if mkdirs fails or the marker file cannot be created, and returns an existing folder as is
     * without checking for the marker.
     */
    private static File ensureAppStorageDir(Context context){
        File sdCard = Environment.getExternalStorageDirectory();
        File androidDir = new File(sdCard, "Android");
        File androidDataDir = new File(androidDir, "data");
        File myAppDir = new File(androidDataDir, context.getPackageName());
        File myAppDownDir = new File(myAppDir, "files");
        if(!myAppDownDir.exists()){
            if(myAppDownDir.mkdirs()){
                try{
                    // An empty .nomedia file tells the media scanner to skip this folder's
                    // contents.
                    new File(myAppDownDir, ".nomedia").createNewFile();
                }
                catch(IOException e){ return null; }
            }
            else{ return null; }
        }
        return myAppDownDir;
    }

}
