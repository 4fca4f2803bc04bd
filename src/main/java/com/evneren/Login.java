/*
 * Shows two sign-in forms: a standard username and password form, and a member form that takes a
 * member username, an employee username and a member password. Each submit saves the typed fields
 * to default shared preferences, checks that none is empty and that a connection exists, then runs
 * the web request on a worker thread. The worker stores the reply in the shared result field and
 * posts mUpdateResults through mHandler, so the reply is parsed on the UI thread. On a success
 * code the ids and token are saved and Home is opened. The device's Firebase messaging token is
 * fetched at start and saved under "regId".
 */
package com.evneren;

import Network.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.evneren.loginresponsedata.LoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity {
	/**
	 * Shown when a login request starts and dismissed in updateResultsInUI, so one request is
	 * expected in flight at a time.
	 */
	ProgressDialog progDialog;
	/**
	 * Created while the activity is built on the main thread, so runnables posted to it from the
	 * worker thread run on the UI thread.
	 */
	final Handler mHandler = new Handler();
	EditText passwordtxt;
	EditText usernametxt;
	Button regtisonbut;
	public static Button login;
	boolean isInternetPresent = false;
	CheckBox checkboxs;
	SharedPreferences.Editor edit;
	SharedPreferences sharedPreferences;
	String regId;
	Context context;
	Controller aController;
	/**
	 * Static copies of the last submitted credentials; the click handler assigns them before
	 * starting the worker thread that reads them.
	 */
	public static String username, password, memberUsername, employeeUsername, memberpassword;
	/**
	 * Raw reply text of the latest login request; the worker thread sets it before posting
	 * mUpdateResults, so updateResultsInUI reads the new value.
	 */
	String result = "";
	TextView forgote, linktxt, linktxt_register, whothisapp;
	private CheckBox memberLoginCb;
	private EditText memberUsernameEt, employeeUsernameEt, memberPasswordEt;
	private Button memberLoginBtn;

	private String TAG = "MyFirebase";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Firebase must be initialised before FirebaseMessaging is used in getDeviceFCMId.
		FirebaseApp.initializeApp(this);
		// Must run before getDeviceFCMId because it assigns sharedPreferences, which the token
		// listener writes into.
		initializeViews();
		getDeviceFCMId();

	}

	public void getDeviceFCMId() {
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(Task<String> task) {
						// On failure nothing is written, so any regId saved earlier stays as it
						// was.
						if (!task.isSuccessful()) {
							Log.w(TAG, "Fetching FCM registration token failed", task.getException());
							return;
						}
						String tokenFire = task.getResult();
						Log.w(TAG, "tokenFire - " + tokenFire);
						edit = sharedPreferences.edit();
						edit.putString("regId", tokenFire);
						// commit writes to disk synchronously on the thread that runs the
						// listener.
						edit.commit();
					}
				});
	}

	public void initializeViews() {

		regtisonbut = (Button) findViewById(R.id.regstions);
		login = (Button) findViewById(R.id.login);
		checkboxs = (CheckBox) findViewById(R.id.checkboxs);
		forgote = (TextView) findViewById(R.id.forgote);

		linktxt = (TextView) findViewById(R.id.linktxt);
		linktxt_register = (TextView) findViewById(R.id.linktxt_register);
		usernametxt = (EditText) findViewById(R.id.usernametxt);
		passwordtxt = (EditText) findViewById(R.id.passwordtxt);
		whothisapp = (TextView) findViewById(R.id.whothisapp);

		memberLoginCb = (CheckBox) findViewById(R.id.memberCheckboxs);
		memberUsernameEt = (EditText) findViewById(R.id.memberUsernameEdt);
		employeeUsernameEt = (EditText) findViewById(R.id.employeUsernameEdt);
		memberPasswordEt = (EditText) findViewById(R.id.memberpasswordEdt);
		memberLoginBtn = (Button) findViewById(R.id.memberlogin);

		whothisapp.setText(Html.fromHtml("<u>Who is this app for?</u>"));
		forgote.setText(Html.fromHtml("<u>Forgot Password?</u>"));
		// Masks the typed password characters.
		passwordtxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Restores the standard form only when loginApp last saved it with the remember box
		// ticked; those same keys are read back here.
		if (sharedPreferences.getBoolean("check", false)) {
			System.out.print("hello" + sharedPreferences.getBoolean("check", false));
			checkboxs.setChecked(true);
			usernametxt.setText(sharedPreferences.getString("username", ""));
			passwordtxt.setText(sharedPreferences.getString("password", ""));
		}
		// Same restore for the member form, using the keys written by memberLoginApp.
		if (sharedPreferences.getBoolean("member_check", false)) {
			System.out.print("hello" + sharedPreferences.getBoolean("member_check", false));
			memberLoginCb.setChecked(true);
			memberUsernameEt.setText(sharedPreferences.getString("member_username", ""));
			employeeUsernameEt.setText(sharedPreferences.getString("employee_username", ""));
			memberPasswordEt.setText(sharedPreferences.getString("member_password", ""));
		}

		linktxt.setText(Html.fromHtml("<u>www.sitter-portal.example</u>"));
		linktxt_register.setText(Html.fromHtml("<u> https://www.sitter-portal.example/pet-sitting-software </u>"));
		linktxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sitter-portal.example"));
				startActivity(intent);
			}
		});

		linktxt_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sitter-portal.example/pet-sitting-software"));
				startActivity(intent);
			}
		});

		whothisapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Loadpage reads these static fields when it starts, so they are set before the
				// intent is sent.
				Loadpage.pagename = "whoisthis";
				Loadpage.lablename = "Who is this app for?";
				Loadpage.backpressString = "0";
				Intent intent = new Intent(Login.this, Loadpage.class);
				startActivity(intent);
			}
		});


		forgote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Login.this, ForgottonPassword.class);
				startActivity(intent);
			}
		});
	}


	public void registion(View view) {
		Intent intent2 = new Intent(Login.this, Register.class);
		startActivity(intent2);
	}

	/**
	 * The username is always saved; the password and the "check" flag are saved only when the
	 * remember box is ticked, and otherwise the stored password is removed. The commit happens
	 * before validation, so even empty input replaces what was stored.
	 */
	public void loginApp(View view) {

		username = usernametxt.getText().toString();
		password = passwordtxt.getText().toString();
		edit = sharedPreferences.edit();
		edit.putString("username", username);
		if (checkboxs.isChecked()) {
			edit.putString("password", password);
			edit.putBoolean("check", true);
		} else {
			edit.remove("password");
			edit.putBoolean("check", false);
		}

		edit.commit();
		// Fields are checked in order; the first empty one gets an alert and focus, and no request
		// is sent.
		if (username.equals("")) {
			Comman.CallAlertDialog(Login.this, "Please enter username.");
			usernametxt.requestFocus();
		} else if (password.equals("")) {
			Comman.CallAlertDialog(Login.this, "Please enter password.");
			passwordtxt.requestFocus();
		} else {
			isInternetPresent = network.isConnectingToInternet(Login.this);
			if (isInternetPresent) {

				// The dialog is shown before the worker starts; updateResultsInUI dismisses it
				// once the reply has been handled.
				progDialog = ProgressDialog.show(this, "", "Wait...");
				Thread t = new Thread() {
					public void run() {
						// UserLogin blocks on the network call, so the post below runs only after
						// result has been set.
						UserLogin(username, password);
						mHandler.post(mUpdateResults);
					}
				};
				t.start();
			} else {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				alertbox.setTitle("       No Connection!");
				alertbox.setMessage("     Check Network Connection");
				alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertbox.show();
			}
		}

	}


	/**
	 * Member counterpart of loginApp: both usernames are always saved, while the password and the
	 * "member_check" flag are saved only when the member box is ticked.
	 */
	public void memberLoginApp(View view) {

		memberUsername = memberUsernameEt.getText().toString();
		employeeUsername = employeeUsernameEt.getText().toString();
		memberpassword = memberPasswordEt.getText().toString();
		edit = sharedPreferences.edit();
		edit.putString("member_username", memberUsername);
		edit.putString("employee_username", employeeUsername);
		if (memberLoginCb.isChecked()) {
			edit.putString("member_password", memberpassword);
			edit.putBoolean("member_check", true);
		} else {
			edit.remove("member_password");
			edit.putBoolean("member_check", false);
		}

		edit.commit();
		// Checks member username, then employee username, then password; the first empty one stops
		// the submit.
		if (memberUsername.equals("")) {
			Comman.CallAlertDialog(Login.this, "Please enter member username.");
			memberUsernameEt.requestFocus();
		} else if (employeeUsername.equals("")) {
			Comman.CallAlertDialog(Login.this, "Please enter employee username.");
			employeeUsernameEt.requestFocus();
		} else if (memberpassword.equals("")) {
			Comman.CallAlertDialog(Login.this, "Please enter member password.");
			memberPasswordEt.requestFocus();
		} else {
			isInternetPresent = network.isConnectingToInternet(Login.this);
			if (isInternetPresent) {

				progDialog = ProgressDialog.show(this, "", "Wait...");
				Thread t = new Thread() {
					public void run() {
						// Runs the member request off the UI thread, then posts the same result
						// handler used by the standard login.
						memberUserLogin(memberUsername, employeeUsername, memberpassword);
						mHandler.post(mUpdateResults);
					}
				};
				t.start();
			} else {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
				alertbox.setTitle("       No Connection!");
				alertbox.setMessage("     Check Network Connection");
				alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertbox.show();
			}
		}


	}


	/**
	 * Runs on the worker thread; the reply string is kept in result for updateResultsInUI.
	 */
	public void UserLogin(String username, String password) {
		result = JsonWebserviceManager.Login(username, password,
				getApplicationContext());
	}

	public void memberUserLogin(String memberUsername, String employeeUsername, String memberPassword) {
		result = JsonWebserviceManager.memberLogin(memberUsername, employeeUsername, memberPassword,
				getApplicationContext());
	}

	/**
	 * Runs on the UI thread after either login request. It parses result, and when responsecode is
	 * "0" it saves user_id, employee_id and token to preferences and to JsonWebserviceManager,
	 * saves the first memberAccess entry as JSON, then opens Home. Any other code shows the
	 * server's status text. A JSONException only prints a stack trace, so the user stays on this
	 * screen with the dialog already closed.
	 */
	private void updateResultsInUI() {
		progDialog.dismiss();
		// A request that failed (no connection, time-out) leaves no reply to read
		if (result == null) {
			Comman.CallAlertDialog(Login.this, "     Check Network Connection");
			return;
		}

		try {

			JSONObject ob = new JSONObject(result);
			String status = ob.getString("status");
			String responsecode = ob.getString("responsecode");
			// The code is compared as text, so the value "0" means success and anything else is
			// shown as an error.
			if (responsecode.equals("0")) {

				JSONObject json = ob.getJSONObject("responsepacket");
				edit = sharedPreferences.edit();
				edit.putString("userid", json.getString("user_id"));
				edit.putString("employe_id", json.getString("employee_id"));
				JsonWebserviceManager.user_id = json.getString("user_id");
				// isNull is true both for a missing key and for a JSON null; either way an empty
				// token is stored, and MainActivity treats an empty token as not logged in.
				if (!json.isNull("token")) {
					edit.putString("token", json.getString("token"));
					JsonWebserviceManager.token = json.getString("token");
				} else {
					edit.putString("token", "");
					JsonWebserviceManager.token = "";
				}

				// The same reply is parsed again with Gson into typed objects; only element 0 of
				// memberAccess is turned back into JSON and saved as "login_response".
				LoginResponse loginResponse = new Gson().fromJson(result, LoginResponse.class);
				final String memberAccessJson = new Gson().toJson(loginResponse.getResponsepacket().getMemberAccess().get(0));
				edit.putString("login_response",memberAccessJson);

				// Committed before Home starts, so Home can read the saved values.
				edit.commit();
				Intent intent = new Intent(Login.this, Home.class);
				startActivity(intent);
			} else {

				Comman.CallAlertDialog(Login.this, status);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		// Runs on the UI thread because it is posted through mHandler.
		public void run() {
			updateResultsInUI();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so back cannot close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	public void whoThisApp(View view) {
	}

	public void fogotPAssword(View view) {
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "message" extra and shows it in a toast; the wake lock is taken and
			// released around the toast only when aController is set.
			String newMessage = intent.getExtras().getString("message");
			// Waking up mobile if it is sleeping
			if (aController != null)
				aController.acquireWakeLock(getApplicationContext());

			// Showing received message
			Toast.makeText(getApplicationContext(),
					"Got Message: " + newMessage,
					Toast.LENGTH_LONG).show();

			// Releasing wake lock
			if (aController != null)
				aController.releaseWakeLock();

		}
	};
}
