/*
 * Shows a date-ranged list of schedule bookings for the stored user and lets each row post a
 * status change. On launch the start and end labels both hold today's date, and the date-picker
 * dialogs rewrite them. Webservice or Search_Report copy the labels' text into the shared
 * scheduledata, fetch on a background thread through JsonWebserviceManager, and post
 * mUpdateResults to the main-thread handler. updateResultsInUI parses the JSON into
 * schedulelistdata items for the inner Schedule_ListData adapter. A tap on a row's date or check
 * image sends a schedulestatusdata request the same way, and a saved status reloads the list
 * through Webservice; both requests store their reply in the single result field their UI handlers
 * read.
 */
package com.evneren;

import Network.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import database.scheduledata;
import database.schedulelistdata;
import database.schedulestatusdata;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Schedule extends Activity {
	TextView menu, startdate, enddate, errortxt;
	ListView sudellist;
	String start, end;
	Button search;
	String date = "";
	/**
	 * Request object reused by every fetch; its start, end, type and user id are overwritten from
	 * the labels and Comman.userid before each call.
	 */
	scheduledata data = new scheduledata();
	
	
	ProgressDialog progDialog;
	public  ArrayList<schedulelistdata> objList;
	/**
	 * Raw reply text written by a background thread and read on the main thread after the handler
	 * post; ScheduleReport and Changestatus both overwrite it.
	 */
	String result = "";
	boolean isInternetPresent = false;
	SharedPreferences shp;
	SharedPreferences preferences;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * there and may touch views.
	 */
	final Handler mHandler = new Handler();
	Schedule_ListData Schedule_ListData_adpter;
	/**
	 * Ends up holding only the iscompleted value of the last parsed row.
	 */
	String statustype  ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		initializeViews();
	}
	
	public void initializeViews()
	{
		shp = PreferenceManager.getDefaultSharedPreferences(this);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Stored in the static Comman.userid, which Webservice and Search_Report copy into each
		// request; an absent key gives an empty string.
		Comman.userid = preferences.getString("userid", "");
		
		startdate = (TextView) findViewById(R.id.startdate);
		enddate = (TextView) findViewById(R.id.enddate);
		errortxt = (TextView) findViewById(R.id.errortxt);
		search = (Button) findViewById(R.id.search);
		sudellist = (ListView) findViewById(R.id.sudellist);
		menu = (TextView) findViewById(R.id.menu);
		// Calendar.MONTH is zero-based, hence the 1+m below: day 5 of month index 2 gives labels
		// reading "5-3-" followed by the year and a trailing space, and the first fetch sends this
		// numeric form.
		Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        startdate.setText(d+"-"+(1+m)+"-"+""+y+" ");
        enddate.setText(d+"-"+(1+m)+"-"+""+y+" ");
        // The first fetch starts before the click listeners are attached; the labels are already
        // set, so the request carries today's date for both ends.
        Webservice();
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Schedule.this,Home.class);
				startActivity(intent);
			}
		});
		startdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Select_Start_Date();
				
			}
		});
		enddate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Select_End_Date();
				
			}
		});
	}
	
	public void Webservice()
	{
		// The request takes the labels' display text as it stands, so after a picker has run it
		// sends the day-month-name-year form instead of the numeric one.
		data.setStart(startdate.getText().toString());
		data.setEnd(enddate.getText().toString());
		data.setResulttype("schedule");
		data.setUser_id(Comman.userid);
		isInternetPresent = network.isConnectingToInternet(Schedule.this);
		if (isInternetPresent) {
			// The dialog stays up until updateResultsInUI or the exception branch dismisses it.
			progDialog = ProgressDialog.show(Schedule.this, "", "Wait...");
			Thread thread =  new Thread() {
				@Override
				public void run() {
					try {
						// Blocking network call kept off the main thread; the post below runs only
						// if this returns without throwing, so a failure leaves the list
						// unchanged.
						ScheduleReport(data);
						mHandler.post(mUpdateResults);
					} catch (Exception e) {
						e.printStackTrace();
						progDialog.dismiss();
					}
				}
			};
			thread.start();
		}else {
			// Without a connection nothing is sent and the current list stays on screen.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Schedule.this);
			alertDialog.setTitle("       No Connection!");
			alertDialog.setMessage("     Check Network Connection");
			alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.show();
		}
	}
	
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}
	};
	
				
	public void ScheduleReport(scheduledata obj) {
		// Reads employe_id at call time, so a changed preference applies to the next fetch; a
		// missing key gives an empty string.
		Comman.employe_Id = preferences.getString("employe_id", "");
		result = JsonWebserviceManager.schedulelist(obj,Comman.employe_Id);
		Log.e("result", result);
	}
	private void updateResultsInUI() {
		progDialog.dismiss();
		JSONObject jsonobj;
		JSONArray jarray;
		// A fresh list is built for each reply, but the adapter only receives it on success, so a
		// failed or unparsable reply leaves the previous rows displayed.
		objList = new ArrayList<>();
		try {
			jsonobj = new JSONObject(result);
			Log.e("jsonString>>>", jsonobj.toString());
			String status = jsonobj.getString("status");

			String responsecode = jsonobj.getString("responsecode");
			// Both conditions must hold; any other status is shown as the error text in place of
			// the list.
			if (status.equals("Ok") && responsecode.equals("0")) {
				objList.clear();
				sudellist.setVisibility(View.VISIBLE);
				errortxt.setVisibility(View.GONE);
				// Each element must carry every key read below, because getString and getInt throw
				// on a missing key and the catch then drops the whole reply before a new adapter
				// is set.
				jarray = jsonobj.getJSONArray("responsepacket");
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject obj = jarray.getJSONObject(i);
					schedulelistdata eobj = new schedulelistdata();
					eobj.setAddress(obj.getString("address"));
					eobj.setBooking_id(obj.getString("booking_id"));
					eobj.setBookingtype(obj.getString("bookingtype"));
					eobj.setDate(obj.getString("date"));
					eobj.setPetnames(obj.getString("petnames"));
					eobj.setDuration(obj.getString("duration"));
					eobj.setWalktime(obj.getString("walktime"));
					eobj.setNotes(obj.getString("notes"));
					eobj.setService(obj.getString("service"));
					eobj.setServiceby(obj.getString("serviceby"));
					eobj.setVisittype(obj.getString("visittype"));
					System.out.println("String length"+obj.getString("clientname").length());
					// Only a name of exactly one space becomes "N/A"; an empty string or a longer
					// run of blanks passes through unchanged.
					if(obj.getString("clientname").equals(" "))
					{	
						eobj.setClientname("N/A");
					}
					else
					{	
						eobj.setClientname(obj.getString("clientname"));
					}
					// Kept as text so the adapter can compare it with "0" and "1".
					int iscompleted = obj.getInt("iscompleted");
					statustype = Integer.toString(iscompleted);
					eobj.setIscompleted(Integer.toString(iscompleted));
					
					objList.add(eobj);
				}
				// A new adapter replaces the previous one rather than updating it in place.
				Schedule_ListData_adpter = new Schedule_ListData(objList);
				sudellist.setAdapter(Schedule_ListData_adpter);
			} else {
				sudellist.setVisibility(View.GONE);
				errortxt.setVisibility(View.VISIBLE);
				// The server's status string doubles as the message shown to the user.
				errortxt.setText(status);
			}

		} catch (JSONException jsonexp) {
			jsonexp.printStackTrace();
		}

	}
	
	/**
	 * Repeats Webservice step for step, reading the labels at the moment of the call.
	 */
	public void Search_Report(View v)
	{
		data.setStart(startdate.getText().toString());
		data.setEnd(enddate.getText().toString());
		data.setResulttype("schedule");
		data.setUser_id(Comman.userid);
		isInternetPresent = network.isConnectingToInternet(Schedule.this);
		if (isInternetPresent) {
			progDialog = ProgressDialog.show(Schedule.this, "", "Wait...");
			Thread thread =  new Thread() {
				@Override
				public void run() {
					try {
						ScheduleReport(data);
						mHandler.post(mUpdateResults);
					} catch (Exception e) {
						e.printStackTrace();
						progDialog.dismiss();
					}
				}
			};
			thread.start();
		}
		else{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Schedule.this);
		alertDialog.setTitle("       No Connection!");
		alertDialog.setMessage("     Check Network Connection");
		alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
		}
	}

	public void Select_Start_Date()
	{
		// A plain dialog hosts the picker; it is shown before the button and picker are looked up
		// from its content view.
		final Dialog dialogDT = new Dialog(Schedule.this);
		dialogDT.setContentView(R.layout.date_time_layout);
		dialogDT.setContentView(R.layout.date_time_layout);
		dialogDT.setTitle("Select Start Date");
		dialogDT.show();
		Button btn_ok = (Button) dialogDT.findViewById(R.id.okBtn);
		final DatePicker dp = (DatePicker) dialogDT.findViewById(R.id.datePicker1);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Numeric year-month-day form, while the label gets a month abbreviation: day 7
				// with getMonth() 0 becomes "7-Jan-" followed by the year.
				start = dp.getYear() + "-" + (dp.getMonth() + 1) + "-"+ dp.getDayOfMonth();
				
				String DateTime = dp.getYear()+"-"+(dp.getMonth() + 1)+"-"+ dp.getDayOfMonth();
				// getMonth() is zero-based, so adding 1 maps it onto the twelve branches, one per
				// month.
				if((dp.getMonth() + 1)==1)
				{
					startdate.setText(dp.getDayOfMonth() + "-Jan-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==2)
				{
					startdate.setText(dp.getDayOfMonth() + "-Feb-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==3)
				{
					startdate.setText(dp.getDayOfMonth() + "-Mar-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==4)
				{
					startdate.setText(dp.getDayOfMonth() + "-Apr-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==5)
				{
					startdate.setText(dp.getDayOfMonth() + "-May-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==6)
				{
					startdate.setText(dp.getDayOfMonth() + "-Jun-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==7)
				{
					startdate.setText(dp.getDayOfMonth() + "-Jul-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==8)
				{
					startdate.setText(dp.getDayOfMonth() + "-Aug-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==9)
				{
					startdate.setText(dp.getDayOfMonth() + "-Sep-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==10)
				{
					startdate.setText(dp.getDayOfMonth() + "-Oct-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==11)
				{
					startdate.setText(dp.getDayOfMonth() + "-Nov-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==12)
				{
					startdate.setText(dp.getDayOfMonth() + "-Dec-"+ dp.getYear());
				}
				// Picking a date only changes the label; no fetch runs until Webservice or
				// Search_Report is called.
				dialogDT.dismiss();
			}
		});
	}
	
	public void Select_End_Date()
	{
		final Dialog dialogDT = new Dialog(Schedule.this);
		dialogDT.setContentView(R.layout.date_time_layout);
		dialogDT.setContentView(R.layout.date_time_layout);
		dialogDT.setTitle("Select End Date");
		dialogDT.show();
		Button btn_ok = (Button) dialogDT.findViewById(R.id.okBtn);
		final DatePicker dp = (DatePicker) dialogDT.findViewById(R.id.datePicker1);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				end = dp.getYear() + "-" + (dp.getMonth() + 1) + "-"+ dp.getDayOfMonth();
				// The month-name branch below replaces this numeric label at once, since
				// getMonth() + 1 always lands in 1 to 12.
				enddate.setText(dp.getDayOfMonth() + "-"+ (dp.getMonth() + 1) +"-"+ dp.getYear());
				String DateTime = dp.getYear()+"-"+(dp.getMonth() + 1)+"-"+ dp.getDayOfMonth();
				if((dp.getMonth() + 1)==1)
				{
					enddate.setText(dp.getDayOfMonth() + "-Jan-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==2)
				{
					enddate.setText(dp.getDayOfMonth() + "-Feb-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==3)
				{
					enddate.setText(dp.getDayOfMonth() + "-Mar-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==4)
				{
					enddate.setText(dp.getDayOfMonth() + "-Apr-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==5)
				{
					enddate.setText(dp.getDayOfMonth() + "-May-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==6)
				{
					enddate.setText(dp.getDayOfMonth() + "-Jun-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==7)
				{
					enddate.setText(dp.getDayOfMonth() + "-Jul-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==8)
				{
					enddate.setText(dp.getDayOfMonth() + "-Aug-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==9)
				{
					enddate.setText(dp.getDayOfMonth() + "-Sep-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==10)
				{
					enddate.setText(dp.getDayOfMonth() + "-Oct-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==11)
				{
					enddate.setText(dp.getDayOfMonth() + "-Nov-"+ dp.getYear());
				}
				else if((dp.getMonth() + 1)==12)
				{
					enddate.setText(dp.getDayOfMonth() + "-Dec-"+ dp.getYear());
				}
				dialogDT.dismiss();
			}
		});
	}
	
	//==================================================Schedulelist_Adapter===============================================
	public class Schedule_ListData extends BaseAdapter {
	/**
	 * Adapter over the parsed schedulelistdata rows; getItem and getItemId both return the
	 * position itself, not the row object.
	 */
	boolean[] itemChecked;
	public ArrayList<schedulelistdata> data;
	private LayoutInflater inflater = null;
	ViewHolder viewHolder = null;
	Context context;
	String friendid;
	public Schedule_ListData(ArrayList<schedulelistdata> data) {
	this.data = data;
	// getSystemService here is the enclosing activity's, reached through the inner class's outer
	// reference.
	inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	itemChecked = new boolean[data.size()];
	}
	@Override
	public int getCount() {
	return data.size();
	}
	@Override
	public Object getItem(int p) {
	return p;
	}
	@Override
	public long getItemId(int p) {
	return p;
	}
	/**
	 * Scratch reference reassigned to the current row on every getView call.
	 */
	schedulelistdata viewme = new schedulelistdata();
	@Override
	public View getView(final int position, View convertView, ViewGroup v) {
	viewHolder = null;
	// Rows are inflated once and their ViewHolder is saved in the tag, so a recycled view skips
	// the findViewById lookups.
	if (convertView == null) {
	viewHolder = new ViewHolder();
	convertView = inflater.inflate(R.layout.sehedulelist, null);
	viewHolder.datetxt = (TextView) convertView.findViewById(R.id.datetxt);
	viewHolder.pettxt = (TextView) convertView.findViewById(R.id.pettxt);
	viewHolder.servicetxt = (TextView) convertView.findViewById(R.id.servicetxt);
	viewHolder.walktimetxt = (TextView) convertView.findViewById(R.id.walktimetxt);
	viewHolder.addresstxt = (TextView) convertView.findViewById(R.id.addresstxt);
	viewHolder.durtxt = (TextView) convertView.findViewById(R.id.durtxt);
	viewHolder.bytxt = (TextView) convertView.findViewById(R.id.bytxt);
	viewHolder.notestxt = (TextView) convertView.findViewById(R.id.notestxt);
	viewHolder.clienttxt = (TextView) convertView.findViewById(R.id.clienttxt);
	viewHolder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
	
	convertView.setTag(viewHolder);
	} else {
	viewHolder = (ViewHolder) convertView.getTag();
	}
	viewme = data.get(position);
	viewHolder.datetxt.setText(data.get(position).getDate());
	viewHolder.pettxt.setText(viewme.getPetnames());
	viewHolder.servicetxt.setText(viewme.getService());
	viewHolder.walktimetxt.setText(viewme.getWalktime());
	viewHolder.addresstxt.setText(viewme.getAddress());
	viewHolder.durtxt.setText(viewme.getDuration());
	viewHolder.bytxt.setText(viewme.getServiceby());
	viewHolder.notestxt.setText(viewme.getNotes());
	viewHolder.clienttxt.setText(viewme.getClientname());
	
	
	
	// Only "0" and "1" choose an image; any other value leaves whatever image the recycled view
	// last showed.
	if(viewme.getIscompleted().equals("0"))
	{
		viewHolder.checkbox.setImageResource(R.drawable.red_uncheck);
	}
	else if(viewme.getIscompleted().equals("1"))
	{
		viewHolder.checkbox.setImageResource(R.drawable.icon_green_checked);
	}
	// The position is stored on the view and read back in the listener, so a recycled view posts
	// for the row it currently shows.
	viewHolder.datetxt.setTag(position);
	viewHolder.datetxt.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			 // Tapping the date sends the same status request as tapping the check image.
			 isInternetPresent = network.isConnectingToInternet(Schedule.this);
			 if (isInternetPresent) {
			 final schedulestatusdata obj = new schedulestatusdata();
			 // This local position shadows the getView parameter and comes from the tag.
			 int position = (Integer) v.getTag();
			 obj.setBooking_id(data.get(position).getBooking_id());
			 obj.setBookingtype(data.get(position).getBookingtype());
			 obj.setScheduledate(data.get(position).getDate());
			 obj.setVisittype(data.get(position).getVisittype());
			 progDialog = ProgressDialog.show(Schedule.this, "", "Wait...");
			 Thread thread = new Thread() {
			 @Override
			 public void run() {
			 try {
			 Changestatus(obj);
			 // mUpdateResults2 reads the shared result field that Changestatus has just filled.
			 mHandler.post(mUpdateResults2);
			 } catch (Exception e) {
			 e.printStackTrace();
			 progDialog.dismiss();
			 }
			 }
			 };
			 thread.start();
			 }else {
				 AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				 Schedule.this);
				 alertDialog.setTitle("       No Connection!");
				 alertDialog.setMessage("     Check Network Connection");
				 alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog,int which) {
					 }
				 });
				 alertDialog.show();
			 }
		}
	});
	
	// Same flow as the date tap: the tagged row's booking id, booking type, date and visit type
	// form the request.
	viewHolder.checkbox.setTag(position);
	viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			 isInternetPresent = network.isConnectingToInternet(Schedule.this);
			 if (isInternetPresent) {
			 final schedulestatusdata obj = new schedulestatusdata();
			 int position = (Integer) v.getTag();
			 obj.setBooking_id(data.get(position).getBooking_id());
			 obj.setBookingtype(data.get(position).getBookingtype());
			 obj.setScheduledate(data.get(position).getDate());
			 obj.setVisittype(data.get(position).getVisittype());
			 progDialog = ProgressDialog.show(Schedule.this, "", "Wait...");
			 Thread thread = new Thread() {
			 @Override
			 public void run() {
			 try {
			 Changestatus(obj);
			 mHandler.post(mUpdateResults2);
			 } catch (Exception e) {
			 e.printStackTrace();
			 progDialog.dismiss();
			 }
			 }
			 };
			 thread.start();
			 }else {
				 AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				 Schedule.this);
				 alertDialog.setTitle("       No Connection!");
				 alertDialog.setMessage("     Check Network Connection");
				 alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog,int which) {
					 }
				 });
				 alertDialog.show();
			 }
		}
	});

	return convertView;
	}
	
	
	class ViewHolder {
		TextView datetxt, pettxt,servicetxt,walktimetxt,addresstxt,durtxt,bytxt,notestxt,clienttxt;
		ImageView checkbox;
	}
	public void Changestatus(schedulestatusdata obj) {
		// Writes the activity's result field, the same one the schedule fetch fills.
		result = JsonWebserviceManager.schedulestatus(obj);
		Log.e("result", result);
	}
	
	/**
	 * Posted through mHandler so the status reply is handled on the main thread.
	 */
	final Runnable mUpdateResults2 = new Runnable() {
		public void run() {
		updateResultsInUI2();
		}
	};
	private void updateResultsInUI2() {
		progDialog.dismiss();
		JSONObject jsonobj;
		try {
		jsonobj = new JSONObject(result);
		Log.e("jsonString>>>", jsonobj.toString());
		String status = jsonobj.getString("status");
		String responsecode = jsonobj.getString("responsecode");
		// Success needs this exact status sentence together with code "0"; any other status goes
		// to Comman.CallAlertDialog.
		if (status.equals("Schedule status has been saved")&& responsecode.equals("0")) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Schedule.this);
			// Non-cancelable, so the list reloads only through the Ok button, which reruns
			// Webservice with the labels' current dates.
			alertDialog.setCancelable(false);
			alertDialog.setMessage(status);
			alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Webservice();
				}
			});
			alertDialog.show();
		} else {
			Comman.CallAlertDialog(Schedule.this, status);
		}

		} catch (JSONException jsonexp) {
		// A malformed reply is only logged; the progress dialog was already dismissed at the top.
		jsonexp.printStackTrace();
		}
		}
	
	// Hides the activity's runOnUiThread inside the adapter; does nothing.
	protected void runOnUiThread(Runnable runnable) {
	}
	
	}
	
	
}
