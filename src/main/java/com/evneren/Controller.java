package com.evneren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

/**
 * The application object. It keeps the wake lock used while a pushed message is handled, tracks
 * whether any screen of the app is in the foreground, and passes pushed messages on to the open
 * screens as the "gcm.DISPLAY_MESSAGE" broadcast.
 */
public class Controller extends Application {

	/**
	 * Number of app screens between onResume and onPause; above zero means a screen is shown.
	 */
	private static int resumedActivities = 0;

	private PowerManager.WakeLock wakeLock;

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				activityResumed();
			}

			@Override
			public void onActivityPaused(Activity activity) {
				activityPaused();
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/**
	 * True while one of the app's screens is in the foreground.
	 */
	public static synchronized boolean isActivityVisible() {
		return resumedActivities > 0;
	}

	public static synchronized void activityResumed() {
		resumedActivities++;
	}

	public static synchronized void activityPaused() {
		if (resumedActivities > 0) {
			resumedActivities--;
		}
	}

	/**
	 * Sends the message to the app's own receivers (Home listens for it) as the
	 * "gcm.DISPLAY_MESSAGE" broadcast with the extra "message". It goes out from the main looper,
	 * so that a Home still in onCreate has registered its receiver first.
	 */
	public void showNotificationMessage(final Context context, String message) {
		final Intent intent = new Intent("gcm.DISPLAY_MESSAGE");
		intent.putExtra("message", message);
		intent.setPackage(context.getPackageName());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(intent);
			}
		});
	}

	/**
	 * Keeps the CPU awake while a message is handled. A lock still held from an earlier call is
	 * released first; the lock also ends by itself after a minute.
	 */
	public void acquireWakeLock(Context context) {
		releaseWakeLock();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		if (pm == null) {
			return;
		}
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "evneren:message");
		wakeLock.acquire(60 * 1000L);
	}

	/**
	 * Releases the lock taken by acquireWakeLock; does nothing when none is held.
	 */
	public void releaseWakeLock() {
		if (wakeLock != null) {
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			wakeLock = null;
		}
	}
}
