/*
 * Uploads a user-chosen file together with the device's latest location. Browse opens
 * FilePickerActivity for request code 1, and onActivityResult stores the returned path in
 * selectedFile. The location comes from a fused-location subscription on a GoogleApiClient, built
 * only when Play services are available. The client connects in onStart and disconnects in onStop,
 * and updates are requested only while the resumed flag is set and removed in onPause.
 * onLocationChanged keeps the newest fix in location, which the send button requires; it posts
 * "lt", "lg" and the file as "doc" to the "doc" endpoint.
 */
package com.elrara.teachapp.trainers;

import cz.msebera.android.httpclient.Header;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elrara.teachapp.FilePickerActivity;
import com.elrara.teachapp.MainActivity;
import com.elrara.teachapp.R;
import com.elrara.teachapp.TeachAppApplication;
import com.elrara.teachapp.util.Logger;
import com.elrara.teachapp.util.RestClient;
import com.elrara.teachapp.util.ToastUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.File;
import java.io.FileNotFoundException;

public class DocumentActivity extends AppCompatActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {
	/**
	 * Update tuning: about every 10000 ms normally, never faster than every 5000 ms, and only
	 * after moving at least 10 metres.
	 */
	private static int updateInterval = 10000;
	private static int fastestInterval = 5000;
	private static int smallestDisplacement = 10;
	ProgressBar progressBar;
	private Button browseButton;
	private Button sendButton;
	private File selectedFile;
	private GoogleApiClient apiClient;
	private LocationRequest locationRequest;
	/**
	 * Set in onResume and cleared in onPause; onConnected checks it so that a connection finishing
	 * while the screen is in the background does not start updates.
	 */
	private boolean resumed = false;
	private Tracker tracker;
	private CoordinatorLayout coordinatorLayout;
	/**
	 * Stays null until the first fix arrives, which blocks sending.
	 */
	protected Location location;

	/**
	 * Returns true only for SUCCESS. A recoverable error shows the Play services dialog with
	 * request code 1000, while an unrecoverable one toasts and finishes the activity; both return
	 * false.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, 1000).show();
			} else {
				Toast.makeText(getApplicationContext(), "This device is not supported.", Toast.LENGTH_LONG).show();
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Build GPS disabled alert message
	 */
	private void showGpsDisabledDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled with back or an outside tap, so the user must choose. Yes
		// opens the system location settings and No only closes it.
		builder.setMessage(this.getResources().getString(R.string.alert_enable_gps)).setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int id) {
						startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Checks if GPS is enabled
	 */
	private void checkGpsEnabled() {
		// GPS check only for SDK < 23
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Only the GPS provider is tested, so the dialog appears even when network location is
			// on.
			if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				Logger.log("DocumentActivity", "checkGPSEnabled: build alert message");
				showGpsDisabledDialog();
			}
		}
	}

	/**
	 * Registers this activity for connection callbacks and failures and prepares the request. It
	 * must run before any connect or startLocationUpdates call, since both use the fields set
	 * here.
	 */
	protected synchronized void buildGoogleApiClient() {
		apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
		createLocationRequest();
	}

	protected void createLocationRequest() {
		locationRequest = new LocationRequest();
		locationRequest.setInterval(updateInterval);
		locationRequest.setFastestInterval(fastestInterval);
		locationRequest.setSmallestDisplacement(smallestDisplacement);
		// Uses balanced-power accuracy rather than high accuracy.
		locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
	}

	protected void startLocationUpdates() {
		// Without fine-location permission no updates start in this call. Instead the user gets
		// either a rationale snackbar whose OK requests permission, or a direct request, both with
		// code 101. A later onResume with a connected client calls this method again.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
				Logger.log("DocumentActivity", "Displaying location permission rationale to provide additional context.");
				Snackbar.make(coordinatorLayout, "TeachApp needs GPS access to work properly. Allow it?",
						Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ActivityCompat.requestPermissions(DocumentActivity.this,
								new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 101);
					}
				}).show();
			} else {
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 101);
			}
		} else {
			Logger.log("DocumentActivity", "FusedLocationApi: location permission granted");
			// This activity is the listener, so fixes arrive in onLocationChanged until
			// removeLocationUpdates runs in onPause.
			LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
			Logger.log("DocumentActivity", "FusedLocationApi starting location updates");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 1 is handled. If the "file_path" extra is
		// missing, the earlier selection and button label stay as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				if (data.hasExtra("file_path")) {
					selectedFile = new File(data.getStringExtra("file_path"));
					Logger.log("DocumentActivity", "selected file path :" + selectedFile.getPath());
					browseButton.setText(selectedFile.getName());
				}
			}
		}
	}

	public void onBackPressed(View v) {
		onBackPressed();
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Connection can finish after onPause; updates then wait for onResume to start them.
		if (resumed) {
			startLocationUpdates();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Logger.log("DocumentActivity", "Connection failed: ConnectionResult.getErrorCode() = "
				+ result.getErrorCode());

	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is reconnected at once; updates restart through onConnected if
		// the screen is resumed.
		apiClient.connect();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document);
		browseButton = (Button) findViewById(R.id.btnBrowse);
		sendButton = (Button) findViewById(R.id.btnSend);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cl_document);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);

		browseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DocumentActivity.this, FilePickerActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: a file must be chosen, then a location fix must exist, then
				// the file must be attachable. Only after all three pass is the request sent.
				if (selectedFile == null) {
					ToastUtils.showLongToast(DocumentActivity.this,
							DocumentActivity.this.getResources().getString(R.string.alert_select_document));
				} else {
					RequestParams params = new RequestParams();
					// With no fix yet the GPS dialog is shown, even when GPS is enabled but has
					// not reported a location.
					if (location == null) {
						showGpsDisabledDialog();
						return;
					} else {
						double latitude = location.getLatitude();
						double longitude = location.getLongitude();
						params.put("lt", latitude);
						params.put("lg", longitude);
						Logger.log("DocumentActivity", "lat and long " + latitude + ", " + longitude);
					}
					// The progress bar is shown before the file is attached, so the failure branch
					// below must hide it again.
					progressBar.setVisibility(View.VISIBLE);

					try {
						// RequestParams throws FileNotFoundException here if the file cannot be
						// found.
						params.put("doc", selectedFile);
					} catch (FileNotFoundException e) {
						Logger.log("DocumentActivity", "FileNotFoundException" + e.getMessage());
						progressBar.setVisibility(View.GONE);
						ToastUtils.showLongToast(DocumentActivity.this,
								DocumentActivity.this.getResources().getString(R.string.alert_select_document));
						return;
					}
					RestClient.post("doc", params, DocumentActivity.this, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							progressBar.setVisibility(View.GONE);
							ToastUtils.showLongToast(DocumentActivity.this, "Document uploaded successfully");
							DocumentActivity.this.finish();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
							progressBar.setVisibility(View.GONE);
							Logger.log("DocumentActivity", "Failed with code :" + statusCode);
							// Status 0 means no HTTP response came back, so it is reported as a
							// connection problem; any real status gets the generic error.
							if (statusCode == 0) {
								ToastUtils.showLongToast(DocumentActivity.this, DocumentActivity.this.getResources().getString(
										R.string.alert_network_connection));
							} else {
								ToastUtils.showLongToast(DocumentActivity.this, DocumentActivity.this.getResources().getString(
										R.string.alert_error));
							}
						}
					});
				}
			}
		});

		// The client is only built, not connected, here; onStart, which runs next, connects it.
		// The GPS check runs whether or not Play services are present.
		if (checkPlayServices()) {
			buildGoogleApiClient();
		}
		checkGpsEnabled();
		tracker = ((TeachAppApplication) getApplication()).getTracker();
	}

	public void onHomePressed(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Each fix overwrites the last, so sending uses the most recent position.
		this.location = location;
		Logger.log("DocumentActivity", "Changed location latitude:" + location.getLatitude() + " longitude :"
				+ location.getLongitude());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is cleared first so that a later onConnected will not restart updates while the
		// screen is paused.
		resumed = false;
		if (apiClient != null && apiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// If onCreate skipped the client, it is built and connected here, and onConnected then
		// starts updates. If the client is already connected, updates restart directly. If it is
		// still connecting, onConnected handles the start.
		if (checkPlayServices()) {
			if (apiClient == null) {
				buildGoogleApiClient();
				apiClient.connect();
			} else if (apiClient.isConnected() && resumed) {
				startLocationUpdates();
			}
		} else {
			Logger.log("DocumentActivity", "onResume: no play services installed");
		}
		tracker.setScreenName("Page : DocumentActivity");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The client is null when Play services were unavailable, so there is nothing to connect.
		if (apiClient != null) {
			apiClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Disconnecting on stop also ends any location subscription; onStart reconnects when the
		// screen returns.
		if (apiClient != null) {
			apiClient.disconnect();
		}
	}

}
