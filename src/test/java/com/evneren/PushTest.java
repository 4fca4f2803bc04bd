package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.evneren.fcm.FirebaseMessagService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import stub.Data;

public class PushTest extends AppTest {

    @Test
    public void tappedPushMessageIsShownOnHome() throws Exception {
        loginAsOwner();
        String token = PreferenceManager.getDefaultSharedPreferences(app()).getString("token", "");
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(),
                Data.table("sessions").get(token).get("device_id"));

        Robolectric.setupService(FirebaseMessagService.class)
                .onMessageReceived(new RemoteMessage(Map.of("message", "Rex was walked")));
        List<Notification> posted = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app().getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("Rex was walked", shadowOf(notification).getContentText());
        assertEquals(app().getString(R.string.default_notification_channel_id), notification.getChannelId());

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        open(tap);
        open(started(Home.class));
        waitUntil(() -> "Rex was walked".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
