/*
 * Turns each incoming push message into a system notification. onMessageReceived converts the
 * message's data map to JSON with Gson and reads it back as a NotificationBean. sendNotification
 * then builds a notification that shows the bean's message under the app name. Tapping it opens
 * MainActivity with the bean attached as an extra. Every call registers the channel again and
 * posts under the same tag and id, so a newer message replaces the one already shown. onNewToken
 * only logs the refreshed token.
 */
package com.evneren.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.evneren.MainActivity;
import com.evneren.R;

public class FirebaseMessagService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The data payload is a String-to-String map; writing it to JSON and reading it back fills
        // whichever NotificationBean fields Gson matches to its keys, and drops the rest.
        String jsonString = new Gson().toJson(remoteMessage.getData());

        NotificationBean notificationBean = new Gson().fromJson(jsonString,NotificationBean.class);

        sendNotification(notificationBean);

    }

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
    }

    private void sendNotification(NotificationBean notificationBean) {

        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity starts in a new task and clears any activities already in that task, so the
        // tap always lands on a fresh MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle bundle =  new Bundle();
        // putSerializable only accepts a Serializable, so NotificationBean must stay Serializable
        // for this to compile.
        bundle.putSerializable("NOTIFICATION_DATA", notificationBean);

        intent.putExtras(bundle);

        // The request code stays fixed and FLAG_UPDATE_CURRENT is set, so the same PendingIntent
        // is reused and its extras are replaced by the latest bean. FLAG_IMMUTABLE is required
        // when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 123 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Some devices have no default notification sound, so the default alarm sound is used
        // instead.
        if(defaultSoundUri == null){
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        }
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_applogo)
                        .setColor(ContextCompat.getColor(this,R.color.colorPrimary))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(notificationBean.getMessage())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String channelTitle = getString(R.string.default_notification_channel_name);
        NotificationChannel channel=new NotificationChannel(channelId,channelTitle,NotificationManager.IMPORTANCE_DEFAULT);

        notificationManager.createNotificationChannel(channel);
        // The same tag and id (1) are used on every call, so each message overwrites the previous
        // notification instead of stacking.
        notificationManager.notify(TAG, 1, notificationBuilder.build());
    }
}
