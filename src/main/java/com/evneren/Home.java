/*
 * Serves as the dashboard after login and routes each button to a feature screen. Several buttons
 * are gated by permission flags from the stored login response, where only a value of 1 grants
 * access. While the activity exists, a receiver registered in onCreate and removed in onDestroy
 * turns "gcm.DISPLAY_MESSAGE" broadcasts into toasts. Logout runs in stages. LogoutApp checks
 * connectivity and starts a worker that calls UserLogout, which stores the reply in result. The
 * worker posts mUpdateResults, and updateResultsInUI then clears the token and opens Login.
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
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.evneren.loginresponsedata.LoginResponse;
import com.evneren.utilies.Utils_2;

import database.Clientbookinglistingdata;
import database.PetDetailsData;
import database.Pet_Sitter_data;
import database.mainbookingdata;
import database.mainpet;
import database.schedulelistdata;

import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Activity
{
	ImageButton logout,help,schedule,calender,booking,appointments,pet_sitters,pets,client;
	Controller aController;
	SharedPreferences shp,preferences;
	/**
	 * Public statics shared with other screens across activity instances; nothing in this class
	 * assigns them.
	 */
	public static schedulelistdata appdata;
	public static Pet_Sitter_data petsitterdata;
	public static PetDetailsData petDetail;
	public static mainpet dataobj;
	public static Clientbookinglistingdata data;
	public static mainbookingdata bookingdata;
	ProgressDialog progDialog;
	/**
	 * Loaded once in initializeViews; when it is null, every gated button shows the access-denied
	 * toast.
	 */
	LoginResponse.MemberAccess mLoginResponse;
	
	final Handler mHandler = new Handler();
	String result = "";
	
	 /**
	  * Posted by the logout worker so that updateResultsInUI runs on the main thread, the thread
	  * that owns mHandler.
	  */
	 final Runnable mUpdateResults = new Runnable() {
	        public void run() {
	            updateResultsInUI();
	        }
	    };
	    
	@Override	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		aController = (Controller) getApplication();
		
		initializeViews();
		// From API 34, a receiver registered at runtime must declare its export state;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
			registerReceiver(mHandleMessageReceiver,new IntentFilter("gcm.DISPLAY_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);
		}
		else{
			registerReceiver(mHandleMessageReceiver,new IntentFilter("gcm.DISPLAY_MESSAGE"));
		}
			
	}

	public void initializeViews()
	{
		shp=PreferenceManager.getDefaultSharedPreferences(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		mLoginResponse = Utils_2.getSharedPrefernceData(Home.this);
		// Comman.userid is a shared static, refreshed from preferences each time Home is created;
		// it is "" when no id is stored.
		Comman.userid=preferences.getString("userid", "");
		logout=(ImageButton)findViewById(R.id.logout);
		pets=(ImageButton)findViewById(R.id.pets);
		client=(ImageButton)findViewById(R.id.client);
		appointments=(ImageButton)findViewById(R.id.appointments);
		pet_sitters=(ImageButton)findViewById(R.id.pet_sitters);
		help=(ImageButton)findViewById(R.id.help);
		schedule=(ImageButton)findViewById(R.id.schedule);
		calender=(ImageButton)findViewById(R.id.calender);
		booking=(ImageButton)findViewById(R.id.booking);
		
		
		// Only a "notification" extra equal to "Yes" shows notification_message through the
		// controller; the null checks skip a missing bundle or key.
		if(getIntent().getExtras()!=null){
			String str_not=getIntent().getExtras().getString("notification");
			if(str_not!=null){
			if(str_not.equals("Yes")){
				String message = getIntent().getExtras().getString("notification_message");
				aController.showNotificationMessage(Home.this, message);
			}
			}
		}
		
	}
	
	
	@Override
    protected void onDestroy() {
        // The catch stops a failed unregister, such as the IllegalArgumentException for an
        // unregistered receiver, from skipping super.onDestroy.
        try {
            unregisterReceiver(mHandleMessageReceiver);
        } catch (Exception e) {
            Log.e("EDDY", "UnRegister Receiver Error> " + e.getMessage());
        }
        super.onDestroy();
    }
	
	// Create a broadcast receiver to get message and show on screen 
	  private final BroadcastReceiver mHandleMessageReceiver = 
	    new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {

	            // The wake lock is held only while this one broadcast is handled, being acquired
	            // and released within the same call.
	            if (aController != null) {
	                aController.acquireWakeLock(getApplicationContext());
	            }

	            String newMessage = intent.getStringExtra("message");
	            
	            // A toast appears only when the controller reports the app visible; a null message
	            // shows nothing.
	            if (newMessage != null && Controller.isActivityVisible()) {
	                Toast.makeText(getApplicationContext(),newMessage, Toast.LENGTH_SHORT).show();
	            }
	            
	            if (aController != null) {
	                aController.releaseWakeLock();
	            }
	        }
	    };
	    
	    
	
	public void Booking_Tag(View v)
	{
		// Access needs the flag to be exactly 1. For example, 0, 2 or absent login data all show
		// the access-denied toast; the same rule gates sitters, pets and clients.
		if (mLoginResponse!=null && mLoginResponse.getBookings()==1){
			
			Intent i=new Intent(Home.this,Main_Booking.class);
			startActivity(i);
			
		}else {
			
			Toast.makeText(Home.this, getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	public void Calender_show(View v)
	{
		Intent i=new Intent(Home.this,Calendar.class);
		startActivity(i);
	}
	
	public void SChedule_List(View v)
	{
		Intent i=new Intent(Home.this,Schedule.class);
		startActivity(i);
	}
	
	public void Pet_Sitters_list(View v)
	{
		
		if (mLoginResponse!=null && mLoginResponse.getPetSittersBrowse()==1){
			
			Intent i=new Intent(Home.this,Pet_Sitters.class);
			startActivity(i);
			
		}else {
			Toast.makeText(Home.this, getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void Add_Pet(View v)
	{
		if (mLoginResponse!=null && mLoginResponse.getPetBrowse()==1){
			
			Intent i=new Intent(Home.this,PetMainList.class);
			startActivity(i);
			
		}else {
			Toast.makeText(Home.this, getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
		}
		
	}

	public void Add_new_Appointments(View v)
	{
		// Add_Appointments is configured through statics that are set before startActivity: its
		// label, button text and an empty booking type.
		Add_Appointments.lable="Add Appointments";
		Add_Appointments.butstr="Add";
		Add_Appointments.bookingtype="";
		Intent i=new Intent(Home.this,Add_Appointments.class);
		startActivity(i);
	}
	
	/**
	 * Clears all notifications, the in-memory token and the stored "token" preference, then opens
	 * Login; it runs only after a parsed logout reply.
	 */
	public void LogoutAppRedirect()
	{
		SharedPreferences.Editor editor = preferences.edit();
		NotificationManagerCompat.from(this).cancelAll();
		editor.commit();
		JsonWebserviceManager.token="";
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putString("token", "").apply();
		Log.e("shdfsd",""+sp.getString("token", ""));
		Intent i=new Intent(Home.this,Login.class);
		startActivity(i);
	}
	
	public void Client_List(View v)
	{
	
		if (mLoginResponse!=null && mLoginResponse.getOwnerBrowse()==1){
			
			Intent i=new Intent(Home.this,Client_List.class);
			startActivity(i);
			
		}else {
			
			Toast.makeText(Home.this, getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
		}
		
		
	}
	
	
	public void Help_Terms(View v)
	{
		Intent i=new Intent(Home.this,Help.class);
		startActivity(i);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back is consumed, so it neither leaves Home nor reaches onBackPressed; Home is left
        // through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK ) { 
           return true;  
        }
        return super.onKeyDown(keyCode, event);  
   }  
	
	public void LogoutApp(View v)
	{
		// Connectivity is checked first; without it, a dialog is shown and no request is made.
		boolean isInternetPresent = network.isConnectingToInternet(this);  
		if( isInternetPresent ) { 
			progDialog= ProgressDialog.show(Home.this, "", "Wait...");
			new Thread() 
			{
				public void run() 
				{
					// UserLogout fills result on the worker thread, and the post then hands
					// control to updateResultsInUI on the main thread.
					UserLogout();
					mHandler.post(mUpdateResults);
				}
			}.start();
		}else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("       No Connection!");
			builder.setMessage("     Check Network Connection");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {

				}
			});
			builder.show();
		}		
				
	}

	
    public void UserLogout(){

		result = JsonWebserviceManager.Logout(getApplicationContext());
		
		Log.e("result",""+result);
  }
    
    /**
     * Redirects to Login whenever the reply parses and has both keys, whatever their values. A
     * parse failure or a missing key leaves the user here, as does a failed request, which is told.
     */
    private void updateResultsInUI() 
	   {
		   progDialog.dismiss();
		   if (result == null) {
			   Comman.CallAlertDialog(Home.this, "     Check Network Connection");
			   return;
		   }
		   JSONObject jObject;
		   try {
			   jObject = new JSONObject(result);
			   String status = jObject.getString("status");
			   String responsecode = jObject.getString("responsecode");
			   
			   // The progress dialog was dismissed at the top, so none is left attached when Login
			   // opens.
			   LogoutAppRedirect();
			   
		} catch (JSONException e) {
			e.printStackTrace();
		}
	 }
}
