/*
 * Checks that a push received by the Firebase messaging service becomes a notification, and that
 * tapping it leads to Home, which shows the message as a toast. The test logs in through the Login
 * screen, checks that the session row records the device token, and then pushes two messages in
 * turn. The test records every screen it opens, so tap can tear them down and then replay the
 * notification's intent into MainActivity and the Home it starts. This gives the second push a
 * fresh set of screens.
 */
package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.evneren.fcm.FirebaseMessagService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import stub.Data;

public class PushTest extends AppTest {

    /**
     * Holds every controller made by show, so tap can close each of them before opening the
     * screens the notification leads to.
     */
    private final List<ActivityController<?>> openScreens = new ArrayList<>();

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        openScreens.add(screen);
        return screen.get();
    }

    /**
     * Runs the service's onMessageReceived with a data payload holding only message. It then
     * requires exactly one posted notification, so a missing post or an extra one fails here.
     */
    private static Notification push(String message) {
        Robolectric.setupService(FirebaseMessagService.class).onMessageReceived(new RemoteMessage(Map.of("message", message)));
        List<Notification> posted = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /** Taps the notification as Android does: its CLEAR_TASK flag closes the open screens, then MainActivity opens Home. */
    private void tap(Notification notification) {
        // Each controller is paused, stopped and destroyed in the order Android uses, and then the
        // list is cleared.
        openScreens.forEach(screen -> screen.pause().stop().destroy());
        openScreens.clear();
        // The pending intent's saved intent is what a tap would deliver. MainActivity is opened
        // with it and then starts Home, whose intent started returns.
        show(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        show(Home.class, started(Home.class));
    }

    @Test
    public void eachTappedPushMessageIsShownByTheHomeItOpens() throws Exception {
        Login login = show(Login.class, null);
        type(login, R.id.usernametxt, "demo");
        type(login, R.id.passwordtxt, "demo123");
        login.loginApp(null);
        started(Home.class);
        // The token saved at login is the key of the session row, and that row's device_id must
        // equal the Firebase messaging token.
        String token = PreferenceManager.getDefaultSharedPreferences(app()).getString("token", "");
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(),
                Data.table("sessions").get(token).get("device_id"));
        // POST_NOTIFICATIONS is granted before the first push is posted, together with the call
        // and camera permissions.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS);

        Notification notification = push("Biscuit had her dinner at 6pm");
        assertEquals(app().getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("Biscuit had her dinner at 6pm", shadowOf(notification).getContentText());
        assertEquals(app().getString(R.string.default_notification_channel_id), notification.getChannelId());
        tap(notification);
        waitUntil(() -> "Biscuit had her dinner at 6pm".equals(ShadowToast.getTextOfLatestToast()));
        // The latest wake lock must no longer be held once the message has been shown.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The second message must show its own text, even though the first message was already
        // shown from an earlier set of screens.
        tap(push("Owen is 10 minutes late for the walk"));
        waitUntil(() -> "Owen is 10 minutes late for the walk".equals(ShadowToast.getTextOfLatestToast()));
    }
}
