/*
 * Requests a password-reset email. The typed address is first checked with EmailValidator, and
 * only a valid one is POSTed as "email" to the "forgot" endpoint while a progress bar shows. On
 * success it toasts and closes. On failure, status 0 is reported as a network problem, 403 marks
 * the field invalid, and anything else gets a generic error.
 */
package com.elrara.teachapp.trainers;

import cz.msebera.android.httpclient.Header;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.elrara.teachapp.MainActivity;
import com.elrara.teachapp.R;
import com.elrara.teachapp.TeachAppApplication;
import com.elrara.teachapp.util.EmailValidator;
import com.elrara.teachapp.util.KeyboardUtils;
import com.elrara.teachapp.util.RestClient;
import com.elrara.teachapp.util.ToastUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ForgotPasswordActivity extends AppCompatActivity {
	private EditText emailInput;
	private ProgressBar progressBar;
	private Tracker tracker;

	public void onBackPressed(View v) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);

		emailInput = (EditText) findViewById(R.id.etEmail);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tracker = ((TeachAppApplication) getApplication()).getTracker();

	}

	/**
	 * CLEAR_TOP with NEW_TASK returns to an existing MainActivity; this screen finishes before
	 * starting it.
	 */
	public void onHomePressed(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		tracker.setScreenName("Page : ForgotPasswordActivity");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public void onSendButtonPressed(View view) {
		RequestParams params = new RequestParams();
		String email = emailInput.getText().toString();
		// An invalid address returns before any request and flags the field with an "Invalid"
		// error alongside the toast.
		if (!EmailValidator.isValidEmail(email)) {
			ToastUtils.showLongToast(this, getResources().getString(R.string.alert_invalid_email));
			emailInput.setError("Invalid");
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		KeyboardUtils.hideKeyboard(this);
		params.put("email", email);

		RestClient.post("forgot", params, this, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				progressBar.setVisibility(View.GONE);
				ToastUtils.showLongToast(ForgotPasswordActivity.this, getResources().getString(
						R.string.alert_password_emailed));
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				progressBar.setVisibility(View.GONE);
				// For example, no response gives status 0 and the network alert, a 403 gives the
				// invalid-email alert, and a 500 falls through to the generic error.
				if (statusCode == 0) {
					ToastUtils.showLongToast(ForgotPasswordActivity.this, getResources().getString(
							R.string.alert_network_connection));
				} else if (statusCode == 403) {
					// A 403 is shown the same way as a failed local check, with the field marked
					// "Invalid".
					emailInput.setError("Invalid");
					ToastUtils.showLongToast(ForgotPasswordActivity.this, getResources().getString(
							R.string.alert_invalid_email));
				} else {
					ToastUtils.showLongToast(ForgotPasswordActivity.this, getResources().getString(
							R.string.alert_error));
				}
			}
		});
	}
}
