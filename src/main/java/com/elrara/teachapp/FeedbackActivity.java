/*
 * Collects a feedback message from a text field and hands it to the device's email app or
 * messaging app. Both paths reject empty text. The email path also needs a network connection, and
 * the SMS path limits the length and adds a "BC " prefix. Receivers for the "SMS_SENT" and
 * "SMS_DELIVERED" actions are registered in onResume and unregistered in onPause, so they listen
 * only while the screen is in the foreground and report result codes as toasts. A granted
 * permission result for request 103 enables the SMS button.
 */
package com.elrara.teachapp;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elrara.teachapp.util.KeyboardUtils;
import com.elrara.teachapp.util.Logger;
import com.elrara.teachapp.util.NetworkUtils;
import com.elrara.teachapp.util.ToastUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class FeedbackActivity extends AppCompatActivity {

    private EditText messageInput;
    private ProgressBar progressBar;
    private Button sendSmsButton;

    private Tracker tracker;


    /**
     * Each resume creates new receiver objects. These fields hold the current ones so that onPause
     * unregisters exactly the instances that were registered.
     */
    private BroadcastReceiver smsSentReceiver;
    private BroadcastReceiver smsDeliveredReceiver;

    /**
     * Each call replaces both fields with fresh receivers. It must be paired with one unregister
     * per receiver, which onPause does, before it is called again.
     */
    private void registerSmsReceivers() {

        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The progress bar is hidden whatever the result code is.
                progressBar.setVisibility(View.GONE);
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        ToastUtils.showShortToast(FeedbackActivity.this, getResources().getString(R.string.alert_sms_sent));
                        // The input is cleared only on success, so after a failure the text is
                        // still there for another try.
                        messageInput.setText("");
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        ToastUtils.showShortToast(FeedbackActivity.this, getResources().getString(R.string.alert_sms_error));
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(getBaseContext(), "No service,cannot send sms", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(getBaseContext(), "Null PDU,cannot send sms", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(getBaseContext(), "Radio off,cannot send sms", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
        //---when the SMS has been delivered---
        smsDeliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), "SMS delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getBaseContext(), "SMS not delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
        // A receiver is called only for broadcasts whose action matches these strings exactly.
        registerReceiver(smsDeliveredReceiver, new IntentFilter("SMS_DELIVERED"));
        registerReceiver(smsSentReceiver, new IntentFilter("SMS_SENT"));
    }

    private void enableSmsButton() {
        sendSmsButton.setEnabled(true);
    }

    /**
     * Opens a compose screen with the recipient and body already filled in, instead of sending the
     * message directly. NEW_TASK launches it in its own task.
     */
    public void openSmsApp(String sms) {

        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", "34000");
        smsIntent.putExtra("sms_body", sms);
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(smsIntent);

    }

    /**
     * This View overload lets a layout button act like the system back key.
     */
    public void onBackPressed(View v) {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        messageInput = (EditText) findViewById(R.id.etContent);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        sendSmsButton = (Button) findViewById(R.id.btnSms);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setLogo(R.drawable.ic_british_council_toolbar);

        // Obtain the shared Tracker instance.
        TeachAppApplication application = (TeachAppApplication) getApplication();
        tracker = application.getTracker();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's home or up arrow is handled as a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onHomePressed(View view) {
        Intent homeIntent = new Intent(FeedbackActivity.this, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(homeIntent);
    }

    @Override
    protected void onPause() {
        // This undoes the registrations made in onResume. Because of that pairing, the next resume
        // can register new receivers again.
        unregisterReceiver(smsSentReceiver);
        unregisterReceiver(smsDeliveredReceiver);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 103 must match the request code used when SEND_SMS was asked for. Only the first
        // permission and its first result are checked.
        if (requestCode == 103) {
            if (permissions[0].equalsIgnoreCase(Manifest.permission.SEND_SMS) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableSmsButton();
            } else {
                Toast toast = Toast.makeText(this, "Please enable Send SMS from Settings to send SMS.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume, which mirrors the unregistration in onPause.
        registerSmsReceivers();
        Logger.debug("FeedbackActivity", "On Resume called");
        tracker.setScreenName("Page : FeedbackActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onSendEmailPressed(View v) {

        // Only the email path checks for a network connection; the SMS path does not.
        if (!NetworkUtils.isNetworkAvailable(FeedbackActivity.this)) {
            ToastUtils.showLongToast(FeedbackActivity.this, getResources().getString(R.string.alert_no_internet));
        } else {
            Logger.debug("FeedbackActivity", "Send Email Pressed");
            String message = messageInput.getText().toString();
            int len = message.length();
            if (len == 0) {
                ToastUtils.showLongToast(FeedbackActivity.this, getResources().getString(R.string.alert_sms_empty));
                return;
            }
            KeyboardUtils.hideKeyboard(this);
            String to = "feedback@teachapp.example";
            Intent email = new Intent(Intent.ACTION_SENDTO);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_SUBJECT, "TeachApp feedback");
            email.putExtra(Intent.EXTRA_TEXT, message);
            // A mailto URI with ACTION_SENDTO limits the apps that can handle the intent to email
            // clients.
            email.setData(Uri.parse("mailto:" + to));
            email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(email);
        }
    }

    public void onSendSmsPressed(View view) {
        Logger.debug("FeedbackActivity", "Send sms pressed");
        String message = messageInput.getText().toString();
        int len = message.length();
        if (len == 0) {
            ToastUtils.showLongToast(FeedbackActivity.this, getResources().getString(R.string.alert_sms_empty));
            return;
        }
        // MAX_USER_DATA_SEPTETS is 160, so the limit is 157. That leaves room for the 3-character
        // "BC " prefix added below: a 157-character message becomes exactly 160, and a
        // 158-character message is rejected.
        if (len > SmsMessage.MAX_USER_DATA_SEPTETS - 3) {
            ToastUtils.showLongToast(FeedbackActivity.this, getResources().getString(R.string.alert_sms_long));
            return;
        }
        // hide keyboard
        KeyboardUtils.hideKeyboard(FeedbackActivity.this);

        openSmsApp("BC " + message);
    }


    @Override
    protected void onStop() {
        // Nothing is done here beyond the superclass behaviour.
        super.onStop();
    }
}
