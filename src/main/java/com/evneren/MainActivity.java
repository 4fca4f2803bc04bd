/*
 * Launch screen that asks for runtime permissions and then sends the user on to Home or to Login.
 * If any required permission is missing it requests them, and the flow continues only from
 * onRequestPermissionsResult when every result is granted. Once permissions are granted, a
 * background thread waits one second and then opens Home if a non-empty token is saved, loading
 * that token into JsonWebserviceManager first, or Login otherwise. A push-notification payload in
 * the launch intent is passed on to Home.
 */
package com.evneren;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evneren.fcm.NotificationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends Activity {

	Controller aController;
	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
	 */
	public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
	SharedPreferences sharedPreferences;
	/**
	 * Permission set used below Android 13; from Android 13 a separate list swaps storage reading
	 * for posting notifications.
	 */
	String[] appPermission = {Manifest.permission.CALL_PHONE,
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,

	};

	/**
	 * Shows the "message" extra of a received broadcast as a toast, holding a wake lock around it
	 * only when aController is set.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getExtras().getString("message");
			if (aController != null)
				aController.acquireWakeLock(getApplicationContext());
			Toast.makeText(getApplicationContext(), message,
					Toast.LENGTH_LONG).show();
			if (aController != null)
				aController.releaseWakeLock();
		}
	};

	/**
	 * Copies only string values: getString gives null for a missing key or a value of another
	 * type, and those keys are skipped.
	 */
	private Map<String, String> convertResourceBundleToMap(Bundle intentExtras) {
		Map<String, String> resultData = new HashMap<>();
		Set<String> keys = intentExtras.keySet();
		for (String key : keys) {
			if(intentExtras.getString(key) != null) {
				resultData.put(key, intentExtras.getString(key));
			}
		}
		return resultData;
	}

	public boolean checkAndRequestPermission() {

		List<String> listPermission = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			String[] appReqPermission = {Manifest.permission.CALL_PHONE,
					Manifest.permission.CAMERA,
					Manifest.permission.POST_NOTIFICATIONS
			};
			for (String perm : appReqPermission) {
				if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
					listPermission.add(perm);
				}
			}
			if (!listPermission.isEmpty()) {
				// Returning false stops checkAndroidVersion; the flow resumes in
				// onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this, listPermission.toArray(new String[listPermission.size()]), PERMISSIONS_MULTIPLE_REQUEST);
				return false;
			}
		} else {
			for (String perm : appPermission) {
				if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
					listPermission.add(perm);
				}
			}
			if (!listPermission.isEmpty()) {
				ActivityCompat.requestPermissions(this, listPermission.toArray(new String[listPermission.size()]), PERMISSIONS_MULTIPLE_REQUEST);
				return false;
			}
		}

		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSIONS_MULTIPLE_REQUEST) {
			// A single denied permission shows a toast and stops, so the next screen never opens;
			// an empty results array skips the loop and goes on to initializeGUI.
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, getString(R.string.please_allow_all_permisiion), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			initializeGUI();
		}

	}

	private void initializeGUI() {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

		// The one-second wait runs on a background thread so the UI thread is not blocked, and the
		// next activity is started from that thread.
		Thread background = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// A saved token skips the login screen
				if (!sharedPreferences
						.getString("token", "").isEmpty()) {
					System.out.print("hello"
							+ sharedPreferences.getBoolean("check", false));
					// Loading the saved token into the static field lets later requests use it
					// without a new login.
					JsonWebserviceManager.token = sharedPreferences
							.getString("token", "");

					openHome();

				} else {
					System.out.println("hello bool"
							+ sharedPreferences.getBoolean("check", false));
					openLogin();
				}

			}
		});
		// start thread
		background.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Permissions are checked first, and initializeGUI runs here only if all were already
		// granted.
		checkAndroidVersion();
	}

	private void checkAndroidVersion() {
		boolean result = checkAndRequestPermission();
		if (result) {
			initializeGUI();
		}
	}

	public void openLogin() {
		Intent intent2 = new Intent(MainActivity.this, Login.class);
		startActivity(intent2);
	}

	public void openHome() {
		Intent intent = new Intent(MainActivity.this, Home.class);
		// A tapped push notification hands its message on to Home
		NotificationBean notification = (NotificationBean) getIntent().getSerializableExtra("NOTIFICATION_DATA");
		// Only a launch that carries a NOTIFICATION_DATA extra adds the notification flag "Yes"
		// and the message text for Home.
		if (notification != null) {
			intent.putExtra("notification", "Yes");
			intent.putExtra("notification_message", notification.getMessage());
		}
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Logs the press, then keeps the default back behaviour, which finishes this activity.
		Log.d("CDA", "onBackPressed Called");
		super.onBackPressed();
	}
}
