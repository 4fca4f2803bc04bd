/*
 * Shows a month grid of days with event dates marked, and below it the bookings of a tapped day.
 * Events_date asks the server for event dates with a "calendar" request, and updateResultsInUI2
 * stores them in the shared Utility.startDates list, which item_list converts and hands to the
 * grid adapter. Tapping a day stores its string in selectedGridDate, and webservice fetches that
 * day's entries with a "singledate" request, which updateResultsInUI lists and makes tappable.
 * Each request calls ScheduleReport on its own thread and posts the reply to mHandler, so result
 * is written, parsed and shown on the main thread.
 */
package com.evneren;

import Network.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import calender.CalendarAdapter;
import calender.Utility;

import database.EventsDateData;
import database.scheduledata;
import database.schedulelistdata;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Calendar extends Activity {    

	/**
	 * month is the month the grid shows and the one the previous and next buttons move; itemmonth
	 * starts as a copy of it, and item_list steps it forward one day per event date.
	 */
	public GregorianCalendar month, itemmonth;
	public CalendarAdapter adapter;
	public Handler handler;
	public ArrayList<String> items;
	
	/**
	 * Being static, the selection outlives this activity, so a new Calendar screen starts from the
	 * last tapped day; Events_date rewrites it in place from yyyy-MM-d to dd-MM-yyyy.
	 */
	public static String selectedGridDate="";//holds the selected Date of the grid	
	public static String startdate="";	
	ArrayList<String> event, desc, date;	
	SharedPreferences shp;
	RelativeLayout rLayout;	
	ListView listData;
	TextView errortxt, menu;
	/**
	 * Last server reply; it is written only on the main thread, right before the parser that
	 * matches the request reads it.
	 */
	String result="";
	SharedPreferences preferences;
	
	public ArrayList<schedulelistdata> objList;	
	Schedule_ListData Schedule_ListData_adpter;
	ProgressDialog progDialog;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		// Sets the process-wide default locale, so any default-locale formatting from here on, in
		// this screen and others, uses US conventions.
		Locale.setDefault( Locale.US );

		shp = PreferenceManager.getDefaultSharedPreferences(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The ids are copied into Comman's static fields, which the request builders read (userid)
		// and ScheduleReport sends (employe_Id); an id that was never saved gives an empty string.
		Comman.userid = preferences.getString("userid", "");
		Comman.employe_Id = preferences.getString("employe_id", "");

		listData = (ListView) this.findViewById(R.id.listData);
		rLayout = (RelativeLayout) this.findViewById(R.id.text);
		menu = (TextView) this.findViewById(R.id.menu);
		errortxt = (TextView) this.findViewById(R.id.errortxt);

		month = (GregorianCalendar) GregorianCalendar.getInstance();
		itemmonth = (GregorianCalendar) month.clone();

		Log.e("jordan", selectedGridDate);
		adapter = new CalendarAdapter(this, month);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		// Marks whatever Utility.startDates already holds, which can be left from an earlier
		// visit, until the reply from Events_date replaces it.
		item_list();
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
		Log.e("date",android.text.format.DateFormat.format("MMMM yyyy", month).toString());

		RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);

		// Moving a month rebuilds the grid first and then asks for event dates again; that reply
		// arrives later and re-marks the grid through updateResultsInUI2.
		previous.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setPreviousMonth();
				refreshCalendar();
				Events_date();
			}
		});
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Opens Home and finishes this screen so it does not stay underneath.
				Intent i = new Intent(Calendar.this, Home.class);
				startActivity(i);
				Calendar.this.finish();

			}
		});

		RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setNextMonth();
				refreshCalendar();
				Events_date();
			}

		});
		

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				desc = new ArrayList<String>();
				date = new ArrayList<String>();
				((CalendarAdapter) parent.getAdapter()).setSelected(v);
				// dayString is the adapter's static list of day strings, indexed like the grid
				// positions; the chosen string is sent as the start of the single-day request
				// below.
				selectedGridDate = CalendarAdapter.dayString
						.get(position);
				Log.e("selectedGridDate", selectedGridDate);
				webservice();
				desc=null;
			}
		});		
		// First event-date request for this screen; until it answers, the grid shows whatever
		// Utility.startDates held.
		Events_date();
	}
	/**
	 * In the last month of the year, jumps to day 1 of the first month of the next year, e.g.
	 * December 2014 -> 1 January 2015. Otherwise the month moves by one, and a day of month the
	 * new month lacks becomes its last day (31 January -> 28 February).
	 */
	protected void setNextMonth() {
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1),
					month.getActualMinimum(GregorianCalendar.MONTH), 1);
			System.out.println("getActualMaximum"
					+ month.getActualMaximum(GregorianCalendar.MONTH));
		} else {
			month.add(GregorianCalendar.MONTH, 1);
		}

	}

	/**
	 * In the first month (index 0) the year goes back one and the month becomes the last, on day
	 * 1: month 0 of year Y becomes month 11 of Y-1. Otherwise add moves back one month and clamps
	 * a day the earlier month lacks, so day 31 of month 2 becomes the last day of month 1.
	 */
	protected void setPreviousMonth() {
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.add(GregorianCalendar.MONTH, -1);
		}

	}

	protected void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Rebuilds the grid days for month, then re-applies the event marks through item_list, and
	 * formats the title last.
	 */
	public void refreshCalendar() {
		TextView title = (TextView) findViewById(R.id.title);
		

		adapter.refreshDays();
		adapter.notifyDataSetChanged();		
		item_list();
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

		
	}
	
	
	
	/**
	 * Converts each stored event date from dd-MM-yyyy to yyyy-MM-d, which drops the day's leading
	 * zero (day 07 becomes 7), and gives the new list to the grid adapter through setItems. An
	 * empty Utility.startDates leaves the adapter an empty list.
	 */
	public void item_list() {
		items = new ArrayList<String>();

		items.clear();
		for (int i = 0; i < Utility.startDates.size(); i++) {
			itemmonth.add(GregorianCalendar.DATE, 1);
			String date= Comman.convertDateTimeFormat(Utility.startDates.get(i).toString(), "dd-MM-yyyy", "yyyy-MM-d");
			items.add(date);
			Log.e("in Loop", items.toString());
		}
		Log.e("after Loop", items.toString());
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Sends a "calendar" request whose start is selectedGridDate and whose end is a fixed string,
	 * and parses the reply with updateResultsInUI2 on the main thread. Without a connection it
	 * only shows an alert, and nothing is fetched.
	 */
	public void Events_date(){
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		// These values feed only the printed line below.
		int year = today.year;
		int month = today.month;
		int date = today.monthDay;
		System.out.println("date" + year + month + date);

		// The conversion to dd-MM-yyyy happens inside this log call through the assignment, so
		// removing the line would also stop selectedGridDate from being reformatted before it is
		// sent.
		Log.e("selectedGridDate",selectedGridDate=Comman.convertDateTimeFormat(selectedGridDate, "yyyy-MM-d", "dd-MM-yyyy"));	
		// Each request gets its own object, so a request started meanwhile can't change it.
		final scheduledata data = new scheduledata();
		data.setResulttype("calendar");
		data.setUser_id(Comman.userid);
		data.setStart(selectedGridDate);
		data.setEnd("22-Oct-2014");				

		// The check result goes into the shared isInternetPresent field, which each request method
		// overwrites before it decides.
		isInternetPresent = network.isConnectingToInternet(Calendar.this);		
		if (isInternetPresent)
			new Thread() {
				public void run() {
					try {
						// The reply travels with the posted runnable and is put into `result` on the
						// main thread just before it is parsed, so no other reply can replace it.
						final String reply = ScheduleReport(data);
						mHandler.post(new Runnable() {
							public void run() {
								result = reply;
								mUpdateResults2.run();
							}
						});

					} catch (Exception e) {
						if (progDialog != null) {
							progDialog.dismiss();
						}
					}
				}
			}.start();
		else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("       No Connection!");
			alertDialog.setMessage("     Check Network Connection");
			alertDialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		}
	}
	
	

	/**
	 * Writes the reply straight into result on the calling thread, whereas ScheduleReport returns
	 * it so the main thread can store it.
	 */
	public void ScheduleReport2(scheduledata savedata) {
		result = JsonWebserviceManager.schedulelist(savedata,
				Comman.employe_Id);
		Log.e("result", result);
	}

	/**
	 * Parses a calendar reply: each responsepacket entry is a date string added to
	 * Utility.startDates, which item_list reads as dd-MM-yyyy. A status other than "Ok" or a
	 * responsecode other than "0" keeps the old dates. A JSONException is only printed, and one
	 * thrown partway through the array keeps the dates added before it.
	 */
	private void updateResultsInUI2() {
		objList = new ArrayList<schedulelistdata>();
		JSONObject jobject1 = null;
		try {
			jobject1 = new JSONObject(result);
			Log.e("jsonString>>>", jobject1.toString());
			String status = jobject1.getString("status");
			String responce = jobject1.getString("responsecode");
			if (status.equals("Ok") && responce.equals("0")) {
				// Clearing first makes the reply replace the marked dates instead of adding to
				// them.
				Utility.startDates.clear();

				JSONArray list_jsonarry = jobject1
						.getJSONArray("responsepacket");
				Log.e("jObject1jObject1", list_jsonarry.toString());
				EventsDateData listdata = new EventsDateData();
				
				for (int j = 0; j < list_jsonarry.length(); j++) {
					final String eventDate = list_jsonarry.getString(j);
					Log.e("dateformat>>>", eventDate);
					Utility.startDates.add(eventDate);
					webservice();
					item_list();
					Log.e("Utility.startDates", Utility.startDates.toString());
				}
				// Also when the reply has no dates, so that marks of an earlier fetch go.
				item_list();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the entries of selectedGridDate with a "singledate" request on a worker thread;
	 * updateResultsInUI parses the reply on the main thread. The start date is sent as stored,
	 * without the conversion that Events_date applies.
	 */
	public void webservice() {
		final scheduledata data = new scheduledata();
		data.setStart(selectedGridDate);
		data.setEnd("22-Oct-2014");
		data.setResulttype("singledate");
		data.setUser_id(Comman.userid);

		isInternetPresent = network.isConnectingToInternet(Calendar.this);
		if (isInternetPresent)
			new Thread() {
				public void run() {
					try {
						final String reply = ScheduleReport(data);
						mHandler.post(new Runnable() {
							public void run() {
								result = reply;
								mUpdateResults.run();
							}
						});
					} catch (Exception e) {
						if (progDialog != null) {
							progDialog.dismiss();
						}
					}
				}
			}.start();
		else {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("       No Connection!");
			alertDialog.setMessage("     Check Network Connection");
			alertDialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.show();
		}
	}
	
	/**
	 * Blocking network call, made here only from the worker threads above; it returns the reply
	 * instead of writing result, so the posted runnable can store it on the main thread.
	 */
	public String ScheduleReport(scheduledata savedata) {
		String reply = JsonWebserviceManager.schedulelist(savedata,
				Comman.employe_Id);
		Log.e("result", reply);
		return reply;
	}
	
	/**
	 * Created with the activity on the main thread, so runnables posted from worker threads run
	 * there, where views may be changed.
	 */
	final Handler mHandler = new Handler();
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}
	};
	final Runnable mUpdateResults2 = new Runnable() {
		public void run() {
			updateResultsInUI2();
		}
	};
	/**
	 * Parses a single-day reply into schedulelistdata rows and shows them, and adds each row's
	 * booking type to Comman.editcelandertype at the same index, which the click handler reads by
	 * position. A bad status hides the list and shows the status text. A JSONException is only
	 * printed, and no new adapter is set.
	 */
	private void updateResultsInUI() {

		objList = new ArrayList<schedulelistdata>();
		JSONObject jobject1 = null;
		try {
			jobject1 = new JSONObject(result);
			Log.e("jsonString>>>", jobject1.toString());
			String status = jobject1.getString("status");
			String responce = jobject1.getString("responsecode");
			if (status.equals("Ok") && responce.equals("0")) {
				errortxt.setVisibility(View.GONE);
				listData.setVisibility(View.VISIBLE);
				objList.clear();
				Comman.editcelandertype.clear();

				JSONArray list_jsonarry = jobject1
						.getJSONArray("responsepacket");
				schedulelistdata listdata;
				for (int i = 0; i < list_jsonarry.length(); i++) {
					JSONObject order = list_jsonarry.getJSONObject(i);
					listdata = new schedulelistdata();
					listdata.setAppointmentJson(order);
					listdata.setBooking_id(order.getString("booking_id"));
					listdata.setBookingtype(order.getString("bookingtype"));
					
					Comman.editcelandertype.add(order.getString("bookingtype"));
					
					listdata.setDate(order.getString("date"));
					listdata.setDuration(order.getString("duration"));
					listdata.setWalktime(order.getString("walktime"));
					listdata.setService(order.getString("service"));
					listdata.setVisittype(order.getString("visittype"));
					listdata.setClientname(order.getString("clientname"));
					// iscompleted is read as a number and stored as its decimal string, so 1
					// becomes "1"; a value that is not numeric throws JSONException.
					listdata.setIscompleted(Integer.toString(order
							.getInt("iscompleted")));
					objList.add(listdata);
				}
				Schedule_ListData_adpter = new Schedule_ListData(objList);
				listData.setAdapter(Schedule_ListData_adpter);

				listData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							final int poss, long id) {
						

						// getView tagged the row's name view with its schedulelistdata, which is
						// handed on through Home.appdata.
						TextView txt = (TextView) v.findViewById(R.id.name);
						Home.appdata = (schedulelistdata) txt.getTag();
						
						// The type is looked up at the same position in the parallel list, and a
						// type other than the three handled here does nothing.
						if(Comman.editcelandertype.get(poss).equals("appointment")){
							
							Log.e("poss>>>>", Comman.editcelandertype.get(poss).toString());
							// The Intent carries no extras; these static fields are the only
							// values set here for the next screen.
							Add_Appointments.bookingtype="Edit";
							Add_Appointments.lable="Edit Appointments";							
							Add_Appointments.butstr="Save";
							Intent i = new Intent(Calendar.this,Add_Appointments.class);
							startActivity(i);
						}else if(Comman.editcelandertype.get(poss).equals("single")){
							
							Log.e("poss>>>>", Comman.editcelandertype.get(poss).toString());
							BookingDetalisview.type="3";
							Intent i = new Intent(Calendar.this,BookingDetalisview.class);
							startActivity(i);
							
							
						}else if(Comman.editcelandertype.get(poss).equals("multiple")){						

							MilitipleBookingView.bookingtype="1";
							Intent i = new Intent(Calendar.this,MilitipleBookingView.class);
							startActivity(i);
						}

					}
				});
			} else {
				listData.setVisibility(View.GONE);
				errortxt.setVisibility(View.VISIBLE);
				errortxt.setText(status);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	



	/**
	 * Written by Events_date and webservice just before each decides whether to start its thread.
	 */
	boolean isInternetPresent = false;

	/**
	 * Adapter for the day's list. getItem and getItemId both return the position, so a row's data
	 * is reached through the name view's tag or the data list, not through getItem.
	 */
	public class Schedule_ListData extends BaseAdapter {

		
		public ArrayList<schedulelistdata> data;
		private LayoutInflater inflater = null;
		Context context;
		schedulelistdata viewme = new schedulelistdata();
		String friendid;
		boolean[] itemChecked;
		

		public Schedule_ListData(ArrayList<schedulelistdata> list) {

			data = list;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemChecked = new boolean[list.size()];		
					
		}

		@Override
		public int getCount() {
			return data.size();

		}

		@Override
		public Object getItem(int position) {
			return position;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			final ViewHolder holder;

			// A new row is inflated and its views are cached in a ViewHolder kept as the row's
			// tag. A recycled row reuses that holder, so every shown field has to be set below for
			// each position.
			if (convertView == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(
						R.layout.celanderlist, null);
				

				holder.name = (TextView) vi.findViewById(R.id.name);
				holder.startdatetxt = (TextView) vi
						.findViewById(R.id.startdatetxt);
				holder.servicetxt = (TextView) vi.findViewById(R.id.servicetxt);
				
				vi.setTag(holder);

			} else {
				holder = (ViewHolder) vi.getTag();

			}			

			viewme = data.get(position);		
			holder.name.setTag(viewme);	
			
			 // Appointment rows show a fixed label in place of the client name; the time field
			 // shows walktime.
			 if(data.get(position).getBookingtype().equals("appointment")){
				 
				 holder.name.setText("Appointment");
				 
			 }else{			 
				 holder.name.setText(viewme.getClientname());
			 }				
			 
			 holder.startdatetxt.setText(viewme.getWalktime());
			 holder.servicetxt.setText(viewme.getService());
			 
			
			
			return vi;
		}

		class ViewHolder {
			
			TextView name, startdatetxt, servicetxt;

		}

		/**
		 * Empty; a runOnUiThread call made inside this adapter resolves to this method, not the
		 * activity's.
		 */
		protected void runOnUiThread(Runnable runnable) {
			
		}

		
	}
	@Override
	public void onBackPressed() {		
		// Home is started explicitly before the default back handling finishes this screen.
		startActivity(new Intent(Calendar.this, Home.class));
		super.onBackPressed();
		finish();
	}
	}
