// Stand-in for Google Cloud Messaging (Play services): reads the message type from the pushed intent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String getMessageType(Intent intent) {
        return intent.getStringExtra("message_type");
    }
}
