package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Data;
import stub.WebService;

/** Runs the app under Robolectric against the web service stand-in, started once per test JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startWebService() throws Exception {
        WebService.ensureStarted();
    }

    @Before
    public void freshData() {
        Data.reset();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, so that the replies the worker threads post are shown, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates, starts and resumes the screen, as Android does when it is opened. */
    protected static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the screen that an intent the app started names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app starts the given screen and returns that intent (the ones started before it are passed over). */
    protected static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            for (Intent intent = shadowOf(app()).getNextStartedActivity(); intent != null; intent = shadowOf(app()).getNextStartedActivity()) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The message of the latest dialog that shows one, or null. */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        CharSequence message = shadowOf(dialog).getMessage();
        return message == null ? null : message.toString();
    }

    /** Waits for a dialog showing the message. */
    protected static void expectDialog(String message) {
        waitUntil(() -> message.equals(dialogMessage()));
        assertEquals(message, dialogMessage());
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Logs in on the Login screen as the business owner of the seed data and opens Home. */
    protected static Home loginAsOwner() throws Exception {
        Login login = open(Login.class);
        type(login, R.id.usernametxt, "demo");
        type(login, R.id.passwordtxt, "demo123");
        login.loginApp(null);
        return open(started(Home.class));
    }
}
