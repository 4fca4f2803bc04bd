/*
 * Checks that starting from MainActivity leads to Login when no "token" preference is saved and to
 * Home when one is, with the phone, camera and notification permissions granted through
 * Robolectric first.
 */
package com.evneren;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.preference.PreferenceManager;

import org.junit.Test;

public class StartTest extends AppTest {

    private void startApp() {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS);
        open(MainActivity.class);
    }

    @Test
    public void withoutSavedSessionTheAppOpensLogin() {
        startApp();
        started(Login.class);
    }

    @Test
    public void withSavedSessionTheAppOpensHome() {
        // commit writes the token at once, before the app is started.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("token", "saved").commit();
        startApp();
        started(Home.class);
    }
}
