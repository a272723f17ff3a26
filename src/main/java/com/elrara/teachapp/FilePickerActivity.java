/*
 * Lets the user browse folders on external storage and returns the absolute path of the chosen
 * file to the caller through setResult. The shared state is currentDir. Folder clicks, back
 * presses and onResume change or reload it through loadFiles, which refills the list bound to the
 * adapter in place. Intent extras can set the starting folder, whether hidden entries are shown,
 * and which file extensions are accepted. Folders are listed before files, names are sorted
 * without regard to case, and each row gets an icon chosen by its extension.
 */
package com.elrara.teachapp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrara.teachapp.util.FileUtils;
import com.elrara.teachapp.util.Logger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilePickerActivity extends AppCompatActivity {

    /**
     * These defaults are replaced in onCreate by any matching intent extras.
     */
    protected boolean showHidden = false;
    protected File currentDir;
    protected FileListAdapter adapter;
    /**
     * This is the same list instance given to the adapter. loadFiles changes it in place and then
     * calls notifyDataSetChanged, so it must not be reassigned after the adapter is created.
     */
    protected ArrayList<File> files;
    protected String[] acceptedExtensions;
    private ListView listView;
    private Tracker tracker;

    //Checks if read external storage permission is given
    private boolean hasReadPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    //Requests storage permission, or explains it if it was refused before
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows the app to browse documents to upload. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }
    }

    /**
     * The list is cleared first, so if listFiles returns null (for example, for an unreadable
     * folder) the list ends up empty and the empty view appears. The hidden-file check runs after
     * the extension filter. Sorting happens only when there are entries, but the adapter is
     * notified every time so stale rows disappear.
     */
    protected void loadFiles() {
        files.clear();
        FilenameFilter filter = new ExtensionFilter(acceptedExtensions);
        File[] fileArray = currentDir.listFiles(filter);
        if (fileArray != null && fileArray.length > 0) {
            for (File f : fileArray) {
                // A name starting with a dot, such as ".nomedia", counts as hidden and is kept
                // only when showHidden is true.
                if (!f.isHidden() || showHidden) {
                    files.add(f);
                }
            }
            Collections.sort(files, new FileComparator());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // At the storage root, back closes the picker. Anywhere else it moves up one folder and
        // reloads the list. For a starting folder outside the storage root, repeated back presses
        // climb toward the filesystem root, where getParentFile is null and the picker closes.
        if (currentDir.getAbsolutePath().equalsIgnoreCase(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            super.onBackPressed();
            return;
        } else if (currentDir.getParentFile() != null) {
            currentDir = currentDir.getParentFile();
            loadFiles();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The empty view is inflated without a parent and then added to the ListView's parent.
        // ListView shows it when the adapter is empty and hides it otherwise.
        View emptyView = inflater.inflate(R.layout.empty_view, null);
        listView = (ListView) findViewById(R.id.lvFiles);
        listView.setEmptyView(emptyView);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        // Runtime permission checks apply only from API 23 onward. On older versions, permissions
        // are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasReadPermission()) {
                requestStoragePermission();
            }
        }
        String sdcardName = Environment.getExternalStorageDirectory().getPath();
        currentDir = new File(sdcardName);

        files = new ArrayList<>();
        adapter = new FileListAdapter(this, files);
        listView.setAdapter(adapter);

        // An empty extension array makes ExtensionFilter accept every file.
        acceptedExtensions = new String[]{};

        // The extras are read after the adapter is set up but before onResume calls loadFiles, so
        // the first listing already uses them.
        if (getIntent().hasExtra("file_path")) {
            currentDir = new File(getIntent().getStringExtra("file_path"));
        }

        if (getIntent().hasExtra("show_hidden_files")) {
            showHidden = getIntent().getBooleanExtra("show_hidden_files", false);
        }

        if (getIntent().hasExtra("accepted_file_extensions")) {
            ArrayList<String> collection = getIntent().getStringArrayListExtra("accepted_file_extensions");
            acceptedExtensions = collection.toArray(new String[collection.size()]);
        }
        // Click listener for every item that is clicked.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This returns files.get(position) from the adapter's list.
                File file = (File) listView.getItemAtPosition(position);
                // Selecting a regular file returns its path and closes the picker. Anything else
                // is opened as a folder, and if it cannot be listed, loadFiles shows an empty
                // list.
                if (file.isFile()) {
                    Intent intent = new Intent();
                    intent.putExtra("file_path", file.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    currentDir = file;
                    loadFiles();
                }
            }
        });

        // Obtain the shared Tracker instance.
        TeachAppApplication application = (TeachAppApplication) getApplication();
        tracker = application.getTracker();

    }

    // Listener for back button in the action bar.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow moves up a folder, just as the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is only logged; loadFiles is not called here.
        if (requestCode == 102) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String message = "Permission Granted, Now you can use local drive .";
                Logger.info("value", message);
            } else {
                String message = "Permission Denied, You cannot use local drive .";
                Logger.info("value", message);
            }

        }
    }

    @Override
    protected void onResume() {
        // The list is rebuilt on every resume, so files added or removed while the screen was away
        // are shown.
        loadFiles();
        super.onResume();

        tracker.setScreenName("Page : FilePickerActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * Folders sort before files. Entries of the same kind are compared by name without regard to
     * case. For example, the folder "b" and the files "A.pdf" and "a2.txt" sort as b, A.pdf,
     * a2.txt, because '.' comes before '2'.
     */
    private class FileComparator implements Comparator<File> {

        public int compareFiles(File f1, File f2) {
            // The same object always compares as equal, so the file system checks below are
            // skipped.
            if (f1 == f2) {
                return 0;
            }
            // Folders first
            if (f1.isDirectory() && f2.isFile()) {
                return -1;
            }
            if (f1.isFile() && f2.isDirectory()) {
                return 1;
            }
            return f1.getName().compareToIgnoreCase(f2.getName());
        }

        @Override
        public int compare(File f1, File f2) {
            return compareFiles(f1, f2);
        }

    }

    /**
     * Folders always pass so the user can still navigate when a filter is set. A file passes if
     * its name ends with any listed string; the match is case-sensitive and needs no dot. So "pdf"
     * accepts "report.pdf" but rejects "REPORT.PDF". A null or empty array accepts every file.
     */
    private class ExtensionFilter implements FilenameFilter {

        private String[] extensions;

        public ExtensionFilter(String[] extensions) {
            this.extensions = extensions;
        }

        @Override
        public boolean accept(File dir, String name) {
            // A File object is built for every name so that isDirectory can query the file system.
            if (new File(dir, name).isDirectory()) {
                // Allows directories to be displayed
                return true;
            }
            if (extensions != null && extensions.length > 0) {
                for (int i = 0; i < extensions.length; i++) {
                    if (name.endsWith(extensions[i])) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
    }

    private class FileListAdapter extends ArrayAdapter<File> {
        /**
         * This holds the same list given to ArrayAdapter, so get(position) sees the changes
         * loadFiles makes.
         */
        private List<File> fileList;

        public FileListAdapter(Context context, List<File> files) {
            super(context, R.layout.list_item, android.R.id.text1, files);
            fileList = files;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Don't re-inflate view if only the content changed
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Passing false for attachToRoot inflates the row using the parent's layout
                // parameters without adding it to the parent; ListView adds it itself.
                convertView = inflater.inflate(R.layout.list_item, parent, false);
            }
            File file = fileList.get(position);
            ImageView fileImage = (ImageView) convertView.findViewById(R.id.file_picker_image);
            TextView fileText = (TextView) convertView.findViewById(R.id.file_picker_text);
            fileText.setSingleLine(true);
            fileText.setText(file.getName());
            int imageId;
            if (file.isFile()) {
                String extension = FileUtils.getFileExtension(file);
                Logger.debug("FilePickerActivity", "getView: file extensions is " + extension);
                // The extension comparisons ignore case, so "PHOTO.JPG" gets the photo icon. Any
                // extension not listed below falls through to the document icon.
                if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg")
                        || extension.equalsIgnoreCase("bmp") || extension.equalsIgnoreCase("jpeg")
                        || extension.equalsIgnoreCase("tif") || extension.equalsIgnoreCase("tiff")
                        || extension.equalsIgnoreCase("svg") || extension.equalsIgnoreCase("webp")
                        || extension.equalsIgnoreCase("gif")) {
                    imageId = R.drawable.ic_photo;
                } else if (extension.equalsIgnoreCase("pdf")) {
                    imageId = R.drawable.ic_pdf;
                } else if (extension.equalsIgnoreCase("apk")) {
                    imageId = R.drawable.ic_android;
                } else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("aac")
                        || extension.equalsIgnoreCase("flac") || extension.equalsIgnoreCase("mmf")
                        || extension.equalsIgnoreCase("wav") || extension.equalsIgnoreCase("wma")) {
                    imageId = R.drawable.ic_music;
                } else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("m4v")
                        || extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("webm")
                        || extension.equalsIgnoreCase("flv") || extension.equalsIgnoreCase("mov")
                        || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("qt")
                        || extension.equalsIgnoreCase("mpg") || extension.equalsIgnoreCase("mpeg")
                        || extension.equalsIgnoreCase("3gp")) {
                    imageId = R.drawable.ic_video;
                } else {
                    imageId = R.drawable.ic_doc;
                }
            } else {
                // Every entry that is not a regular file gets the folder icon.
                imageId = R.drawable.ic_direcctory;
            }
            fileImage.setImageResource(imageId);
            return convertView;
        }

    }

}
