/*
 * Holds the forced-logout path shared by screens: UserLogoutForce stores the preferences and
 * context in static fields and asks the server to log out, and the reply callback posts
 * mUpdateResults to the static handler, which clears stored preferences, notifications and the
 * token and opens Login.
 */
package com.evneren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

public class BaseActivity extends Activity {

    static SharedPreferences shp;
    static SharedPreferences preferences;
    static String result = "";
    static final Handler mHandler = new Handler();
    /**
     * Overwritten on each UserLogoutForce call; mUpdateResults uses the latest one.
     */
    private static Context mContext;

    public static void UserLogoutForce(Context context)
    {
        shp = PreferenceManager.getDefaultSharedPreferences(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        mContext = context;
        // Redirect to login once the server has answered the logout call
        JsonWebserviceManager.Logout(context, response -> mHandler.post(mUpdateResults));
    }

    static final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUI(mContext);
        }
    };

    private static void updateResultsInUI(Context context) {
        // Back in UI thread -- update our UI elements based on the data in result
        LogoutAppRedirect(context);
    }
    
    public static void LogoutAppRedirect(Context context)
    {     	 
         // preferences must already be set by UserLogoutForce or onCreate, or this line fails.
         SharedPreferences.Editor editor = preferences.edit();
        //cancel any shown notifications
         NotificationManagerCompat.from(context).cancelAll();
         editor.clear();
         editor.commit();
        // The token is cleared in JsonWebserviceManager's static field and, below, under the
        // "token" key after clear().
        JsonWebserviceManager.token ="";

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

         prefs.edit().putString("token", "").apply();

        Log.e("shdfsd", prefs.getString("token", ""));
         context.startActivity(new Intent(context,Login.class));	
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
        shp = PreferenceManager.getDefaultSharedPreferences(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}
}
