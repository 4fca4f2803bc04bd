/*
 * Loads one booking from the web service, fills a details screen with it, and lets the user edit,
 * delete or send an invoice for it. The static type value picks where the booking JSON comes from
 * and which screen back and the post-action OK buttons open. Each request runs on a worker thread,
 * stores its raw reply in the shared result field and posts a matching Runnable through mHandler,
 * whose update method parses the reply on the main thread. The details reply also fills the walk,
 * second-visit and reminder fields that calculateReminderTime later turns into the reminder text.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evneren.utilies.Utils_2;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details screen for a single booking.
 */
public class BookingDetalisview extends Activity {

	/**
	 * View references looked up once in initializeViews and written by updateResultsInUI. They
	 * must be bound before the details reply is parsed.
	 */
	TextView enddatetxt, starttxt, bookingdatetxt, servicedtxt,servicetxt, 
	pettxt, ownertxt,
	balancepaidtxt,dateBalancepaidtxt,outstanding ,
	datedeposit, depositPad
	, grandTotaltxt, tatalCosttxt, discounttxt, need_reminder,
	subtataltxt, additionaltxt, secondvisittxt, costpertxt, walkdurationtxt,
	walktimetxt, nooftxt,vatvalue,grand_total_with_vat;
	TextView notestxt;
	TextView backtxt,reminderTxt,reminder_before;
	/**
	 * Static, so the value lives on across instances of this screen. Only "0", "1" and "3" pick a
	 * JSON source and a back destination. Any other value leaves booking_ID as "" and opens no
	 * other screen on back.
	 */
	static String type="";

	/**
	 * Raw reply of the most recent request. The details, delete and invoice requests all overwrite
	 * it, and each posted Runnable reads it afterwards. The reminder hour and minute are kept here
	 * for calculateReminderTime.
	 */
	String result="",reminder_time_h,reminder_time_m;
	/**
	 * is_second_walk_input keeps its default of "0" until the details reply replaces it.
	 * calculateReminderTime shows a second-visit reminder only when it is "1".
	 */
	String booking_ID = "",is_second_walk_input = "0";
	/**
	 * Walk and second-visit hour and minute as strings, later joined as "h:m" and parsed in
	 * calculateReminderTime.
	 */
	String walktimetxt_h="0",walktimetxt_m="0",secondvisittxt_h="0",secondvisittxt_m="0";
	/**
	 * One dialog shared by all three requests. Each request replaces it, and the matching update
	 * method or mNoReply dismisses it.
	 */
	ProgressDialog progDialog;
	/**
	 * Booking JSON taken from one of the Home holders, chosen by type.
	 */
	JSONObject objR;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_booking_detalisview);
		initializeViews();
	}
	 
	LinearLayout butLayout;
	Button edit_btu,edit_dele;
	/**
	 * Reads the booking id, binds every view, starts the details request and wires the back text.
	 * The id has to be set before webservice() runs, because the worker thread reads booking_ID.
	 */
	public void initializeViews() {
		butLayout=(LinearLayout)findViewById(R.id.butLayout);
		backtxt=(TextView)findViewById(R.id.backtxt);
		// Types "0" and "1" read the id under the key "id" from different Home holders. A
		// JSONException only logs, so booking_ID stays "".
		if(type.equals("0")){
			objR=Home.data.getBookingJson();
			try {
			booking_ID=objR.getString("id");
			Log.e("booking_IDbooking_ID", booking_ID);
				} catch (JSONException e1) {
					e1.printStackTrace();
			}
			}
		
		 else if(type.equals("1")){
			 objR=Home.bookingdata.getBookingJson();
				try {
				booking_ID=objR.getString("id");
				Log.e("booking_IDbooking_ID", booking_ID);
					} catch (JSONException e1) {
						e1.printStackTrace();
				}
		}
		 
		
		
		 else if(type.equals("3")){
			 // The appointment JSON keeps the booking id under "booking_id", not "id".
			 objR=Home.appdata.getAppointmentJson();
				try {
				booking_ID=objR.getString("booking_id");
				Log.e("booking_IDbooking_ID", booking_ID);
					} catch (JSONException e1) {
						e1.printStackTrace();
				}
		}
		 
		 // Only a null id finishes the screen. An empty id still goes on to the request.
		 if(booking_ID==null)
				finish();
	
	
		notestxt = (TextView) findViewById(R.id.notestxt);
		
		balancepaidtxt = (TextView) findViewById(R.id.balancepaidtxt);
		dateBalancepaidtxt=(TextView)findViewById(R.id.dateBalancepaidtxt);
		outstanding = (TextView) findViewById(R.id.outstanding);
		datedeposit = (TextView) findViewById(R.id.datedeposit);
		depositPad = (TextView) findViewById(R.id.depositPad);
		
		grandTotaltxt = (TextView) findViewById(R.id.grandTotaltxt);
		vatvalue=(TextView)findViewById(R.id.vatvalue);
		grand_total_with_vat=(TextView)findViewById(R.id.grand_total_with_vat);
		discounttxt = (TextView) findViewById(R.id.discounttxt);
		subtataltxt = (TextView) findViewById(R.id.subtataltxt);
		additionaltxt = (TextView) findViewById(R.id.additionaltxt);
		
		tatalCosttxt = (TextView) findViewById(R.id.tatalCosttxt);
		secondvisittxt = (TextView) findViewById(R.id.secondvisittxt);
		
		costpertxt = (TextView) findViewById(R.id.costpertxt);
		walkdurationtxt = (TextView) findViewById(R.id.walkdurationtxt);
		
		
		walktimetxt = (TextView) findViewById(R.id.walktimetxt);
		servicetxt = (TextView) findViewById(R.id.servicetxt);
		

		enddatetxt = (TextView) findViewById(R.id.enddatetxt);
		starttxt = (TextView) findViewById(R.id.starttxt);

		bookingdatetxt = (TextView) findViewById(R.id.bookingdatetxt);
		servicedtxt = (TextView) findViewById(R.id.servicedtxt);

		
		pettxt = (TextView) findViewById(R.id.pettxt);
		ownertxt = (TextView) findViewById(R.id.ownertxt);
		nooftxt = (TextView) findViewById(R.id.nooftxt);
		reminderTxt = (TextView) findViewById(R.id.reminderTxt);
		need_reminder=(TextView)findViewById(R.id.need_reminder);
		reminder_before=(TextView)findViewById(R.id.reminder_before);
		
		edit_dele=(Button)findViewById(R.id.edit_dele);
		edit_btu=(Button)findViewById(R.id.edit_btu);
		
		// Called after all views are bound, since the reply handler writes into them.
		webservice();
		//***********backbuton*************

		backtxt.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the list screen that matches type, then finishes. The same mapping is used
				// by onBackPressed and by the OK buttons after delete and invoice: "0" opens
				// Client_Booking_List, "1" opens Main_Booking and "3" opens Calendar.
				if(type.equals("0")){
					Log.d("CDA", "onBackPressed Called");
					Intent intent = new Intent(BookingDetalisview.this,
							Client_Booking_List.class);
					startActivity(intent);
					
				}
				 else if(type.equals("1")){
					 
					 Log.d("CDA", "onBackPressed Called");
						Intent intent = new Intent(BookingDetalisview.this,
								Main_Booking.class);
						startActivity(intent);
					
				}
				
				 else if(type.equals("3")){
					 Log.d("CDA", "onBackPressed Called");
						Intent intent = new Intent(BookingDetalisview.this,
								Calendar.class);
						startActivity(intent);
					
				}
				finish();
			}
		});
		//***********end*************
		

	}

	/**
	 * Fetches the details off the main thread. mHandler runs the outcome back on the main thread.
	 */
	public void webservice() {
		// This dialog is dismissed in updateResultsInUI once the worker posts its result back, or
		// in mNoReply when the request fails.
		progDialog = ProgressDialog.show(BookingDetalisview.this, "", "Wait...");
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					// Sets the shared Comman.bookingType flag before the call.
					Comman.bookingType = "BookingDetails";
					Booking_Details(booking_ID);
					// A null reply, or any exception in the call, posts mNoReply. Otherwise
					// mUpdateResults parses the reply.
					mHandler.post(result != null ? mUpdateResults : mNoReply);
				} catch (Exception e) {
					mHandler.post(mNoReply);
				}
			}
		};
		thread.start();
	}

	/**
	 * Blocking call to JsonWebserviceManager.BookingDetails. Its reply is stored in result for the
	 * posted Runnable to read.
	 */
	public void Booking_Details(String BookingId) {

		result = JsonWebserviceManager.BookingDetails(BookingId);

		Log.e("result", result);


	}

	/**
	 * Created while the activity is constructed on the main thread, so everything posted through
	 * it runs on that thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Shared failure path for all three requests: closes the progress dialog and shows a network
	 * alert.
	 */
	final Runnable mNoReply = new Runnable() {
		public void run() {
			progDialog.dismiss();
			Comman.CallAlertDialog(BookingDetalisview.this, "Check Network Connection");
		}
	};
	/**
	 * Runs updateResultsInUI. Its two timeout catches each show an alert naming the exception.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			try {
				updateResultsInUI();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();

				AlertDialog.Builder builder = new AlertDialog.Builder(
						BookingDetalisview.this);
				builder.setMessage("SocketTimeoutException ");

				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {

					}
				});

				AlertDialog alert = builder.show();
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();

				AlertDialog.Builder builder = new AlertDialog.Builder(
						BookingDetalisview.this);
				builder.setMessage("ConnectTimeoutException");

				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {

					}
				});

				AlertDialog alert = builder.show();
			}

		}
	};

	// *****************Booking_Details api*********************

	private void updateResultsInUI() throws SocketTimeoutException,
	ConnectTimeoutException {
		// Dismissed before parsing, so a parse failure does not leave the dialog up.
		progDialog.dismiss();
		// This already runs on the main thread through mHandler, so runOnUiThread runs the block
		// at once.
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					JSONObject jObject = new JSONObject(result);

					Log.e("jsonString>>>", jObject.toString());
					String status = jObject.getString("status");
					String responsecode = jObject
							.getString("responsecode");

					// Only status "Ok" together with responsecode "0" counts as success. Any other
					// pair shows the status text in an alert.
					if (status.equals("Ok") && responsecode.equals("0")) {

						JSONObject jsonresponsepacket = jObject
								.getJSONObject("responsepacket");

						ownertxt.setText(jsonresponsepacket
								.getString("booking_for"));
						
						// Stores the booking id in a static field on the edit screen. Edit_Booking
						// relies on this being set by a successful details reply.
						Client_Booking_edit.Booking_ID=jsonresponsepacket
								.getString("booking_id");
						pettxt.setText(jsonresponsepacket
								.getString("pets"));
						servicedtxt.setText(jsonresponsepacket
								.getString("serviced_by"));

						bookingdatetxt.setText(jsonresponsepacket
								.getString("booking_date"));
						starttxt.setText(jsonresponsepacket
								.getString("start_date"));
						enddatetxt.setText(jsonresponsepacket
								.getString("end_date"));
						servicetxt.setText(jsonresponsepacket
								.getString("service_provided"));
						walktimetxt.setText(jsonresponsepacket
								.getString("walk_time"));
						// Hour and minute parts are kept as strings and are not shown.
						// calculateReminderTime combines them with the start date.
						walktimetxt_h=jsonresponsepacket
								.getString("walk_time_h");
						walktimetxt_m=jsonresponsepacket
								.getString("walk_time_m");
						secondvisittxt.setText(jsonresponsepacket
								.getString("second_visit"));
						secondvisittxt_h=jsonresponsepacket
								.getString("second_visit_h");
						secondvisittxt_m=jsonresponsepacket
								.getString("second_visit_m");
						// Compared with "1" in calculateReminderTime to decide whether the second
						// visit gets a reminder.
						is_second_walk_input=jsonresponsepacket
								.getString("is_second_walk_input");
						walkdurationtxt.setText(jsonresponsepacket
								.getString("walk_duration"));
						costpertxt.setText(jsonresponsepacket
								.getString("cost_per_day"));
						tatalCosttxt.setText(jsonresponsepacket
								.getString("total_cost"));
						additionaltxt.setText(jsonresponsepacket
								.getString("additional_services"));
						subtataltxt.setText(jsonresponsepacket
								.getString("sub_total"));

						discounttxt.setText(jsonresponsepacket
								.getString("discount"));
						grandTotaltxt.setText(jsonresponsepacket
								.getString("grand_total"));
						
						vatvalue.setText(jsonresponsepacket
								.getString("vatvalue"));
						
						grand_total_with_vat.setText(jsonresponsepacket
								.getString("grand_total_with_vat"));
						

						depositPad.setText(jsonresponsepacket
								.getString("deposit_paid"));
						datedeposit.setText(jsonresponsepacket
								.getString("date_deposit_paid"));

						outstanding.setText(jsonresponsepacket
								.getString("outstanding_balance"));
						
						dateBalancepaidtxt.setText(jsonresponsepacket
								.getString("balancedate"));
						
						// A "balance" of exactly "0" shows "No". Any other value, including "",
						// shows "Yes".
						if(jsonresponsepacket.getString("balance").equals("0")){
						balancepaidtxt.setText("No");
						}
						else{
							balancepaidtxt.setText("Yes");
						}

						notestxt.setText(jsonresponsepacket
								.getString("comments"));

						// getInt throws JSONException if "no_of_day" is not numeric, and that
						// lands in the network-alert catch.
						int NoOfDay = jsonresponsepacket.getInt("no_of_day");
						nooftxt.setText(Integer.toString(NoOfDay));
						
						// A reminder_needed of "0" means no reminder.
						if(jsonresponsepacket
								.getString("reminder_needed").equals("0")){
							
							need_reminder.setText("No");reminder_before.setText("N/A");
							reminderTxt.setText("Not set");
							// Reset so a stale offset from an earlier reply cannot leak into the
							// reminder time.
							reminder_time_h="0";
							reminder_time_m="0";
							
						}else{
							reminder_time_h=jsonresponsepacket
									.getString("reminder_time_h");
							reminder_time_m=jsonresponsepacket
									.getString("reminder_time_m");
							
							need_reminder.setText("Yes");
	 						int len = 2;
							Character pad = '0';
						
							
						// Both parts go through Comman.paddingLeft with pad '0' and length 2, then
						// are joined with Comman's hour and minute suffixes for display.
						String rt_h=Comman.paddingLeft(reminder_time_h, pad, len);
						String rt_m=Comman.paddingLeft(reminder_time_m, pad, len);
						
							reminder_before.setText(rt_h+Comman.reminderPostFix+" "+rt_m+Comman.reminderTimePostFix);
						
							// Has to run after starttxt, walktimetxt_h/m, secondvisittxt_h/m and
							// is_second_walk_input are set above, because it reads all of them.
							calculateReminderTime();
						}
						
					}

					else {

						// The alert shows the server's status text with an OK button that does
						// nothing.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								BookingDetalisview.this);
						builder.setMessage(status);

						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

						AlertDialog alert = builder.show();

					}

				} catch (JSONException e) {
					e.printStackTrace();
					Comman.CallAlertDialog(BookingDetalisview.this, "Check Network Connection");
				}

			}
		});

	}
	/**
	 * Opens the list screen for type, then lets the default back handling run. finish() follows
	 * it.
	 */
	@Override
	public void onBackPressed() {

		
		if(type.equals("0")){
			Log.d("CDA", "onBackPressed Called");
			Intent intent = new Intent(BookingDetalisview.this,
					Client_Booking_List.class);
			startActivity(intent);
			
		}
		
		 else if(type.equals("1")){
			 
			 Log.d("CDA", "onBackPressed Called");
				Intent intent = new Intent(BookingDetalisview.this,
						Main_Booking.class);
				startActivity(intent);
			
		}
		
		 else if(type.equals("3")){
			 Log.d("CDA", "onBackPressed Called");
				Intent intent = new Intent(BookingDetalisview.this,
						Calendar.class);
				startActivity(intent);
			
		}

		super.onBackPressed();

		finish();
	}

	//***********Edit booking*************
	public void Edit_Booking(View v) {
		
		
		// Editing needs the stored getBookedit() flag to be 1. Otherwise an access-denied toast is
		// shown.
		if(Utils_2.getSharedPrefernceData(BookingDetalisview.this).getBookedit()==1){
		Client_Booking_edit.labletxt = "Edit Single Booking";
		Client_Booking_edit.buttonlable = "Save";
		Comman.bookingtrpe = "Edit";
		// These static labels configure the edit screen before it starts. It reads the booking id
		// from Client_Booking_edit.Booking_ID.
		Client_Booking_edit.backstrtype="1";
		Intent intent = new Intent(BookingDetalisview.this,
				Client_Booking_edit.class);
		startActivity(intent);
		
		
		}
		
		else{
			
			Toast.makeText(BookingDetalisview.this, getResources().getString(R.string.access_denied), Toast.LENGTH_SHORT).show();

		}
		
		// *****************************END***********************************

	}

	//***********delete Booking*************

	public void Delete_Booking(View v) {
		// Asks for confirmation first. "No" closes the dialog without any request.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BookingDetalisview.this);
		builder.setMessage("Are you sure you want to delete?");

		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {

				// Runs only after the user confirms. The delete request runs on a worker thread,
				// and a failure there dismisses the progress dialog and is told (mNoReply).
				progDialog = ProgressDialog.show(
						BookingDetalisview.this, "", "Wait...");
				Thread thread = new Thread() {

					@Override
					public void run() {
						try {
							Booking_delete(booking_ID);
							// The delete reply goes to mUpdateResults2. A null reply or an
							// exception goes to mNoReply.
							mHandler.post(result != null ? mUpdateResults2 : mNoReply);
						} catch (Exception e) {
							progDialog.dismiss();
							mHandler.post(mNoReply);
						}
					}
				};
				thread.start();
			}
		});

		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {

			}
		});

		AlertDialog alert = builder.show();

	}

	//*****************Booking_delete api*********************

	public void Booking_delete(String BookingId) {
		
		// Blocking delete call. Its reply replaces the shared result.
		result = JsonWebserviceManager.BookingDelete(BookingId);

		Log.e("result", result);

	}

	/**
	 * Main-thread step that parses the delete reply.
	 */
	final Runnable mUpdateResults2 = new Runnable() {
		public void run() {
		
			updateResultsInUI2();
		}
	};

	/**
	 * Treats the delete as successful only on an exact status match with responsecode "0". It then
	 * shows a dialog whose OK button opens the list screen for type.
	 */
	private void updateResultsInUI2(){

		progDialog.dismiss();
		try {
			JSONObject jObject = new JSONObject(result);
			
			Log.e("jsonString>>>", jObject.toString());
			String status = jObject.getString("status");
			String responsecode = jObject.getString("responsecode");

			// The status must match this text exactly, trailing space included. Any other wording
			// falls through to the later branches.
			if (status.equals("Booking deleted successfully ")&& responsecode.equals("0")) {

				Log.e("check if", "check if");

				android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
						this);

				// Not cancelable, so the user must press OK, which is where navigation happens.
				alertDialogBuilder.setCancelable(false);
				alertDialogBuilder.setMessage(status);

				alertDialogBuilder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,
									int arg1) {
								if(type.equals("0")){
									Log.d("CDA", "onBackPressed Called");
									Intent intent = new Intent(BookingDetalisview.this,
											Client_Booking_List.class);
									startActivity(intent);
									
								}
								
								 else if(type.equals("1")){
									 
									 Log.d("CDA", "onBackPressed Called");
										Intent intent = new Intent(BookingDetalisview.this,
												Main_Booking.class);
										startActivity(intent);
									
								}
								
								 else if(type.equals("3")){
									 Log.d("CDA", "onBackPressed Called");
										Intent intent = new Intent(BookingDetalisview.this,
												Calendar.class);
										startActivity(intent);
									
								}
								

							}
						});

				android.app.AlertDialog alertDialog = alertDialogBuilder
						.create();
				alertDialog.show();

			}else if (responsecode.equals("440")){
				android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
						this);
				alertDialogBuilder.setTitle("EvneRen");
				
				alertDialogBuilder.setMessage(status);
				
				alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0,int arg1) {
						BaseActivity.UserLogoutForce(BookingDetalisview.this);
					}
				});

				android.app.AlertDialog alertDialog = alertDialogBuilder
						.create();
				alertDialog.show();
			} else {
				Log.e("check else", "check else");

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	
		}
//********************************END*********************************************
	
	public void sendInvoice(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BookingDetalisview.this);
		builder.setMessage("Are you sure you want to send invoice?");

		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {

				progDialog = ProgressDialog.show(
						BookingDetalisview.this, "", "Wait...");
				Thread thread = new Thread() {

					@Override
					public void run() {
						try {
							sendBookingInvoiceService(booking_ID);
							// A null reply or an exception goes to mNoReply.
							mHandler.post(result != null ? mUpdateResults3 : mNoReply);
						} catch (Exception e) {
							progDialog.dismiss();
							mHandler.post(mNoReply);
						}
					}
				};
				thread.start();
			}
		});

		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {

			}
		});

		AlertDialog alert = builder.show();

	}
	//*****************sendBookingInvoice api*********************

		public void sendBookingInvoiceService(String BookingId) {
			
			// Blocking invoice call. Its reply replaces the shared result.
			result = JsonWebserviceManager.sendBookingInvoice(BookingId);

			Log.e("result", result);

		}
		
		/**
		 * Main-thread step that parses the invoice reply.
		 */
		final Runnable mUpdateResults3 = new Runnable() {
			public void run() {
				updateResultsInUI3();

			
			}
		};
		/**
		 * Success needs the exact status "Invoice sent successfully." with responsecode "0". "440"
		 * forces a logout as in updateResultsInUI2.
		 */
		private void updateResultsInUI3(){

			progDialog.dismiss();
			try {
				JSONObject jObject = new JSONObject(result);
				
				Log.e("jsonString>>>", jObject.toString());
				String status = jObject.getString("status");
				String responsecode = jObject.getString("responsecode");

				if (status.equals("Invoice sent successfully.")&& responsecode.equals("0")) {

					Log.e("check if", "check if");
					

					android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
							this);

					alertDialogBuilder.setCancelable(false);
					alertDialogBuilder.setMessage(status);

					alertDialogBuilder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0,
										int arg1) {
									if(type.equals("0")){
										Log.d("CDA", "onBackPressed Called");
										Intent intent = new Intent(BookingDetalisview.this,
												Client_Booking_List.class);
										startActivity(intent);
										
									}
									
									 else if(type.equals("1")){
										 
										 Log.d("CDA", "onBackPressed Called");
											Intent intent = new Intent(BookingDetalisview.this,
													Main_Booking.class);
											startActivity(intent);
										
									}
									
									 else if(type.equals("3")){
										 Log.d("CDA", "onBackPressed Called");
											Intent intent = new Intent(BookingDetalisview.this,
													Calendar.class);
											startActivity(intent);
										
									}
						

								}
							});

					android.app.AlertDialog alertDialog = alertDialogBuilder
							.create();
					alertDialog.show();

				}else if (responsecode.equals("440")){
					android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
							this);
					alertDialogBuilder.setTitle("EvneRen");
					
					alertDialogBuilder.setMessage(status);
					
					alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0,int arg1) {
							BaseActivity.UserLogoutForce(BookingDetalisview.this);
						}
					});

					android.app.AlertDialog alertDialog = alertDialogBuilder
							.create();
					alertDialog.show();
				} else {
					
					// Unlike the delete path, any other invoice outcome shows the server's status
					// text.
					Comman.CallAlertDialog(this, status);
					

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	
	// Shows the reminder times: visit time on the start date minus the reminder offset.
	public void calculateReminderTime(){
	
		// Expects the start date shown as dd-MMM-yyyy, for example "05-Mar-…", parsed with the
		// default locale's month names.
		String dateStart = starttxt.getText().toString().trim();
		
		// The hour and minute are joined with ":" so they can be split again below. The defaults
		// give "0:0".
		String walktime=walktimetxt_h+":"+walktimetxt_m;
		String secondvisit=secondvisittxt_h+":"+secondvisittxt_m;
		// Parsed with the default locale, in UTC (where every day is 24 hours long, so a clock
		// change on the start date does not move the times shown), so d1 is midnight on the start
		// date. If parsing fails, d1 stays null and the reminder text is left unchanged.
		SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date d1 = null;
		try {
		    d1 = format.parse(dateStart);
		    Log.d("EDDY", dateStart+" = "+d1);
		} catch (ParseException e) {
		    e.printStackTrace();
		}
		
		if(d1!=null){
			// w[0] is the walk hour and w[1] the minute. A non-numeric part makes parseInt throw.
			String w[]=walktime.split(":");
			long hours_rem_h=0l;
			// An empty hour or minute counts as a zero offset.
			if(!this.reminder_time_h.equals(""))
			hours_rem_h = 3600000 *Integer.parseInt(this.reminder_time_h);
			
			long minutes_rem_m=0l;
			if(!this.reminder_time_m.equals(""))
			minutes_rem_m = 60000 *Integer.parseInt(this.reminder_time_m);
			
			
			// Example: walk 9:30 with a reminder of 1 h 15 min gives midnight + 34,200,000 −
			// 4,500,000 ms = 29,700,000 ms past midnight, shown as 08:15 AM.
			long diff=Integer.parseInt(w[0])*3600000;
			long diff_min=Integer.parseInt(w[1])*60000;
			long d3=d1.getTime();
			
			d3=d3+diff+diff_min;
			d3=d3-hours_rem_h;
			d3=d3-minutes_rem_m;
			
			Date reminderDate= new Date(d3);
			
			String reminderTime="First Visit:       ";
			// Formatted in the same UTC zone as the parse, so a millisecond offset from midnight
			// prints as that wall-clock time.
			SimpleDateFormat df2 = new SimpleDateFormat("hh:mm a");
			df2.setTimeZone(format.getTimeZone());
			String dateText = df2.format(reminderDate);
			
			reminderTime+=dateText;
			
			// A second-visit reminder is shown only when is_second_walk_input is "1" and the visit
			// has an hour and a minute. Otherwise it reads N/A.
			if(secondvisittxt_h.equals("")||secondvisittxt_m.equals("")||(!is_second_walk_input.equals("1"))){
				reminderTime+="\nSecond Visit: N/A";
			}else{
				// s[0] and s[1] are the second-visit hour and minute.
				String s[]=secondvisit.split(":");
				
				diff=Integer.parseInt(s[0])*3600000;
					diff_min=Integer.parseInt(s[1])*60000;
					diff+=diff_min;
					long d2=d1.getTime();
					d2=d2+diff;
					d2=d2-hours_rem_h;
					d2=d2-minutes_rem_m;
					
					// If the offset is larger than the visit time, the reminder is clamped to
					// midnight of the start date. Example: a visit at 0:30 with a 1 h 15 min
					// offset shows 12:00 AM, not the previous evening.
					if((diff<hours_rem_h+minutes_rem_m)){
						d2=d1.getTime();
					}
					Date secondDate= new Date(d2);
					
					
				
					
					dateText = df2.format(secondDate);
					
					reminderTime+="\nSecond Visit: "+dateText;
			}
	
			
			
			
			// Two lines: the first-visit time and either the second-visit time or N/A.
			reminderTxt.setText(reminderTime);
		}
		
		 
		 
		
		
	}
	

}
