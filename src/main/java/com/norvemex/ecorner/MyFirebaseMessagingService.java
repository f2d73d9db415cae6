/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed registration token is stored in the
 * shared Util state. Each incoming message is shown as a high-importance notification carrying the
 * message's notification body. On Android 8 and later the channel is created before every post,
 * and every notification uses the same id, so a newer one replaces the one still showing.
 */
package com.norvemex.ecorner;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_NAME = "myChannelName";
    private static String CHANNEL_ID = "";

    private static final String TAG = "MyFirebaseMsgService";
    private static final String PUSH_NOTIFICATION = "pushNotification";

    /**
     * Runs when the device is issued a new registration token. Storing it in Util.TokenID lets the
     * code that sends token_id read it later.
     */
    @Override
    public void onNewToken(String s) {

        Util.TokenID=s;

        super.onNewToken(s);

        Log.e("NEW_TOKEN", s);
    }



    @Override
    public void onMessageReceived(RemoteMessage message) {


        // The data map is turned into JSON only for the log line; nothing below reads it.
        Map<String, String> params = message.getData();
        JSONObject object = new JSONObject(params);
        Log.e("JSON_OBJECT", object.toString());


        // Vibration pattern: wait 0 ms, vibrate 1000 ms, pause 500 ms, then vibrate 1000 ms.
        long[] pattern = {0, 1000, 500, 1000};


        NotificationCompat.Builder builder;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //to create channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance, lights or
            // vibration. These settings therefore apply only the first time the channel is created
            // on a device.
            NotificationChannel mChannel = new NotificationChannel("My Channel ID", "Your Notifications", NotificationManager.IMPORTANCE_HIGH);
            // Configure the notification channel.
            mChannel.setDescription("");
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.setVibrationPattern(pattern);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.getNotificationChannel("My Channel ID").canBypassDnd();

        // data-only messages carry no notification payload
        RemoteMessage.Notification notification = message.getNotification();
        // A data-only message gives null here, and the notification is then posted with no content
        // text.
        String body = notification != null ? notification.getBody() : null;

        // Uses the same channel id created above. On Android 8 and later, a notification posted to
        // a channel that does not exist is not shown.
        builder = new NotificationCompat.Builder(this, "My Channel ID");
        builder.setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.orange))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(body)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ecorner_logo)
                .setAutoCancel(true);


        // The fixed id 1000 makes each message replace the previous notification instead of
        // stacking.
        notificationManager.notify(1000, builder.build());

    }
}
