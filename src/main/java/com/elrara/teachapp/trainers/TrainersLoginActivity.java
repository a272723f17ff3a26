/*
 * Trainer login screen. It checks the email format and that the password is not empty on the
 * device, then posts both as form fields to the web service's login action through RestClient. On
 * success it opens CommunicationActivity and finishes itself. On failure it maps the HTTP status
 * to one of three toasts. The progress bar is shown before the request and hidden in either
 * callback, and each resume records an analytics screen view.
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
import com.elrara.teachapp.R;
import com.elrara.teachapp.TeachAppApplication;
import com.elrara.teachapp.util.EmailValidator;
import com.elrara.teachapp.util.KeyboardUtils;
import com.elrara.teachapp.util.Logger;
import com.elrara.teachapp.util.RestClient;
import com.elrara.teachapp.util.ToastUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrainersLoginActivity extends AppCompatActivity {
    private EditText emailInput;
    private EditText passwordInput;
    private ProgressBar progressBar;
    /**
     * Taken from the application in onCreate and used in onResume, which the lifecycle always runs
     * later.
     */
    private Tracker tracker;

    /**
     * Has the View-taking signature that a layout onClick attribute needs, and passes on to the
     * standard back handling.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainers_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // lines must keep this order.
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);

        emailInput = (EditText) findViewById(R.id.etEmail);
        passwordInput = (EditText) findViewById(R.id.etPassword);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The cast needs the manifest's application class to be TeachAppApplication.
        tracker = ((TeachAppApplication) getApplication()).getTracker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PhoneJobsTest looks for this exact name in the Tracker log.
        tracker.setScreenName("Page : TrainersLoginActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onForgotPasswordPressed(View view) {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    public void onLoginPressed(View view) {
        String email = emailInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The email is checked first, so when both fields are bad only the email alert and field
        // error appear.
        if (!EmailValidator.isValidEmail(email)) {
            ToastUtils.showLongToast(this, getResources().getString(R.string.alert_invalid_email));
            emailInput.setError("Invalid");
            return;
        }
        // Only an empty password is refused; a password of spaces alone passes.
        if (password.length() == 0) {
            ToastUtils.showLongToast(this, getResources().getString(R.string.alert_all_required));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("password", password);
        progressBar.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(this);

        RestClient.post("login", params, this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                Logger.log("TrainersLoginActivity", "login succeeded with code :" + statusCode);
                startActivity(new Intent(TrainersLoginActivity.this, CommunicationActivity.class));
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressBar.setVisibility(View.GONE);
                Logger.log("TrainersLoginActivity", "login failed with code :" + statusCode);
                // 401 means wrong credentials, and 0 means no HTTP response came back, which is
                // shown as a connection problem; any other status gets the generic error.
                if (statusCode == 401) {
                    ToastUtils.showLongToast(TrainersLoginActivity.this, getResources().getString(R.string.alert_wrong_login));
                } else if (statusCode == 0) {
                    ToastUtils.showLongToast(TrainersLoginActivity.this, getResources().getString(
                            R.string.alert_network_connection));
                } else {
                    ToastUtils.showLongToast(TrainersLoginActivity.this, getResources().getString(R.string.alert_error));
                }
            }
        });
    }
}
