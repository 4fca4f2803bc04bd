/*
 * Provides the screen for creating, editing and deleting an appointment. initializeViews binds the
 * views and their listeners, the picker dialogs fill the date and time fields while checking start
 * against end, and the submit button validates the form into an Add_Appointments_data object. Each
 * server request runs on a new Thread that stores its response text in the shared result field and
 * then posts a Runnable to mHandler, so JSON parsing and dialogs run back on the main thread. When
 * the static bookingtype is "Edit", the existing appointment is fetched first and copied into the
 * form. The static lable sets the heading, and a lable matching "Edit Appointments" (ignoring
 * case) turns on deletion.
 */
package com.evneren;

import Network.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import database.Add_Appointments_data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_Appointments extends Activity {
	TextView menu, labletxt, enddate, starttime, endtime, dateselect,
			startdatetxt, repeatslist;
	EditText tetletxt, endson_count_input, notestxt;
	CheckBox checksun, checkmun, checktues, checktwesd, checktthues, checkfri,
			checksat, alldaycheck, repeatcheckbox;
	LinearLayout checklyout;
	Button addapp, deleteapp;
	RelativeLayout weelkylayout;
	/**
	 * Static, so these values outlive any one instance and are read while the screen is built.
	 * lable fills the heading and decides whether delete is offered, butstr labels the submit
	 * button, and bookingtype equal to "Edit" starts the fetch of an existing appointment and
	 * sends the user to Calendar rather than Home on leaving.
	 */
	static String lable = "", butstr = "", bookingtype = "";
	/**
	 * Created while the activity object is constructed on the main thread, so it posts to the main
	 * looper; worker threads use it to hand results back to the UI.
	 */
	final Handler mHandler = new Handler();
	RadioGroup group;
	RadioButton selectRadio, neverredio, afterredio, onredio;
	/**
	 * One field serves every request: it is shown before the worker thread starts and dismissed
	 * either by the result Runnable or by the worker's catch block.
	 */
	ProgressDialog progDialog;
	SharedPreferences preferences, shp;
	ArrayAdapter<String> adapter;
	/*
	 * CheckBox variable declaration
	 */
	String sun = "0", mon = "0", tue = "0", wed = "0", thus = "0", fri = "0",
			sat = "0";
	/**
	 * Server id of the repeat mode, taken from Comman.Repeats_List_id. It starts at "daily" and is
	 * reset to "daily" each time the repeat box is ticked.
	 */
	String repeats_Id = "daily";
	String repests = "";
	/**
	 * "1" or "0", kept in step with alldaycheck by its listener and sent as the all-day flag.
	 */
	String alldaycheckdata = "0";
	/**
	 * "1" or "0", kept in step with repeatcheckbox by its listener and sent as the repeat flag.
	 */
	String repeatchec = "0";
	/**
	 * Code for how a repeat ends, as sent: "3" for Never, "1" for After a count, "2" for On a
	 * date, and "0" when the radio text matches none of these.
	 */
	String endson = "0";
	/**
	 * Text of the checked end radio button; the submit handler branches on it being "Never",
	 * "After" or "On".
	 */
	String rediovalue = "";
	/**
	 * strStarttime and strEndtime hold picked times as hour, colon and two-digit minute, such as
	 * "9:05"; empty means not picked yet and turns off the start-versus-end time check. Booking_ID
	 * stays empty for a new appointment, holds the fetched id when editing, and goes with every
	 * add and delete request.
	 */
	String strStarttime = "", strEndtime = "", Booking_ID = "";
	/**
	 * One data object reused by every tap on the submit button, so a value set on an earlier
	 * attempt, such as the weekday flags or endson, stays on it unless that tap sets it again.
	 */
	Add_Appointments_data objU = new Add_Appointments_data();
	/**
	 * Appointment JSON taken from Home.appdata in edit mode; only its booking_id is read.
	 */
	JSONObject objR;
	/**
	 * result carries the latest server response text from a worker thread to the Runnable posted
	 * after it. startdat and enddat hold the chosen dates in dd-MM-yyyy form for Datecompare;
	 * empty means not chosen, which blocks the end-date and time pickers.
	 */
	String result = "", enddat = "", startdat = "";
	/**
	 * Filled by Datecompare from startdat and enddat and read straight after each call.
	 */
	Date date1, date2;
	/**
	 * Filled by TimeCompare. Both are parsed onto the same default day, so comparing them compares
	 * only the time of day.
	 */
	Date strStarttimeObj, strEndtimeObj;
	/**
	 * Posted after delete() returns. It shows the response's status text whatever that text says,
	 * and OK leaves through onBackPressed; unparsable JSON or a missing status only prints the
	 * JSONException and leaves the screen open.
	 */
	final Runnable mGoBackAfterSuccessfullDeleteion = new Runnable() {
		public void run() {
			progDialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(result);
				Log.e("jsonString>>>", jsonObject.toString());

				String status = jsonObject.getString("status");

				AlertDialog.Builder box = new AlertDialog.Builder(
						Add_Appointments.this);
				box.setMessage(status);
				box.setCancelable(false);
				box.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								onBackPressed();
							}
						});
				box.show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Refreshed from network.isConnectingToInternet before each request; when it is false the
	 * request is skipped without any message.
	 */
	boolean isInternetPresent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add__appointments);
		initializeViews();

	}

	public void initializeViews() {
		// The edit fetch starts before any view is looked up. That works because its result is
		// handled by a Runnable posted to the main thread, which cannot run until this method and
		// onCreate return, by which time every view and listener below exists. If the JSON lacks
		// booking_id, the exception is printed and no fetch is made, so the form stays empty.
		if (bookingtype.equals("Edit")) {
			try {
				objR = Home.appdata.getAppointmentJson();
				Log.e("objRobjRobjR", objR.toString());
				Booking_ID = objR.getString("booking_id");
				EditeAppointments();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}

		menu = (TextView) findViewById(R.id.menu);
		labletxt = (TextView) findViewById(R.id.labletxt);
		shp = PreferenceManager.getDefaultSharedPreferences(Add_Appointments.this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The user and employee ids are copied into Comman for the add and delete requests; a
		// missing key leaves an empty string.
		Comman.userid = preferences.getString("userid", "");
		Comman.employe_Id = preferences.getString("employe_id", "");
		/*
		 * Call all checkbox id
		 */
		checksun = (CheckBox) findViewById(R.id.checksun);
		checkmun = (CheckBox) findViewById(R.id.checkmun);
		checktues = (CheckBox) findViewById(R.id.checktues);
		checktwesd = (CheckBox) findViewById(R.id.checktwesd);
		checktthues = (CheckBox) findViewById(R.id.checktthues);
		checkfri = (CheckBox) findViewById(R.id.checkfri);
		checksat = (CheckBox) findViewById(R.id.checksat);
		/*
		 * Call RadioGroup and RadioBtn id.
		 */
		group = (RadioGroup) findViewById(R.id.group);
		neverredio = (RadioButton) findViewById(R.id.neverredio);
		afterredio = (RadioButton) findViewById(R.id.afterredio);
		onredio = (RadioButton) findViewById(R.id.onredio);
		/*
		 * Call EditText id
		 */
		endson_count_input = (EditText) findViewById(R.id.endson_count_input);
		repeatcheckbox = (CheckBox) findViewById(R.id.repeatcheckbox);
		tetletxt = (EditText) findViewById(R.id.tetletxt);
		startdatetxt = (TextView) findViewById(R.id.startdatetxt);
		starttime = (TextView) findViewById(R.id.starttime);
		enddate = (TextView) findViewById(R.id.enddate);
		endtime = (TextView) findViewById(R.id.endtime);
		checklyout = (LinearLayout) findViewById(R.id.checklyout);
		dateselect = (TextView) findViewById(R.id.dateselect);
		notestxt = (EditText) findViewById(R.id.notestxt);
		addapp = (Button) findViewById(R.id.addapp);
		deleteapp = (Button) findViewById(R.id.delete_appointment);
		alldaycheck = (CheckBox) findViewById(R.id.alldaycheck);

		labletxt.setText(lable);
		addapp.setText(butstr);
		// This list must match Comman.Repeats entry for entry, because Select_Repeats turns the
		// tapped row position into the id at the same index. Clearing first keeps it at seven
		// entries each time the screen opens.
		Comman.Repeats_List_id.clear();
		Comman.Repeats_List_id.add("daily");
		Comman.Repeats_List_id.add("weekday");
		Comman.Repeats_List_id.add("odddays");
		Comman.Repeats_List_id.add("evendays");
		Comman.Repeats_List_id.add("weekly");
		Comman.Repeats_List_id.add("monthly");
		Comman.Repeats_List_id.add("Yearly");
		// The weekday boxes start hidden; show() reveals them only for the weekly mode.
		checklyout.setVisibility(View.GONE);
		repeatslist = (TextView) findViewById(R.id.repeatslist);
		weelkylayout = (RelativeLayout) findViewById(R.id.weelkylayout);
		// Adds 10 pixels of left padding between each check box or radio button and its text.
		alldaycheck.setPadding(10, 0, 0, 0);
		repeatcheckbox.setPadding(10, 0, 0, 0);
		checksun.setPadding(10, 0, 0, 0);
		checkmun.setPadding(10, 0, 0, 0);
		checktues.setPadding(10, 0, 0, 0);
		checktwesd.setPadding(10, 0, 0, 0);
		checktthues.setPadding(10, 0, 0, 0);
		checkfri.setPadding(10, 0, 0, 0);
		checksat.setPadding(10, 0, 0, 0);
		neverredio.setPadding(10, 0, 0, 0);
		afterredio.setPadding(10, 0, 0, 0);
		onredio.setPadding(10, 0, 0, 0);
		// Only a heading matching "Edit Appointments" gets a working delete button; any other
		// heading hides it.
		if (lable.equalsIgnoreCase("Edit Appointments")) {
			deleteapp.setVisibility(View.VISIBLE);
			deleteapp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a connection the tap does nothing.
					isInternetPresent = network
							.isConnectingToInternet(Add_Appointments.this);
					if (isInternetPresent) {
						try {
							AlertDialog.Builder m_Dialog = new AlertDialog.Builder(
									Add_Appointments.this);

							m_Dialog.setTitle("Are you sure you want to delete?");
							m_Dialog.setCancelable(false);
							m_Dialog.setPositiveButton(
									"Yes",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// The confirm dialog closes before the progress dialog
											// opens. delete() then runs off the main thread, and
											// its response is handled by
											// mGoBackAfterSuccessfullDeleteion.
											progDialog = ProgressDialog.show(
													Add_Appointments.this, "",
													"Wait...");
											new Thread() {
												public void run() {
													try {
														Log.e("Details","run: ");
														delete();
														mHandler.post(mGoBackAfterSuccessfullDeleteion);
													} catch (Exception e) {
														// If delete() throws, the progress dialog is
														// dismissed here and no response is shown.
														progDialog.dismiss();
													}
												}
											}.start();
										}

									});
							m_Dialog.setNegativeButton(
									"No",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();

										}
									});
							m_Dialog.show();
						} catch (Exception e) {
							progDialog.dismiss();
						}
					}
				}
			});

		} else {
			deleteapp.setVisibility(View.GONE);
		}
		// Never clears and disables both end inputs, so the form carries neither a count nor a
		// date for a never-ending repeat.
		neverredio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				endson_count_input.setText("");
				dateselect.setText("");
				dateselect.setEnabled(false);
				endson_count_input.setEnabled(false);
			}
		});
		// Opens the ends-on date picker; see Select_Data.
		dateselect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Select_Data();
			}
		});
		repeatslist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Select_Repeats();
			}
		});
		// The menu view leaves the way the back key does: to Calendar in edit mode, otherwise to
		// Home, finishing this screen.
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("CDA", "onBackPressed Called");
				if (bookingtype.equals("Edit")) {
					Intent intent = new Intent(Add_Appointments.this,
							Calendar.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(Add_Appointments.this,
							Home.class);
					startActivity(intent);
					finish();
				}
			}
		});
		startdatetxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Changing the start date wipes both picked times, so a time checked against the
				// old dates cannot stay on the form; they must be picked again after the date.
				starttime.setText("");
				endtime.setText("");
				strStarttime = "";
				strEndtime = "";
				Select_Start_Date();

			}
		});
		starttime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Select_start_time();
			}
		});
		// After enables the count field and clears and disables the date, so only a count goes
		// with this choice.
		afterredio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				endson_count_input.setEnabled(true);
				dateselect.setText("");
				dateselect.setEnabled(false);
			}
		});
		enddate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Changing the end date wipes both times for the same reason as the start date.
				starttime.setText("");
				endtime.setText("");
				strStarttime = "";
				strEndtime = "";
				Select_End_Date();

			}
		});
		endtime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Select_End_time();
			}
		});
		// On enables the date picker and clears and disables the count field.
		onredio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				endson_count_input.setText("");
				endson_count_input.setEnabled(false);
				dateselect.setEnabled(true);
			}
		});
		alldaycheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							alldaycheckdata = "1";
						} else {
							alldaycheckdata = "0";
						}
					}
				});
		// The weekday listeners must be attached before updateResultsInUI2 ticks the boxes, so
		// that ticking them also sets sun to sat.
		CheckBoxValue();
		// Turning repeat on shows the options panel and resets the mode, label and id, to "Daily".
		// Turning it off hides the panel. Comman.Add_Appointype follows the box.
		repeatcheckbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							repeatchec = "1";
							Comman.Add_Appointype = true;
							repeatslist.setText("Daily");
							repeats_Id = "daily";
							show();
							weelkylayout.setVisibility(View.VISIBLE);
						} else {
							repeatchec = "0";
							Comman.Add_Appointype = false;
							weelkylayout.setVisibility(View.GONE);
						}
					}
				});

		// Copies every field into objU, then checks in order the title, the start date and, for
		// repeats, the weekday choice (weekly only) and the end choice. A failed check shows an
		// alert and sends nothing; a passing form goes to Add_App on a worker thread, and
		// mUpdateResults handles the reply.
		addapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// get selected radio button from radioGroup
				int selectedId = group.getCheckedRadioButtonId();

				// find the radiobutton by returned id
				selectRadio = (RadioButton) findViewById(selectedId);

				// Values are read from the screen at tap time; the times sent are the label texts,
				// not strStarttime or strEndtime.
				objU.setSubject(tetletxt.getText().toString());
				objU.setStart(startdatetxt.getText().toString());
				objU.setTimestarthm(starttime.getText().toString());
				objU.setEnd(enddate.getText().toString());
				objU.setTimeendthm(endtime.getText().toString());
				objU.setDesc(notestxt.getText().toString());
				objU.setAlldayevent(alldaycheckdata);
				objU.setRepeatevent(repeatchec);
				objU.setUser_id(Comman.userid);
				objU.setRepeatsmode(repeats_Id);
				objU.setBooking_id(Booking_ID);
				objU.setEndson_count_input(endson_count_input.getText()
						.toString());
				objU.setEndsondate(dateselect.getText().toString());
				// The title and start date are the only fields required in every case; the end
				// date and both times may be empty.
				if (objU.getSubject().equals("")) {
					Comman.CallAlertDialog(Add_Appointments.this,
							"Please enter title.");
					tetletxt.requestFocus();
				} else if (objU.getStart().equals("")) {
					Comman.CallAlertDialog(Add_Appointments.this,
							"Please enter start date.");
					startdatetxt.requestFocus();
				} else {
					// With repeat ticked, the end choice is required and read from the radio text.
					// With repeat off, the form is sent straight away with the values copied
					// above.
					if (repeatcheckbox.isChecked()) {
						rediovalue = selectRadio.getText().toString();
						// Weekly needs at least one day: with sun to sat all "0" nothing is sent.
						// Otherwise the seven flags go onto objU, which the non-weekly modes never
						// set.
						if (objU.getRepeatsmode().equals("weekly")) {
							if (sun.equals("0") && mon.equals("0")
									&& tue.equals("0") && wed.equals("0")
									&& thus.equals("0") && fri.equals("0")
									&& sat.equals("0")) {
								Comman.CallAlertDialog(Add_Appointments.this,
										"Please check At least one Repeat On.");
							} else {
								objU.setWeek_su(sun);
								objU.setWeek_mo(mon);
								objU.setWeek_tu(tue);
								objU.setWeek_fr(fri);
								objU.setWeek_we(wed);
								objU.setWeek_th(thus);
								objU.setWeek_sa(sat);

								rediovalue = selectRadio.getText().toString();
								// Never maps to endson "3" and clears both end inputs on screen.
								if (rediovalue.equals("Never")) {
									endson = "3";
									objU.setEndson(endson);
									endson_count_input.setText("");
									dateselect.setText("");
									isInternetPresent = network
											.isConnectingToInternet(Add_Appointments.this);
									if (isInternetPresent) {
										progDialog = ProgressDialog.show(
												Add_Appointments.this, "",
												"Wait...");
										new Thread() {
											public void run() {
												try {
													Add_App(objU);
													mHandler.post(mUpdateResults);
												} catch (Exception e) {
													progDialog.dismiss();
												}
											}
										}.start();
									}
								} else if (rediovalue.equals("After")) {

									dateselect.setText("");
									// After needs a non-empty count. The count text is sent as
									// typed, with endson "1".
									if (objU.getEndson_count_input().equals("")) {
										Comman.CallAlertDialog(
												Add_Appointments.this,
												"Please number of occurrences for end.");
										endson_count_input.requestFocus();
									} else {
										endson = "1";
										objU.setEndson(endson);
										isInternetPresent = network
												.isConnectingToInternet(Add_Appointments.this);
										if (isInternetPresent) {
											progDialog = ProgressDialog.show(
													Add_Appointments.this, "",
													"Wait...");
											new Thread() {
												public void run() {
													try {
														Add_App(objU);
														mHandler.post(mUpdateResults);
													} catch (Exception e) {
														progDialog.dismiss();
													}
												}
											}.start();
										}
									}
								} else if (rediovalue.equals("On")) {
									endson_count_input.setText("");
									// On needs an ends-on date, sent as the displayed text with
									// endson "2".
									if (objU.getEndsondate().equals("")) {
										Comman.CallAlertDialog(
												Add_Appointments.this,
												"Please select ends on date.");
										dateselect.requestFocus();
									} else {
										endson = "2";
										objU.setEndson(endson);
										isInternetPresent = network
												.isConnectingToInternet(Add_Appointments.this);
										if (isInternetPresent) {
											progDialog = ProgressDialog.show(
													Add_Appointments.this, "",
													"Wait...");
											new Thread() {
												public void run() {
													try {
														Add_App(objU);
														mHandler.post(mUpdateResults);
													} catch (Exception e) {
														progDialog.dismiss();
													}
												}
											}.start();
										}
									}
								} else {
									// Radio text matching none of the three labels sends endson
									// "0".
									endson = "0";
									objU.setEndson(endson);
									isInternetPresent = network
											.isConnectingToInternet(Add_Appointments.this);
									if (isInternetPresent) {
										progDialog = ProgressDialog.show(
												Add_Appointments.this, "",
												"Wait...");
										new Thread() {
											public void run() {
												try {
													Add_App(objU);
													mHandler.post(mUpdateResults);
												} catch (Exception e) {
													progDialog.dismiss();
												}
											}
										}.start();
									}
								}
							}
						} else {
							// Non-weekly modes apply the same end-choice rules as weekly, without
							// the weekday flags.
							if (rediovalue.equals("Never")) {
								endson = "3";
								objU.setEndson(endson);

								endson_count_input.setText("");
								dateselect.setText("");
								isInternetPresent = network
										.isConnectingToInternet(Add_Appointments.this);
								if (isInternetPresent) {
									progDialog = ProgressDialog.show(
											Add_Appointments.this, "",
											"Wait...");
									new Thread() {
										public void run() {
											try {
												Add_App(objU);
												mHandler.post(mUpdateResults);
											} catch (Exception e) {
												progDialog.dismiss();
											}
										}
									}.start();
								}
							} else if (rediovalue.equals("After")) {

								dateselect.setText("");
								if (objU.getEndson_count_input().equals("")) {
									Comman.CallAlertDialog(
											Add_Appointments.this,
											"Please number of occurrences for end.");
									endson_count_input.requestFocus();
								} else {
									endson = "1";
									objU.setEndson(endson);
									isInternetPresent = network
											.isConnectingToInternet(Add_Appointments.this);
									if (isInternetPresent) {
										progDialog = ProgressDialog.show(
												Add_Appointments.this, "",
												"Wait...");
										new Thread() {
											public void run() {
												try {
													Add_App(objU);
													mHandler.post(mUpdateResults);
												} catch (Exception e) {
													progDialog.dismiss();
												}
											}
										}.start();
									}
								}
							} else if (rediovalue.equals("On")) {
								endson_count_input.setText("");
								if (objU.getEndsondate().equals("")) {
									Comman.CallAlertDialog(
											Add_Appointments.this,
											"Please select ends on date.");
									dateselect.requestFocus();
								} else {
									endson = "2";
									objU.setEndson(endson);
									isInternetPresent = network
											.isConnectingToInternet(Add_Appointments.this);
									if (isInternetPresent) {
										progDialog = ProgressDialog.show(
												Add_Appointments.this, "",
												"Wait...");
										new Thread() {
											public void run() {
												try {
													Add_App(objU);
													mHandler.post(mUpdateResults);
												} catch (Exception e) {
													progDialog.dismiss();
												}
											}
										}.start();
									}
								}
							} else {
								endson = "0";
								objU.setEndson(endson);
								isInternetPresent = network
										.isConnectingToInternet(Add_Appointments.this);
								if (isInternetPresent) {
									progDialog = ProgressDialog.show(
											Add_Appointments.this, "",
											"Wait...");
									new Thread() {
										public void run() {
											try {
												Add_App(objU);
												mHandler.post(mUpdateResults);
											} catch (Exception e) {
												progDialog.dismiss();
											}
										}
									}.start();
								}
							}

						}
					} else {
						// Without repeat, no end choice is checked.
						isInternetPresent = network
								.isConnectingToInternet(Add_Appointments.this);
						if (isInternetPresent) {
							progDialog = ProgressDialog.show(
									Add_Appointments.this, "", "Wait...");
							new Thread() {
								public void run() {
									try {
										Add_App(objU);
										mHandler.post(mUpdateResults);
									} catch (Exception e) {
										progDialog.dismiss();
									}
								}
							}.start();
						}
					}
				}
			}
		});

	}

	/**
	 * Shows Comman.Repeats in a list dialog. A tap puts the row's text on repeatslist and the id
	 * at the same position of Comman.Repeats_List_id into repeats_Id, the value later sent as the
	 * repeat mode. show() then updates the weekday panel, so picking weekly reveals the boxes and
	 * any other mode hides them.
	 */
	public void Select_Repeats() {
		final Dialog dialog = new Dialog(Add_Appointments.this);
		final ListView myList;
		Log.e("ListView", "myList");
		dialog.setContentView(R.layout.list_layout);
		dialog.setTitle("Select City");
		myList = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();

		adapter = new ArrayAdapter<String>(Add_Appointments.this,
				R.layout.list_item, R.id.product_name, Comman.Repeats);

		myList.setAdapter(adapter);

		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String Text = adapter.getItem(position);

				repeatslist.setText(Text);
				repeats_Id = Comman.Repeats_List_id.get(position);
				show();
				dialog.dismiss();
			}
		});

	}

	/**
	 * Picks the ends-on date for the On choice. The label is built from the day, a short English
	 * month and the year; DatePicker counts months from 0, so month index 10 with day 7 gives
	 * "7-Nov-" followed by the year. The numeric form set first is always replaced, because each
	 * index from 0 to 11 matches one branch. This date is not compared with the start or end date.
	 */
	public void Select_Data() {
		// custom dialog
		final Dialog dialogDT = new Dialog(Add_Appointments.this);

		dialogDT.setContentView(R.layout.date_time_layout);

		dialogDT.setContentView(R.layout.date_time_layout);
		dialogDT.setTitle("Select Start Date");
		dialogDT.show();

		final DatePicker dp;

		Button button = (Button) dialogDT.findViewById(R.id.okBtn);

		dp = (DatePicker) dialogDT.findViewById(R.id.datePicker1);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String datevalue = dp.getYear() + "-" + (dp.getMonth() + 1)
						+ "-" + dp.getDayOfMonth();
				dateselect.setText(dp.getDayOfMonth() + "-" + (dp.getMonth() + 1)
						+ "-" + dp.getYear());
				if (dp.getMonth() + 1 == 1) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Jan" + "-"
							+ dp.getYear());
				} else if (dp.getMonth() + 1 == 2) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Feb" + "-"
							+ dp.getYear());
				} else if (dp.getMonth() + 1 == 3) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Mar" + "-"
							+ dp.getYear());
				} else if (dp.getMonth() + 1 == 4) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Apr" + "-"
							+ dp.getYear());
				} else if (dp.getMonth() + 1 == 5) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "May" + "-"
							+ dp.getYear());
				} else if (dp.getMonth() + 1 == 6) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Jun" + "-"
							+ dp.getYear());

				} else if (dp.getMonth() + 1 == 7) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Jul" + "-"
							+ dp.getYear());
				} else if (dp.getMonth() + 1 == 8) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Aug" + "-"
							+ dp.getYear());
				} else if (dp.getMonth() + 1 == 9) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Sep" + "-"
							+ dp.getYear());
				} else if (dp.getMonth() + 1 == 10) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Oct" + "-"
							+ dp.getYear());
				} else if (dp.getMonth() + 1 == 11) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Nov" + "-"
							+ dp.getYear());
				} else if (dp.getMonth() + 1 == 12) {
					dateselect.setText(dp.getDayOfMonth() + "-" + "Dec" + "-"
							+ dp.getYear());
				}
				dialogDT.dismiss();
			}
		});

	}

	/**
	 * Makes the weekday panel depend on the repeat id alone: visible for "weekly", hidden for
	 * anything else.
	 */
	public void show() {
		if (repeats_Id.equals("weekly")) {
			checklyout.setVisibility(View.VISIBLE);
		} else {
			checklyout.setVisibility(View.GONE);
		}
	}

	/*
	 * For add new appointments
	 */

	public void Add_App(Add_Appointments_data Appointments) {
		// Runs on a worker thread and blocks on the request, storing the response text in result
		// for mUpdateResults. New and edited appointments both go through this call;
		// updateResultsInUI tells them apart only by the status text in the reply.
		result = JsonWebserviceManager.Add_Appoin(Appointments);

		Log.e("result", result);
	}

	/*
	 * delete appointments
	 */
	public void delete() {
		// Runs on a worker thread with the ids copied from preferences and the fetched Booking_ID,
		// leaving the response text in result for mGoBackAfterSuccessfullDeleteion.
		result = JsonWebserviceManager.deleteAppointment(Comman.userid,
				Comman.employe_Id, Booking_ID);

		Log.e("result", result);
	}

	/**
	 * Posted to mHandler after Add_App so the reply is handled on the main thread.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}
	};

	private void updateResultsInUI() {
		// Parses result on the main thread. Success is recognised only by an exact status text
		// together with responsecode "0", and both success cases open Calendar when OK is pressed.
		// Code "440" forces a logout after OK, and any other reply shows its status. A missing
		// field or bad JSON only prints the exception, and by then the progress dialog is already
		// gone.
		progDialog.dismiss();
		try {

			JSONObject jsonObject = new JSONObject(result);
			Log.e("jsonString>>>", jsonObject.toString());
			String status = jsonObject.getString("status");
			String responsecode = jsonObject.getString("responsecode");

			if (status.equals("Appointment added successfully.")
					&& responsecode.equals("0")) {
				AlertDialog.Builder box = new AlertDialog.Builder(
						Add_Appointments.this);
				box.setMessage(status);
				box.setCancelable(false);
				box.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// bookingtype is static, so this reset outlives the screen: the
								// next opening is treated as a new appointment and leaving goes to
								// Home.
								bookingtype = " ";
								Intent intent = new Intent(
										Add_Appointments.this, Calendar.class);
								startActivity(intent);

							}
						});
				box.show();
			} else if (status.equals("Appointment updated successfully.") && responsecode.equals("0")) {
				AlertDialog.Builder box = new AlertDialog.Builder(
						Add_Appointments.this);
				box.setMessage(status);
				box.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										Add_Appointments.this, Calendar.class);
								startActivity(intent);
							}
						});
				box.show();
			} else if (responsecode.equals("440")) {
				AlertDialog.Builder box = new AlertDialog.Builder(Add_Appointments.this);
				box.setTitle("EvneRen");
				box.setMessage(status);
				box.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								BaseActivity
										.UserLogoutForce(Add_Appointments.this);
							}
						});
				box.show();

			} else {
				Comman.CallAlertDialog(Add_Appointments.this, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void Select_Start_Date() {
		// custom dialog
		final Dialog dialogDT = new Dialog(Add_Appointments.this);

		dialogDT.setContentView(R.layout.date_time_layout);

		dialogDT.setContentView(R.layout.date_time_layout);
		dialogDT.setTitle("Select Start Date");
		dialogDT.show();

		final DatePicker dp;

		Button button = (Button) dialogDT.findViewById(R.id.okBtn);
		dp = (DatePicker) dialogDT.findViewById(R.id.datePicker1);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String datevalue = dp.getYear() + "-" + (dp.getMonth() + 1)
						+ "-" + dp.getDayOfMonth();
				// Keeps the old value so a refused pick can be undone.
				String before = startdat;
				startdat = Comman.convertDateTimeFormat(datevalue, "yyyy-MM-d",
						"dd-MM-yyyy");

				// With no end date yet there is nothing to compare, so any start date is accepted.
				if (!enddat.equals("")) {
					Datecompare();
					// date1 is the start and date2 the end, both set by Datecompare just above.
					if (date1.after(date2)) {
						Log.e("", "Check if");
						startdat = before;
						Comman.CallAlertDialog(Add_Appointments.this,
								"Start date must be smaller than end date.");
					} else {
						Log.e("", "Check else");
						if (dp.getMonth() + 1 == 1) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Jan" + "-" + dp.getYear());
						} else if (dp.getMonth() + 1 == 2) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Feb" + "-" + dp.getYear());
						} else if (dp.getMonth() + 1 == 3) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Mar" + "-" + dp.getYear());
						} else if (dp.getMonth() + 1 == 4) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Apr" + "-" + dp.getYear());
						} else if (dp.getMonth() + 1 == 5) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "May" + "-" + dp.getYear());
						} else if (dp.getMonth() + 1 == 6) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Jun" + "-" + dp.getYear());

						} else if (dp.getMonth() + 1 == 7) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Jul" + "-" + dp.getYear());
						} else if (dp.getMonth() + 1 == 8) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Aug" + "-" + dp.getYear());
						} else if (dp.getMonth() + 1 == 9) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Sep" + "-" + dp.getYear());
						} else if (dp.getMonth() + 1 == 10) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Oct" + "-" + dp.getYear());
						} else if (dp.getMonth() + 1 == 11) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Nov" + "-" + dp.getYear());
						} else if (dp.getMonth() + 1 == 12) {
							startdatetxt.setText(dp.getDayOfMonth() + "-"
									+ "Dec" + "-" + dp.getYear());
						}
					}

				} else {
					if (dp.getMonth() + 1 == 1) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Jan"
								+ "-" + dp.getYear());
					} else if (dp.getMonth() + 1 == 2) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Feb"
								+ "-" + dp.getYear());
					} else if (dp.getMonth() + 1 == 3) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Mar"
								+ "-" + dp.getYear());
					} else if (dp.getMonth() + 1 == 4) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Apr"
								+ "-" + dp.getYear());
					} else if (dp.getMonth() + 1 == 5) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "May"
								+ "-" + dp.getYear());
					} else if (dp.getMonth() + 1 == 6) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Jun"
								+ "-" + dp.getYear());

					} else if (dp.getMonth() + 1 == 7) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Jul"
								+ "-" + dp.getYear());
					} else if (dp.getMonth() + 1 == 8) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Aug"
								+ "-" + dp.getYear());
					} else if (dp.getMonth() + 1 == 9) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Sep"
								+ "-" + dp.getYear());
					} else if (dp.getMonth() + 1 == 10) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Oct"
								+ "-" + dp.getYear());
					} else if (dp.getMonth() + 1 == 11) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Nov"
								+ "-" + dp.getYear());
					} else if (dp.getMonth() + 1 == 12) {
						startdatetxt.setText(dp.getDayOfMonth() + "-" + "Dec"
								+ "-" + dp.getYear());
					}
				}
				dialogDT.dismiss();
			}
		});

	}

	public void Select_End_Date() {
		// custom dialog
		if (startdat.equals("")) {
			Comman.CallAlertDialog(Add_Appointments.this,
					"Please Select Start Date.");
		} else {

			final Dialog dialogDT = new Dialog(Add_Appointments.this);

			dialogDT.setContentView(R.layout.date_time_layout);

			dialogDT.setContentView(R.layout.date_time_layout);
			dialogDT.setTitle("Select End Date");
			dialogDT.show();
			Button button = (Button) dialogDT.findViewById(R.id.okBtn);
			final DatePicker dp;
			dp = (DatePicker) dialogDT.findViewById(R.id.datePicker1);
			button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					String datevalue = dp.getYear() + "-"
							+ (dp.getMonth() + 1) + "-" + dp.getDayOfMonth();

					// Keeps the old end date so a refused pick can be undone.
					String before = enddat;
					enddat = Comman.convertDateTimeFormat(datevalue,
							"yyyy-MM-d", "dd-MM-yyyy");
					if (!startdat.equals("")) {
						Datecompare();
						// An end day before the start is refused; the before and equals branches
						// both set the label, so an end on the start day is allowed.
						if (date1.before(date2)) {
							if (dp.getMonth() + 1 == 1) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Jan"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 2) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Feb"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 3) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Mar"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 4) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Apr"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 5) {
								enddate.setText(dp.getDayOfMonth() + "-" + "May"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 6) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Jun"
										+ "-" + dp.getYear());

							} else if (dp.getMonth() + 1 == 7) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Jul"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 8) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Aug"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 9) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Sep"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 10) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Oct"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 11) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Nov"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 12) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Dec"
										+ "-" + dp.getYear());
							}
						} else if (date1.equals(date2)) {
							if (dp.getMonth() + 1 == 1) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Jan"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 2) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Feb"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 3) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Mar"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 4) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Apr"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 5) {
								enddate.setText(dp.getDayOfMonth() + "-" + "May"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 6) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Jun"
										+ "-" + dp.getYear());

							} else if (dp.getMonth() + 1 == 7) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Jul"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 8) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Aug"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 9) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Sep"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 10) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Oct"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 11) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Nov"
										+ "-" + dp.getYear());
							} else if (dp.getMonth() + 1 == 12) {
								enddate.setText(dp.getDayOfMonth() + "-" + "Dec"
										+ "-" + dp.getYear());
							}

						} else {
							// A refused pick restores enddat and leaves the label showing the
							// previous end date.
							enddat = before;
							Comman.CallAlertDialog(Add_Appointments.this,
									"End date must be greater than start date.");
						}
					}

					dialogDT.dismiss();

				}
			});
		}

	}

	public void Select_start_time() {
		// custom dialog
		if (startdat.equals("")) {
			Comman.CallAlertDialog(Add_Appointments.this,
					"Please Select Start Date.");
		} else {
			final Dialog dialogDT = new Dialog(Add_Appointments.this);
			dialogDT.setContentView(R.layout.date_time);
			dialogDT.setContentView(R.layout.date_time);
			dialogDT.setTitle("Select Time");
			dialogDT.show();
			Button button = (Button) dialogDT.findViewById(R.id.okBtn);

			final TimePicker tp;
			tp = (TimePicker) dialogDT.findViewById(R.id.timePicker1);

			button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Unpadded form, used only when the minute is 10 or more, so it already has
					// two digits.
					String converttime = tp.getCurrentHour() + ":"
							+ tp.getCurrentMinute();
					String before = strStarttime;

					// The two branches run the same check and differ only in the zero added before
					// the minute.
					if (tp.getCurrentMinute() < 10) {
						if (!strEndtime.equals("")) {
							strStarttime = tp.getCurrentHour() + ":"
									+ "0"
									+ tp.getCurrentMinute();
							// strStarttime is set before comparing because TimeCompare reads the
							// field, not the picker; a refused pick then restores it from before.
							Datecompare();
							if (date1.before(date2)) {
								starttime.setText(tp.getCurrentHour() + ":"
										+ "0" + tp.getCurrentMinute());
							} else {
								TimeCompare();
								if (strStarttimeObj.before(strEndtimeObj)) {
									starttime.setText(tp.getCurrentHour() + ":"
											+ "0" + tp.getCurrentMinute());
								} else if (strStarttimeObj.equals(strEndtimeObj)) {
									starttime.setText(tp.getCurrentHour() + ":"
											+ "0" + tp.getCurrentMinute());
								} else {
									strStarttime = before;
									Comman.CallAlertDialog(
											Add_Appointments.this,
											"Start Time must be smaller than or equal to End time.");
								}
							}
						} else {
							strStarttime = tp.getCurrentHour() + ":"
									+ "0"
									+ tp.getCurrentMinute();
							starttime.setText(tp.getCurrentHour() + ":" + "0"
									+ tp.getCurrentMinute());
						}

					} else {
						if (!strEndtime.equals("")) {
							strStarttime = converttime;
							Datecompare();
							if (date1.before(date2)) {
								starttime.setText(converttime);
							} else {
								TimeCompare();
								if (strStarttimeObj.before(strEndtimeObj)) {
									starttime.setText(converttime);
								} else if (strStarttimeObj.equals(strEndtimeObj)) {
									starttime.setText(converttime);
								} else {
									strStarttime = before;
									Comman.CallAlertDialog(
											Add_Appointments.this,
											"Start Time must be smaller than or equal to End time.");
								}
							}
						} else {
							strStarttime = converttime;
							starttime.setText(converttime);
						}
					}

					dialogDT.dismiss();

				}
			});
		}
	}

	public void Select_End_time() {
		// custom dialog
		if (enddat.equals("")) {
			Comman.CallAlertDialog(this, "Please Select End Date.");
		} else {
			final Dialog dialogDT = new Dialog(Add_Appointments.this);
			dialogDT.setContentView(R.layout.date_time);
			dialogDT.setContentView(R.layout.date_time);
			dialogDT.setTitle("Select Time");
			dialogDT.show();
			Button button = (Button) dialogDT.findViewById(R.id.okBtn);

			final TimePicker tp;
			tp = (TimePicker) dialogDT.findViewById(R.id.timePicker1);

			button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					String converttime = tp.getCurrentHour() + ":"
							+ tp.getCurrentMinute();
					String before = strEndtime;
					// Without a start time, the end time is accepted unchecked; whichever time is
					// picked second is the one checked.
					if (!strStarttime.equals("")) {
						if (tp.getCurrentMinute() < 10) {
							strEndtime = tp.getCurrentHour() + ":"
									+ "0" + tp.getCurrentMinute();

							Datecompare();
							if (date1.before(date2)) {
								endtime.setText(tp.getCurrentHour() + ":" + "0"
										+ tp.getCurrentMinute());
							} else {
								TimeCompare();
								if (strStarttimeObj.after(strEndtimeObj)) {
									strEndtime = before;
									Comman.CallAlertDialog(
											Add_Appointments.this,
											"End Time must be greater than or equal to start time.");
								} else {

									endtime.setText(tp.getCurrentHour() + ":"
											+ "0" + tp.getCurrentMinute());
								}
							}
						} else {
							strEndtime = converttime;
							Datecompare();
							// Logs both parsed dates before they are compared.
							Log.e("Select_End_time", date1.toString() + date2.toString());
							if (date1.before(date2)) {
								endtime.setText(converttime);
							} else {
								TimeCompare();
								if (strStarttimeObj.after(strEndtimeObj)) {
									strEndtime = before;
									Comman.CallAlertDialog(
											Add_Appointments.this,
											"End Time must be greater than or equal to start time.");
								} else {
									endtime.setText(converttime);
								}
							}
						}
					} else {
						// Same formatting as above: a 0 is added before minutes below 10, so 18
						// and 0 give "18:00".
						if (tp.getCurrentMinute() < 10) {
							endtime.setText(tp.getCurrentHour() + ":"
									+ "0" + tp.getCurrentMinute());
							strEndtime = tp.getCurrentHour() + ":"
									+ "0" + tp.getCurrentMinute();

						} else {
							endtime.setText(converttime);
							strEndtime = converttime;
						}
					}

					dialogDT.dismiss();

				}
			});
		}

	}

	public void CheckBoxValue() {
		// Mirrors each weekday box into its "0" or "1" field. These fields, not the boxes, are
		// what the weekly check and objU read, and ticking a box from code, as updateResultsInUI2
		// does, also updates them.
		checksun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					sun = "1";

				} else {
					sun = "0";
				}
			}
		});
		checkmun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mon = "1";

				} else {
					mon = "0";
				}
			}
		});
		checktues.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					tue = "1";

				} else {
					tue = "0";
				}
			}
		});
		checktwesd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					wed = "1";

				} else {
					wed = "0";
				}
			}
		});
		checktthues.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					thus = "1";

				} else {
					thus = "0";
				}
			}
		});
		checkfri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					fri = "1";

				} else {
					fri = "0";
				}
			}
		});
		checksat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					sat = "1";

				} else {
					sat = "0";
				}
			}
		});

	}

	public void EditeAppointments() {
		// Fetches the appointment on a worker thread and hands the reply to mUpdateResults2;
		// without a connection nothing is fetched and the form stays empty.
		isInternetPresent = network.isConnectingToInternet(Add_Appointments.this);
		if (isInternetPresent) {
			progDialog = ProgressDialog.show(Add_Appointments.this, "", "Wait...");
			new Thread() {
				public void run() {
					try {
						Edit_App(Booking_ID);
						mHandler.post(mUpdateResults2);
					} catch (Exception e) {
						progDialog.dismiss();
					}
				}
			}.start();
		}
	}

	/*
	 * Fetch details of an existing appointment
	 */

	public void Edit_App(String id) {
		// Runs on a worker thread and blocks on the details request for the given booking id,
		// leaving the response text in result.
		result = JsonWebserviceManager.appointdetails(id);

		Log.e("result", result);
	}

	/**
	 * Posted to mHandler after Edit_App so the form is filled on the main thread.
	 */
	final Runnable mUpdateResults2 = new Runnable() {
		public void run() {
			updateResultsInUI2();
		}
	};

	private void updateResultsInUI2() {
		// Copies the fetched appointment into the form when the status is "Ok" with code "0". The
		// visible dates and times take the server's display strings, while startdat and enddat are
		// rebuilt from start_a and end_a in dd-MM-yyyy so the picker checks work. strStarttime and
		// strEndtime are not filled here, so time checks stay off until a time is picked again.
		progDialog.dismiss();
		try {

			JSONObject jsonObject = new JSONObject(result);
			Log.e("jsonString>>>", jsonObject.toString());
			String status = jsonObject.getString("status");
			String responsecode = jsonObject.getString("responsecode");
			if (status.equals("Ok") && responsecode.equals("0")) {

				JSONObject responsepacket = jsonObject
						.getJSONObject("responsepacket");

				tetletxt.setText(responsepacket.getString("subject"));
				startdatetxt.setText(responsepacket.getString("start"));
				startdat = Comman.convertDateTimeFormat(
						responsepacket.getString("start_a"), "yyyy-MM-d",
						"dd-MM-yyyy");
				enddate.setText(responsepacket.getString("end"));
				enddat = Comman
						.convertDateTimeFormat(
								responsepacket.getString("end_a"), "yyyy-MM-d",
								"dd-MM-yyyy");
				notestxt.setText(responsepacket.getString("desc"));

				starttime.setText(responsepacket.getString("starttime"));
				endtime.setText(responsepacket.getString("endtime"));

				// Any value other than "0" ticks the box, and its listener then sets
				// alldaycheckdata.
				if (!responsepacket.getString("alldayevent").equals("0")) {
					Log.e("ifcheck", "ifcheck");
					alldaycheck.setChecked(true);
				} else {
					Log.e("elsecheck", "elsecheck");
					alldaycheck.setChecked(false);
				}
				if (!responsepacket.getString("repeatevent").equals("0")) {
					// setChecked fires the repeat listener, which sets the mode to "Daily" and
					// repeatchec to "1". The server's mode text and id are written after it so that
					// they replace "Daily".
					repeatcheckbox.setChecked(true);
					weelkylayout.setVisibility(View.VISIBLE);
					repeatslist.setText(responsepacket
							.getString("repeatsmode_text"));
					repeats_Id = responsepacket.getString("repeatsmode");

					// endson is compared as stored, using get rather than getString, so a match
					// needs the string "3", "1" or "2"; any other value ticks no radio and leaves
					// endson unchanged.
					if (responsepacket.get("endson").equals("3")) {
						neverredio.setChecked(true);
						endson = "3";
					} else if (responsepacket.get("endson").equals("1")) {
						afterredio.setChecked(true);
						endson_count_input.setText(responsepacket
								.getString("endson_count_input"));
						endson = "1";
					} else if (responsepacket.get("endson").equals("2")) {
						onredio.setChecked(true);
						dateselect.setText(responsepacket
								.getString("endsondate"));
						endson = "2";
					}
					// Weekly is recognised by the display text "Weekly", not by the id. Each day
					// flag other than "0" ticks its box, and the listeners from CheckBoxValue set
					// the matching field.
					if (responsepacket.getString("repeatsmode_text").equals(
							"Weekly")) {
						checklyout.setVisibility(View.VISIBLE);
						if (!responsepacket.getString("week_su").equals("0")) {
							checksun.setChecked(true);
						}
						if (!responsepacket.getString("week_mo").equals("0")) {
							Log.e("monday", responsepacket.getString("week_mo"));
							checkmun.setChecked(true);
						}
						if (!responsepacket.getString("week_tu").equals("0")) {
							checktues.setChecked(true);
						}
						if (!responsepacket.getString("week_we").equals("0")) {
							checktwesd.setChecked(true);
						}
						if (!responsepacket.getString("week_th").equals("0")) {
							checktthues.setChecked(true);
						}
						if (!responsepacket.getString("week_fr").equals("0")) {
							checkfri.setChecked(true);
						}
						if (!responsepacket.getString("week_sa").equals("0")) {
							checksat.setChecked(true);
						}
					}
				} else {
					weelkylayout.setVisibility(View.GONE);
				}

			} else if (responsecode.equals("440")) {
				// Same session-expiry handling as updateResultsInUI: OK forces a logout.
				AlertDialog.Builder box = new AlertDialog.Builder(Add_Appointments.this);
				box.setTitle("EvneRen");
				box.setMessage(status);
				box.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								BaseActivity
										.UserLogoutForce(Add_Appointments.this);
							}
						});
				box.show();

			} else {
				Comman.CallAlertDialog(Add_Appointments.this, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		if (bookingtype.equals("Edit")) {

			Intent intent = new Intent(Add_Appointments.this, Calendar.class);
			startActivity(intent);

		} else {
			Intent intent = new Intent(Add_Appointments.this, Home.class);
			startActivity(intent);

		}
		super.onBackPressed();
		finish();
	}

	public void Datecompare() {

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		try {
			date1 = sdf.parse(startdat);
			date2 = sdf.parse(enddat);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public void TimeCompare() {
		// Parses strStarttime and strEndtime with the HH:mm pattern, so "9:05" reads as nine hours
		// and five minutes. Both land on the same default day, which lets the callers compare them
		// with before, after and equals. A parse failure only prints the exception.
		try {
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			strStarttimeObj = format.parse(strStarttime);
			strEndtimeObj = format.parse(strEndtime);
			System.out.println(strStarttimeObj);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
