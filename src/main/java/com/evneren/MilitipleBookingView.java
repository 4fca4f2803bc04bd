/*
 * Shows the details of one multiple booking and lets the user edit it, delete it or send its
 * invoice. On creation it takes a booking JSON from one of three `Home` holders, chosen by the
 * static `bookingtype`, and reads the booking id from it. It then fetches the full details on a
 * worker thread. Each request (details, delete, invoice) follows the same steps: a progress dialog
 * is shown, a worker thread stores the server reply in the shared `result` field, and `mHandler`
 * posts a runnable that parses that reply on the UI thread. In each of these parsers, a
 * `responsecode` of "440" leads to a forced logout once the user taps OK.
 */
package com.evneren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evneren.utilies.Utils_2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MilitipleBookingView extends Activity{

	TextView ownertxt,pettxt,sertxt,bookingdatetxt,startdatext,endtxt,providedtxt,walktxt,durtxt,
	servicedatetxt,costtxt,notestxt,backtxt,reminderTxt,need_reminder,reminder_before;
	
	/**
	 * Static, so the value lasts beyond one instance. "1" selects appointment data and a return to
	 * `Calendar`; "2" or any other value selects booking data and a return to `Main_Booking`.
	 */
	static String bookingtype="";
	
	/**
	 * Stays empty if the chosen JSON lacks the id key. The requests below are then sent with that
	 * empty id.
	 */
	String booking_ID = ""; 
	JSONObject objR;
	ProgressDialog progDialog;
	/**
	 * Written by whichever worker thread ran last and read by the matching UI runnable. The
	 * runnable is posted only after the assignment, so it sees that request's reply.
	 */
	String result="";
	
	Button edit_btu,edit_dele;
	/**
	 * Created when the activity is constructed on the main thread, so runnables posted from worker
	 * threads run on the UI thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Built as "hours:minutes" from the walk fields of the details reply; `calculateReminderTime`
	 * splits it back apart.
	 */
	String walktxt_concat="";
	/**
	 * Hours and minutes of the reminder offset. Both are set to "0" when the booking has no
	 * reminder.
	 */
	String reminder_time_h,reminder_time_m;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_militiple_booking_view);
		initializeViews();
	}
	
	public void initializeViews()
	{
		// The id key differs by source: appointment JSON uses "booking_id", the two booking
		// holders use "id".
		if(bookingtype.equals("1"))
		{
			objR=Home.appdata.getAppointmentJson();
			Log.e("alexmorgan", objR.toString());
			try {
				booking_ID = objR.getString("booking_id");
				Log.e("booking_IDbooking_ID", booking_ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(bookingtype.equals("2"))
		{
			objR=Home.data.getBookingJson();
			Log.e("alexmorgan", objR.toString());
			try {
				booking_ID = objR.getString("id");
				Log.e("booking_IDbooking_ID", booking_ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			objR=Home.bookingdata.getBookingJson();
			try {
				booking_ID = objR.getString("id");
				Log.e("booking_IDbooking_ID", booking_ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		ownertxt = (TextView) findViewById(R.id.ownertxt);
		pettxt = (TextView) findViewById(R.id.pettxt);
		sertxt = (TextView) findViewById(R.id.sertxt);
		bookingdatetxt = (TextView) findViewById(R.id.bookingdatetxt);
		startdatext = (TextView) findViewById(R.id.startdatext);
		endtxt = (TextView) findViewById(R.id.endtxt);
		providedtxt = (TextView) findViewById(R.id.providedtxt);
		walktxt = (TextView) findViewById(R.id.walktxt);
		durtxt = (TextView) findViewById(R.id.durtxt);
		servicedatetxt = (TextView) findViewById(R.id.servicedatetxt);
		costtxt = (TextView) findViewById(R.id.costtxt);
		notestxt = (TextView) findViewById(R.id.notestxt);
		reminderTxt = (TextView) findViewById(R.id.reminderTxt);
		need_reminder = (TextView) findViewById(R.id.need_reminder);
		reminder_before = (TextView) findViewById(R.id.reminder_before);
		edit_dele = (Button) findViewById(R.id.edit_dele);
		edit_btu = (Button) findViewById(R.id.edit_btu);
		backtxt = (TextView) findViewById(R.id.backtxt);
		// Gives the same navigation as `onBackPressed`, but it calls `finish` directly instead of
		// the default back handling.
		backtxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("CDA", "onBackPressed Called");
				if (bookingtype.equals("1")) {
					Intent is = new Intent(MilitipleBookingView.this,Calendar.class);
					startActivity(is);
				} else {
					Intent is = new Intent(MilitipleBookingView.this,Main_Booking.class);
					startActivity(is);
				}
				finish();
			}
		});
		// Called last, so every view above is bound before the details reply is posted back and
		// written into them.
		webservice();
    }
	
	public  void Edit_Booking(View v) {
		// The tap does anything only when the stored edit flag equals 1; otherwise the button is
		// silently ignored.
		if (Utils_2.getSharedPrefernceData(MilitipleBookingView.this).getBookedit()==1) {
			// Sets the edit screen's static fields before starting it. `Booking_ID` and `oid` were
			// already stored there by `updateResultsInUI`.
			MiltipelBooking.bookingtype = "1";
			MiltipelBooking.lablestr = "Edit Multiple Booking";
			MiltipelBooking.butstr = "Save";
			startActivity(new Intent(MilitipleBookingView.this,
					MiltipelBooking.class));
		} 
	}
	
	public void Delete_Booking(View v)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MilitipleBookingView.this);

		// set dialog title
		alertDialogBuilder.setTitle("Are you sure you want to delete?");
		alertDialogBuilder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is shown on the UI thread before the worker starts, so
				// `updateResultsInUI2` always has a dialog to dismiss.
				progDialog = ProgressDialog.show(MilitipleBookingView.this, "", "Wait...");
				new Thread(){
					@Override
					public void run()
					{ 
						try{
							// Runs the network call off the UI thread. If it throws,
							// `mUpdateResults2` is never posted and only the progress dialog is
							// dismissed.
							Booking_delete(booking_ID);
							mHandler.post(mUpdateResults2);
						}
						catch(Exception e)
						{
							progDialog.dismiss();
						}
					}	
				}.start();
			}
		}).setNegativeButton("No",new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// create alert dialog
		final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();  
	}
	
	public void Booking_delete(String bookingid)
	{
		result = JsonWebserviceManager.BookingDelete(bookingid);
		Log.e("result", result);
	}
	
	final Runnable mUpdateResults2 = new Runnable()
    {
    	public void run(){
    		updateResultsInUI2();
    	}
    };
	
    private void updateResultsInUI2()
    {
    	// Dismissed before parsing, so the dialog goes away even when the reply is not valid JSON.
    	progDialog.dismiss();
    	
    	try {
			JSONObject obj = new JSONObject(result);
			Log.e("jsonString>>>", obj.toString());
			String status = obj.getString("status");
			String responsecode = obj.getString("responsecode");
			// Success needs this exact status text, trailing space included, plus code "0". Any
			// other status with code "0" falls to the last branch, which only logs.
			if (status.equals("Booking deleted successfully ") && responsecode.equals("0")) {
				
				Log.e("check if", "check if");
				AlertDialog.Builder builder = new AlertDialog.Builder(MilitipleBookingView.this);
				builder.setCancelable(false);
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(MilitipleBookingView.this,
								Main_Booking.class);
						startActivity(intent);
					}
				});
				builder.show();
				
        	}
			else if(responsecode.equals("440"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(MilitipleBookingView.this);
				builder.setTitle("EvneRen");
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					         public void onClick(DialogInterface dialog, int which)
					         {
					        	 // The logout runs only after the user acknowledges the server
					        	 // message.
					        	 BaseActivity.UserLogoutForce(MilitipleBookingView.this);
					         }
					      });
				builder.show();
			 }
			else
			{
				Log.e("check else", "check else");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void sendInvoice(View v)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MilitipleBookingView.this);

		// set dialog title
		alertDialogBuilder.setTitle("Are you sure you want to send invoice?");
		alertDialogBuilder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				progDialog = ProgressDialog.show(MilitipleBookingView.this, "", "Wait...");
				new Thread(){
					@Override
					public void run()
					{ 
						try{
							// Same worker pattern as delete; the reply lands in `result` for
							// `updateResultsInUI3`.
							sendBookingInvoiceService(booking_ID);
							mHandler.post(mUpdateResults3);
						}
						catch(Exception e)
						{
							progDialog.dismiss();
						}
					}	
				}.start();
			}
		}).setNegativeButton("No",new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		// create alert dialog
		final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();  
	}
    
    public void sendBookingInvoiceService(String bookingid)
	{
		result = JsonWebserviceManager.sendBookingInvoice(bookingid);
		Log.e("result", result);
	}
    
    final Runnable mUpdateResults3 = new Runnable()
    {
    	public void run()
    	{
    		updateResultsInUI3();
    	}
    };
    
    private void updateResultsInUI3()
    {
    	progDialog.dismiss();
    	try {
			JSONObject obj = new JSONObject(result);
			Log.e("jsonString>>>", obj.toString());
			String status = obj.getString("status");
			String responsecode = obj.getString("responsecode");
			// The success text must match exactly, including the final period, for the success
			// dialog and return to `Main_Booking`.
			if (status.equals("Invoice sent successfully.") && responsecode.equals("0")) {
				
				Log.e("check if", "check if");
				AlertDialog.Builder builder = new AlertDialog.Builder(MilitipleBookingView.this);
				builder.setCancelable(false);
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(MilitipleBookingView.this,
								Main_Booking.class);
						startActivity(intent);
					}
				});
				builder.show();
				
        	}
			else if(responsecode.equals("440"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(MilitipleBookingView.this);
				builder.setTitle("EvneRen");
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					         public void onClick(DialogInterface dialog, int which)
					         {
					        	 BaseActivity.UserLogoutForce(MilitipleBookingView.this);
					         }
					      });
				builder.show();
			 }
			else
			{
				// Unlike the delete parser, any other reply here shows the server status to the
				// user.
				Comman.CallAlertDialog(MilitipleBookingView.this, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void webservice()
	{
		progDialog = ProgressDialog.show(MilitipleBookingView.this, "", "Wait...");
		new Thread() {
			public void run() {
				try {
					// Sets a shared static flag before the request; the value stays after this
					// screen closes.
					Comman.bookingType = "BookingDetails";
					Booking_Details(booking_ID);
					mHandler.post(mUpdateResults);
				} catch (Exception e) {
					progDialog.dismiss();
				}
			}
		}.start();
	}
	
	public void Booking_Details(String bookingid)
	{
		result=JsonWebserviceManager.multiplebookingdetails(bookingid);
		Log.e("result", result);
	}
	
	final Runnable mUpdateResults = new Runnable()
    {
    	public void run()
    	{
    		updateResultsInUI();
    	}
    };
	
    private void updateResultsInUI()
    {
    	progDialog.dismiss();
    	try
    	{
    		JSONObject jobj = new JSONObject(result);
			Log.e("jsonString>>>", jobj.toString());
			String status = jobj.getString("status");
			String responsecode = jobj.getString("responsecode");
			// Views are filled only when status is "Ok" and the code is "0"; any other reply
			// leaves them with their layout text.
			if (status.equals("Ok") && responsecode.equals("0")) {
				JSONObject jobj2 = jobj.getJSONObject("responsepacket");
				ownertxt.setText(jobj2.getString("clientname"));
				if (!jobj2.getString("pets").equals("")) {
					pettxt.setText(jobj2.getString("pets"));
				} else {
					pettxt.setText("N/A");
				}
				// An unnamed sitter arrives as a single space, not an empty string, so that is the
				// value tested.
				if (jobj2.getString("selpetsittername").equals(" ")) {
					sertxt.setText("N/A");
				} else {
					sertxt.setText(jobj2.getString("selpetsittername"));
				}
				if (!jobj2.getString("bookdate").equals("")) {
					bookingdatetxt.setText(jobj2.getString("bookdate"));
				} else {
					bookingdatetxt.setText("N/A");
				}
				// These two have no "N/A" fallback. `calculateReminderTime` later reads the start
				// text back from `startdatext`, so it must be set first.
				startdatext.setText(jobj2.getString("start"));
				endtxt.setText(jobj2.getString("end"));
				Log.e("service",jobj2.getString("service"));
				if (jobj2.getString("service").equals("")) {
					providedtxt.setText("N/A");
				} else {
					providedtxt.setText(jobj2.getString("service"));
				}
				if (jobj2.getString("walkhm").equals("")) {
					walktxt.setText("N/A");
				} else {
					walktxt.setText(jobj2.getString("walkhm"));
				}
				// For example, walkhm_h "1" and walkhm_m "30" give "1:30". Empty parts give
				// strings like ":30", which the reminder code reads as 0.
				walktxt_concat = jobj2.getString("walkhm_h")
						+ ":" + jobj2.getString("walkhm_m");
				if (jobj2.getString("durhm").equals("")) {
					durtxt.setText("N/A");
				} else {
					durtxt.setText(jobj2.getString("durhm"));
				}
				servicedatetxt.setText(jobj2.getString("allscatterdays"));
				if (jobj2.getString("cost").equals("")) {
					costtxt.setText("N/A");
				} else {
					costtxt.setText(jobj2.getString("cost"));
				}
				if (jobj2.getString("comments").equals("")) {
					notestxt.setText("N/A");
				} else {
					notestxt.setText(jobj2.getString("comments"));
				}

				// "0" means no reminder, so the time is not computed. Any other value is treated
				// as a reminder request.
				if (jobj2.getString("reminder_needed").equals("0")) {
					need_reminder.setText("No");
					reminder_before.setText("N/A");
					reminderTxt.setText("Not set");
					reminder_time_h = "0";
					reminder_time_m = "0";
				} else {
					reminder_time_h = jobj2.getString("reminder_time_h");
					reminder_time_m = jobj2.getString("reminder_time_m");
					need_reminder.setText("Yes");
					// Each part is left-padded to two digits, so "2" shows as "02", and the
					// `Comman` suffixes are added after each part.
					reminder_before.setText(Comman.paddingLeft(reminder_time_h, '0', 2)
                            + Comman.reminderPostFix + " " +
                            Comman.paddingLeft(reminder_time_m, '0', 2)
                            + Comman.reminderTimePostFix);
					// Must run after `startdatext` and `walktxt_concat` are set above, since it
					// reads both.
					calculateReminderTime();
				}
				// Stored on the edit screen so `Edit_Booking` can open it for this booking.
				MiltipelBooking.Booking_ID=jobj2.getString("booking_id");
				MiltipelBooking.oid=jobj2.getString("oid");
			}
			else if(responsecode.equals("440"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(MilitipleBookingView.this);
				builder.setTitle("EvneRen");
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					         public void onClick(DialogInterface dialog, int which) {
					        	 BaseActivity.UserLogoutForce(MilitipleBookingView.this);
					         }
					      });
				builder.show();
			 }
			else
			 {
				// Any other failure shows the server status with an OK button that only closes the
				// dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(MilitipleBookingView.this);
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					         public void onClick(DialogInterface dialog, int which) {
					         }
					      });
				builder.show();
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		if(bookingtype.equals("1"))
		{
			Intent is=new Intent(MilitipleBookingView.this,Calendar.class);
			startActivity(is);
		}
		else{
			Intent is=new Intent(MilitipleBookingView.this,Main_Booking.class);
			startActivity(is);
		}
		
		// Default back handling already finishes the activity. The navigation intent is started
		// first so the target screen opens as this one closes.
		super.onBackPressed();
		finish();
	}
	
	// Reminder time = start date + walk duration - reminder offset
	public void calculateReminderTime() {

		// Reads the displayed start date rather than the JSON, so it relies on `updateResultsInUI`
		// having just set it.
		String str_startdate = startdatext.getText().toString().trim();

		Date myDate = null;

		DateFormat sourceFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

		try {
			// The pattern holds only a date, so myDate is local midnight of the start day. Month
			// abbreviations are matched in English, as the server sends them. If parsing fails,
			// myDate stays null and reminderTxt keeps whatever text it already had.
			myDate = sourceFormat.parse(str_startdate);

			Log.d("EDDY", str_startdate + " = " + myDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		if(myDate != null) {
			// walktxt_concat is always built as hour + ":" + minute, so the split keeps both
			// parts, empty ones too. An empty part counts as 0; others must be numeric.
			String[] separated = walktxt_concat.split(":", -1);
			String hour_str = separated[0].equals("") ? "0" : separated[0];
			String minute_str = separated[1].equals("") ? "0" : separated[1];

			String reminderTimeHr = reminder_time_h;
			String reminderTimeMin = reminder_time_m;

			long reminderOffsetMillis = 0;

			if(!reminderTimeHr.equals("")) {
				// For example, a 1 h 15 min reminder gives 3,600,000 + 900,000 = 4,500,000 ms to
				// subtract.
				reminderOffsetMillis = (Integer.parseInt(reminderTimeHr) * 3600 * 1000);
			}

			if(!reminderTimeMin.equals("")) {
				reminderOffsetMillis = reminderOffsetMillis + (Integer.parseInt(reminderTimeMin) * 60 * 1000);
			}

			long myTime = myDate.getTime();


			// Adds the walk time to midnight of the start day. A walk of "9:30" adds 34,200,000
			// ms, which gives 09:30.
			myTime = myTime + (Integer.parseInt(hour_str) * 3600 * 1000);
			myTime = myTime + (Integer.parseInt(minute_str) * 60 * 1000);

			// Continuing the example: 09:30 minus 1 h 15 min is 08:15. If the offset is larger
			// than the walk time, the result falls on the previous day, but only the time is
			// shown.
			Date reminderDate = new Date(myTime - reminderOffsetMillis);
			// Twelve-hour clock with AM/PM marker in the device's default locale, so the example
			// shows "08:15 AM".
			DateFormat df = new SimpleDateFormat("hh:mm a");
			String reminderTime = df.format(reminderDate);
			reminderTxt.setText(reminderTime);
		}
	}
}
