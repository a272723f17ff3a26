/*
 * Changes the user's password through the server. The three fields are checked locally first: all
 * must be non-empty, and the new and confirm values must match. Only then does it POST the old and
 * new passwords to the "password" endpoint with a progress bar showing. A success response toasts
 * and closes the screen, a 401 is reported as a wrong current password, and any other failure
 * gives a generic error. onCreate binds the fields and the analytics tracker that the click
 * handlers and onResume later rely on.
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
import com.elrara.teachapp.util.KeyboardUtils;
import com.elrara.teachapp.util.Logger;
import com.elrara.teachapp.util.RestClient;
import com.elrara.teachapp.util.ToastUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ChangePasswordActivity extends AppCompatActivity {

    private EditText currentPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private ProgressBar progressBar;
    private Tracker tracker;

    /**
     * Takes a View so it can act as a click handler; it just runs the normal back navigation.
     */
    public void onBackPressed(View v){
        onBackPressed();
    }

    public void onChangePressed(View view){
        Logger.log("ChangePasswordActivity","Change button presed");
        String currentPassword = currentPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        // Emptiness is checked before matching. For example, "old", "abc", "abd" passes this test
        // but fails the match below, so only the confirm-password toast appears and nothing is
        // sent.
        if(currentPassword.length() != 0 && newPassword.length() != 0 && confirmPassword.length() != 0){
            if(!newPassword.equals(confirmPassword)){
                ToastUtils.showLongToast(this, getResources().getString(R.string.alert_confirm_password_error));
                return;
            }else{
                // The confirm value is only used locally; the server receives just "old_password"
                // and "new_password".
                RequestParams params = new RequestParams();
                params.put("old_password",currentPassword);
                params.put("new_password",newPassword);
                progressBar.setVisibility(View.VISIBLE);
                KeyboardUtils.hideKeyboard(this);
                // The handler is created on the UI thread, so its callbacks can hide the progress
                // bar and show toasts directly.
                RestClient.post("password",params,this,new AsyncHttpResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        progressBar.setVisibility(View.GONE);
                        Logger.log("ChangePasswordActivity","success, and response code received is :"+statusCode);
                        ToastUtils.showLongToast(ChangePasswordActivity.this, getResources().getString(R.string.alert_password_changed));
                        finish();

                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        Logger.log("ChangePasswordActivity","Failed, and response code received is :"+statusCode);
                        progressBar.setVisibility(View.GONE);
                        // Only 401 maps to the current-password message; every other status,
                        // including 0 when no response arrived, gets the generic alert.
                        if(statusCode == 401){
                            ToastUtils.showLongToast(ChangePasswordActivity.this, getResources().getString(R.string.alert_current_password_error));
                        }else{
                            ToastUtils.showLongToast(ChangePasswordActivity.this, getResources().getString(R.string.alert_error));
                        }
                    }
                });
            }
        }else{
            ToastUtils.showLongToast(this, getResources().getString(R.string.alert_all_required));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);

        currentPasswordInput = (EditText) findViewById(R.id.etCurrentPassword);
        newPasswordInput = (EditText) findViewById(R.id.etNewPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.etConfirmPassword);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tracker = ((TeachAppApplication)getApplication()).getTracker();
    }

    /**
     * CLEAR_TOP with NEW_TASK brings the existing MainActivity forward and drops activities above
     * it; this screen finishes itself first.
     */
    public void onHomePressed(View v){
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen-view hit is sent on every resume, so returning to this screen counts again.
        tracker.setScreenName("Page : ChangePasswordActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
