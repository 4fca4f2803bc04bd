/*
 * Drives a booking form screen that either creates a new single booking or loads and edits an
 * existing one, then sends the form as an Add_Booking_Data through JsonWebserviceManager. Each
 * network call runs on a new thread that stores the raw reply in a field such as result, then
 * posts a Runnable through mHandler so the JSON is parsed and the views are filled on the main
 * thread. The screen's mode comes from static fields read in initializeViews: "Edit Single
 * Booking" loads the booking, and any other label loads the default VAT; either path can then
 * request the client list, which in turn requests the pet sitters. Pickers and text watchers
 * update shared string fields (days, percost, additionsstr, discount, Deposistr) and call
 * AllCalculations, which rewrites every total from them. The reminder text is rebuilt by
 * calculateReminderTime whenever the start date, the visit times or the reminder offset change.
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
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evneren.service_provided.ServiceProvidedActivity;

import database.Add_Booking_Data;
import database.Pet_List_Data;
import database.calcutationsdata;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Activity that keeps all booking state in fields shared by its listeners, dialogs and network
 * callbacks; most amounts are held as strings and parsed again each time the totals are worked
 * out.
 */
public class Client_Booking_edit extends Activity {
	/**
	 * Raw JSON replies written by the background threads and read by the matching update method on
	 * the main thread; result is shared by every request except the service list, so each reader
	 * expects its own request to have written it last.
	 */
	String result = "", serviceResult = "";
	TextView clienttxt, enddate;
	ProgressDialog progDialog;

	TextView pettxt, counttxt, petsitter, Durationtxt, fixttext, secondvisittxt,
			startdate, starttime, bookingdate, durmmtxt, outtxt, lable,
			serviceprovided, dayscounttxt, datedeposittxt, datepaidtxt,
			outstamdingtxt, disscounttxt, nightcount, txttotalcost, subtxt,
			vattxt, backtxt, txtgrandtotal, txtgrand_total_with_vat;
	/**
	 * Static, and never given a non-empty value in this class, so their values must be set before
	 * the activity starts: clienttype "0" locks the client field to ClientnameStr and oid, and
	 * backstrtype "0", "1" or "2" picks the screen the back text opens.
	 */
	static String clienttype = "", backstrtype = "";
	/**
	 * Services loaded by updateProviderResultsInUI; Select_Service_Provic offers their names in
	 * this order.
	 */
	public ArrayList<ServiceProvidedResponseData> serviceProvided = new ArrayList<ServiceProvidedResponseData>();
	
	// booking parameter
	CheckBox blancepaidbox, sendbox, reminderbox, is_second_walk_inputBox;
	EditText costper, additions, depsittxt,	comment, amountdisscounttxt;
	/**
	 * Deposistr holds the deposit text, with empty text replaced by "00.00" so it always parses;
	 * confmsend starts empty and only becomes "1" or "0" once sendbox is toggled; reminderboxVal
	 * "1" means the reminder rows are shown and calculateReminderTime may run.
	 */
	String Deposistr = "00.00", confmsend = "", reminderboxVal = "0";

	/**
	 * objList holds the chosen client's pets with their ticked state, built by updateResultsInUI4;
	 * Selectobj is rebuilt from it each time the pet dialog's close text is pressed.
	 */
	public ArrayList<Pet_List_Data> objList;
	public ArrayList<Pet_List_Data> Selectobj;
	Pet_ListData listDataAdapter;
	/******** Booking parameter ******************/
	ArrayAdapter<String> adapter, vatAdapter, reminderTimeAdapter;

	/******************************************
	 * Static
	 *****************/

	static String labletxt = "", oid = "", DurationStr = "00.00",
			ClientnameStr = "", Booking_ID = "", buttonlable = "";
	/**
	 * startdat and enddat hold picked dates as unpadded yyyy-M-d (loaded ones come from start_a
	 * and end_a), while srtstartrdate and strenddate hold them converted by
	 * Comman.convertDateTimeFormat to the dd-MM-yyyy pattern Datecompare parses. days is the count
	 * shown in counttxt and countdays the full day count the day/night toggles compare against.
	 */
	String strFixes = "", countdays = "", Pet_Name = "",
			newPetName = "", pasitter_iD = "", Bookindate = "", addstr = "",
			startdat = "", srtstartrdate = "", enddat = "", strenddate = "",
			days = "", percost = "00.00", discount = "00.00", Grandtotal = "",
			discStr = "";

	/**
	 * Shared by Datecompare and both date pickers, which overwrite them before each start/end
	 * comparison.
	 */
	Date date1, date2;

	/**
	 * Created with the activity on the main thread, so every Runnable a worker thread posts here
	 * runs on the main thread and may touch views.
	 */
	final Handler mHandler = new Handler();
	double cost = 0.0, discounttotal = 0.0, vatvalue = 0.0;
	int daysdiff = 0, start, end;
	boolean isInternetPresent = false;
	/**
	 * disscount_Id is the discount sent on save, either "Fixed" or a percentage without its sign;
	 * checkboxvalue is "1" while the balance-paid box is ticked; starttime_concat and
	 * secondvisittxt_concat hold 24-hour times as H:m without zero padding, e.g. "9:5".
	 */
	String disscount_Id = "", diss, checkboxvalue = "0",
			totalcost = "00.00", additionsstr = "00.00",
			is_second_walk_input = "0", starttime_concat = "",
			secondvisittxt_concat = "", defaultvat = "0";
	ArrayList<String> newPetId, newSelectPet;

	/**
	 * One instance reused for every save; each tap of the save button sets its fields again before
	 * the request starts.
	 */
	Add_Booking_Data data = new Add_Booking_Data();
	calcutationsdata datacaculate;
	/**
	 * Names of pets already chosen, compared after trimming in Pet() to pre-tick rows; it later
	 * becomes an ArrayList or an Arrays.asList view of the split Pet_Name.
	 */
	List<String> petList;
	TextView reminderTxt, reminderDate, reminderTime;
	LinearLayout reminderTimeLayout, reminderTxtLayout;
	Button save;
	LinearLayout fixslayout;

	SharedPreferences preferences, shp;

	/**
	 * Inflates the form and hands all setup to initializeViews.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_client__booking_edit);
		initializeViews();
	}

	/**
	 * Binds every view, attaches the listeners and starts the first requests: the service list
	 * starts first, then near the end either the booking load or the default VAT load, each of
	 * which shows progDialog.
	 */
	public void initializeViews() {

		shp = PreferenceManager.getDefaultSharedPreferences(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Comman.userid comes from the default preferences and is used by the service, client and
		// pet sitter requests and sent with the booking.
		Comman.userid = preferences.getString("userid", "");
		backtxt = (TextView) findViewById(R.id.backtxt);
		clienttxt = (TextView) findViewById(R.id.clienttxt);
		fixslayout = (LinearLayout) findViewById(R.id.fixslayout);
		pettxt = (TextView) findViewById(R.id.pettxt);
		petsitter = (TextView) findViewById(R.id.petsitter);
		bookingdate = (TextView) findViewById(R.id.bookingdate);
		enddate = (TextView) findViewById(R.id.enddate);
		lable = (TextView) findViewById(R.id.lable);
		fixttext = (TextView) findViewById(R.id.fixttext);
		starttime = (TextView) findViewById(R.id.starttime);
		secondvisittxt = (TextView) findViewById(R.id.secondvisittxt);
		is_second_walk_inputBox = (CheckBox) findViewById(R.id.is_second_walk_inputBox);
		serviceprovided = (TextView) findViewById(R.id.serviceprovided);
		Durationtxt = (TextView) findViewById(R.id.durhourtxt);
		durmmtxt = (TextView) findViewById(R.id.durmmtxt);
		startdate = (TextView) findViewById(R.id.startdate);
		disscounttxt = (TextView) findViewById(R.id.disscounttxt);
		amountdisscounttxt = (EditText) findViewById(R.id.amountdisscounttxt);

		datepaidtxt = (TextView) findViewById(R.id.datepaidtxt);
		datedeposittxt = (TextView) findViewById(R.id.datedeposittxt);
		costper = (EditText) findViewById(R.id.costper);
		counttxt = (TextView) findViewById(R.id.counttxt);
		save = (Button) findViewById(R.id.save);
		additions = (EditText) findViewById(R.id.additions);
		comment = (EditText) findViewById(R.id.comment);

		depsittxt = (EditText) findViewById(R.id.depsittxt);
		blancepaidbox = (CheckBox) findViewById(R.id.blancepaidbox);

		dayscounttxt = (TextView) findViewById(R.id.dayscounttxt);
		nightcount = (TextView) findViewById(R.id.nightcount);
		txttotalcost = (TextView) findViewById(R.id.txttotalcost);
		subtxt = (TextView) findViewById(R.id.subtxt);
		txtgrandtotal = (TextView) findViewById(R.id.txtgrandtotal);
		vattxt = (TextView) findViewById(R.id.vattxt);
		txtgrand_total_with_vat = (TextView) findViewById(R.id.txtgrand_total_with_vat);
		outtxt = (TextView) findViewById(R.id.outtxt);
		reminderbox = (CheckBox) findViewById(R.id.reminderbox);
		reminderDate = (TextView) findViewById(R.id.reminderDate);
		reminderTime = (TextView) findViewById(R.id.reminderTime);
		reminderTimeLayout = (LinearLayout) findViewById(R.id.reminderTimeLayout);
		reminderTxtLayout = (LinearLayout) findViewById(R.id.reminderTxtLayout);
		reminderTxt = (TextView) findViewById(R.id.reminderTxt);
		sendbox = (CheckBox) findViewById(R.id.sendbox);

		// The service list is loaded only in initializeViews, so services added on the opened
		// screen are not listed here until this screen is created again.
		addButton = (Button) findViewById(R.id.addButton);
		addButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Client_Booking_edit.this,
						ServiceProvidedActivity.class));
			}
		});
		// The reply is handled through mUpdateProvidedResults, which is posted to the main thread
		// and so cannot run before this method has returned.
		webService_ServiceList();
		// Starts as a List whose size() is 0 and whose other methods do nothing, so Pet() finds no
		// earlier choices until the client text or a pet selection replaces it with a real list.
		petList = new List<String>() {

			@Override
			public boolean add(String object) {
				return false;
			}

			@Override
			public void add(int index, String object) {

			}

			@Override
			public boolean addAll(Collection<? extends String> collection) {
				return false;
			}

			@Override
			public boolean addAll(int index, Collection<? extends String> arg1) {
				return false;
			}

			@Override
			public void clear() {

			}

			@Override
			public boolean contains(Object object) {
				return false;
			}

			@Override
			public boolean containsAll(Collection<?> collection) {
				return false;
			}

			@Override
			public String get(int index) {
				return null;
			}

			@Override
			public int indexOf(Object object) {
				return 0;
			}

			@Override
			public boolean isEmpty() {
				return false;
			}

			@Override
			public Iterator<String> iterator() {
				return null;
			}

			@Override
			public int lastIndexOf(Object object) {
				return 0;
			}

			@Override
			public ListIterator<String> listIterator() {
				return null;
			}

			@Override
			public ListIterator<String> listIterator(int location) {
				return null;
			}

			@Override
			public String remove(int index) {
				return null;
			}

			@Override
			public boolean remove(Object object) {
				return false;
			}

			@Override
			public boolean removeAll(Collection<?> collection) {
				return false;
			}

			@Override
			public boolean retainAll(Collection<?> collection) {
				return false;
			}

			@Override
			public String set(int index, String object) {
				return null;
			}

			@Override
			public int size() {
				return 0;
			}

			@Override
			public List<String> subList(int start, int end) {
				return null;
			}

			@Override
			public Object[] toArray() {
				return null;
			}

			@Override
			public <T> T[] toArray(T[] array) {
				return null;
			}
		};

		// labletxt and buttonlable are static, so the heading and the save button show whatever
		// text was set before the screen opened; labletxt also picks the load path further down.
		lable.setText(labletxt);
		Log.e("alexsmith", oid);
		if (oid == null) {

			finish();
		}
		save.setText(buttonlable);

		/**********
		 * Client details view
		 ************/
		if (clienttype.equals("0")) {
			// With clienttype "0" the client is fixed: the static oid becomes Comman.Clients_ID,
			// which the pet request reads, and the disabled text cannot be tapped to pick another
			// client.
			clienttxt.setEnabled(false);

			Comman.Clients_ID = oid;
			clienttxt.setText(ClientnameStr);
		} else {
			// Any other clienttype is reset to "", so later openings also start with an open,
			// empty client field unless clienttype is set to "0" again.
			clienttype = "";
			clienttxt.setText("");
			clienttxt.setEnabled(true);
		}
		sendbox.setPadding(10, 0, 0, 0);
		blancepaidbox.setPadding(10, 0, 0, 0);
		backtxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// "0" opens Client_List, "1" BookingDetalisview and "2" Main_Booking; any other
				// backstrtype leaves the tap with no effect.
				if (backstrtype.equals("0")) {
					Intent intent = new Intent(Client_Booking_edit.this,
							Client_List.class);
					startActivity(intent);

				} else if (backstrtype.equals("1"))

				{
					Intent intent = new Intent(Client_Booking_edit.this,
							BookingDetalisview.class);
					startActivity(intent);

				} else if (backstrtype.equals("2"))

				{
					Intent intent = new Intent(Client_Booking_edit.this,
							Main_Booking.class);
					startActivity(intent);

				}

			}
		});
		// to make a "double" text box

		costper.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Like costper above, additions, deposit and fixed discount take digits and a decimal
		// point only, so a minus sign cannot be typed into any amount.
		additions.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		depsittxt.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		amountdisscounttxt.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// *************booking View*****************//
		sendbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// confmsend is sent as sendforconfirm on save; it stays "" if the box is never
				// touched.
				if (isChecked) {
					confmsend = "1";
				} else {
					confmsend = "0";
				}
			}
		});

		reminderbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// A reminder needs both a start date and a start time, because
				// calculateReminderTime builds the reminder from them.
				if (isChecked) {
					String startDate = startdate.getText().toString().trim(), startTime = starttime
							.getText().toString().trim();
					if (startDate.equals("") || startTime.equals("")) {
						Comman.CallAlertDialog(Client_Booking_edit.this,
								"Please select start date and time.");
						// setReminderVisible(false) also unticks the box, which calls this
						// listener again with false; that second call stops there because
						// unticking an already unticked box raises no further change.
						setReminderVisible(false);
					} else {
						// Visibility and make it "on"
						setReminderVisible(true);
					}
				} else {
					// Visibility and make it "off"
					setReminderVisible(false);
				}
			}
		});

		is_second_walk_inputBox
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Ticking or unticking the second walk decides whether a second reminder
						// time is shown, so the reminder text is rebuilt.
						if (isChecked) {
							is_second_walk_input = "1";
						} else {
							is_second_walk_input = "0";
						}
						calculateReminderTime();
					}
				});

		datepaidtxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Select_Date_Paid();
			}
		});
		datedeposittxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Select_Date_Deposit_Paid();
			}
		});
		disscounttxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Select_Disscount();
			}

		});

		durmmtxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Duration_of_WalkMM();

			}
		});

		Durationtxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Duration_of_Walk();

			}
		});
		secondvisittxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Select_Second_visit();

			}
		});
		starttime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Select_Start_Time();

			}
		});

		serviceprovided.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Select_Service_Provic();
			}
		});
		enddate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Select_End_Date();
			}
		});
		startdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Select_Start_date();
			}
		});

		bookingdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDatePickerDialog();}

		});

		petsitter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sitter list is filled by updateResultsInUI1 after the client list loads, so
				// it can still be empty while those requests are running.
				if (Comman.PetSitter_List.isEmpty()) {
					Comman.CallAlertDialog(Client_Booking_edit.this,
							"Please first add a pet sitter.");

				} else {
					Pet_Sitter_List();
				}

			}
		});
		clienttxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pets belong to a client, so tapping the client field clears the chosen pets;
				// petList becomes a real empty list so Pet() pre-ticks nothing.
				pettxt.setText("");
				Pet_Name = "";
				petList = new ArrayList<String>();
				if (Comman.Client_List.isEmpty()) {
					Comman.CallAlertDialog(Client_Booking_edit.this,
							"Please first add a client.");

				} else {
					Client_List();
				}

			}
		});

		pettxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pet request uses Comman.Clients_ID, so a client must be chosen first; the
				// check only looks at the client text.
				if (clienttxt.getText().toString().equals("")) {
					Comman.CallAlertDialog(Client_Booking_edit.this,
							"Please select client.");
					clienttxt.requestFocus();
				} else {
					pet_List_webservice();
				}
			}
		});
		dayscounttxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Together with nightcount this toggles between counting days and nights: after
				// Caculations_Days days equals countdays, e.g. "5"; nightcount lowers days to "4",
				// and this tap raises it back to "5" only while days differs from countdays, so
				// neither tap can step more than once.
				if (!days.equals("")) {
					int dayCount = Integer.valueOf(days);
					Log.e("day", "smith");
					// countdays is kept without a sign so that its string comparison with days can
					// match.
					countdays = countdays.replace("-", "");
					if (!days.equals(countdays)) {
						days = Integer.toString(++dayCount);
						counttxt.setText(days);
						AllCalculations();
					}
				}

			}
		});

		// Both text callbacks recompute the totals. An empty field counts as "00.00", and an
		// amount that does not parse (a lone ".") counts as 0.
		additions.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				additionsstr = additions.getText().toString();
				if (additionsstr.equals("")) {
					additionsstr = "00.00";
					AllCalculations();

				} else {
					AllCalculations();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				additionsstr = additions.getText().toString();
				if (additionsstr.equals("")) {
					additionsstr = "00.00";
					AllCalculations();
				}
				AllCalculations();
			}
		});
		// Deposit edits only change the outstanding balance; empty text is kept as "00.00" so
		// AllCalculations still subtracts a number.
		depsittxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Deposistr = depsittxt.getText().toString();
				if (Deposistr.equals("")) {
					Deposistr = "00.00";

				}
				AllCalculations();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				Deposistr = depsittxt.getText().toString();
				Log.e("Deposistr", Deposistr);
				if (Deposistr.equals("")) {
					Deposistr = "00.00";
				}
				AllCalculations();
			}
		});
		nightcount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only steps down while days still equals the full count, so repeated taps give at
				// most one night fewer, e.g. "5" to "4".
				if (!days.equals("")) {
					int dayCount = Integer.valueOf(days);
					countdays = countdays.replace("-", "");
					if (days.equals(countdays)) {
						days = Integer.toString(--dayCount);
						counttxt.setText(days);
						AllCalculations();
					}
				}
			}
		});

		// The typed amount goes into discount, which AllCalculations subtracts as a flat amount
		// while discStr is "Fixed".
		amountdisscounttxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				discount = amountdisscounttxt.getText().toString();
				if (discount.equals("")) {
					discount = "00.00";

				}
				AllCalculations();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				discount = amountdisscounttxt.getText().toString();
				if (discount.equals("")) {
					discount = "00.00";
				}
				AllCalculations();
			}
		});

		blancepaidbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {

					checkboxvalue = "1";
				} else {
					checkboxvalue = "0";

				}
			}
		});

		// Restarts the keyboard's connection to costper so the numeric input type set above takes
		// effect even if the field is already being edited.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		imm.restartInput(costper);
		costper.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Only the after-change callback is used here; the text becomes percost, the daily
			// rate, with empty text read as "00.00".
			@Override
			public void afterTextChanged(Editable s_r) {
				String actual_cast = costper.getText().toString();
				percost = costper.getText().toString();
				if (percost.equals("")) {
					percost = "00.00";
				}

				AllCalculations();
			}
		});

		// Tapping the "Fixed" label reopens the discount list, which is the way back to a
		// percentage discount.
		fixttext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DisscountList();
			}
		});

		// The VAT label's text is itself the rate that calculateVat reads, so picking a new rate
		// is enough to change the totals.
		vattxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				vatList();
			}
		});

		reminderDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				reminderList();
			}
		});

		reminderTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pickTime();
			}
		});

		// load the booking when editing, otherwise the default VAT
		if (labletxt.equals("Edit Single Booking")) {
			// Editing requests the client list only after a successful booking load; the VAT path
			// requests it after any reply that parses.
			webservice();
		} else {
			defaultvatWS();
		}
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String time = "";

				Log.e("<<<<<<<<Pet_Name>>>>>>", Pet_Name);
				// A fixed discount is sent as the word "Fixed" with the amount separately in
				// fixdis; a percentage such as "15%" is sent as "15".
				if (discStr.equals("Fixed")) {
					disscount_Id = "Fixed";
					Log.e("<<<<<<<<alex>>>>>>", disscount_Id);

				} else {
					diss = disscounttxt.getText().toString();
					disscount_Id = diss.replace("%", "");
					Log.e("<<<<<<<<alex>>>>>>", disscount_Id);
				}
				// The duration is rebuilt from the two picker texts by removing the unit words and
				// joining hours and minutes with ":".
				String durHours = Durationtxt.getText().toString();

				durHours = durHours.replace("Hour", "");
				String durMinutes = durmmtxt.getText().toString();

				durMinutes = durMinutes.replace("Min", "");

				DurationStr = durHours + ":" + durMinutes;

				// Every value is read at tap time from the views or from the fields the pickers
				// keep; Bookindate is only set by the booking date picker or the booking load, so
				// a new booking saved without picking it sends an empty booking date.
				data.setOid(oid);
				data.setSelpetsitter(pasitter_iD);
				data.setStartdate(startdate.getText().toString());
				data.setBookdate(Bookindate);
				data.setEnddate(enddate.getText().toString());
				data.setService(serviceprovided.getText().toString());
				// walkhm and second_walkhm are the unpadded 24-hour H:m strings, not the 12-hour
				// texts shown on screen.
				data.setWalkhm(starttime_concat);
				data.setSecond_walkhm(secondvisittxt_concat);
				data.setIs_second_walk_input(is_second_walk_input);
				data.setDurhm(DurationStr);
				data.setCost(costper.getText().toString());
				// days is sent as shown in counttxt, so the day/night toggle decides which count
				// is stored.
				data.setDays(counttxt.getText().toString());
				data.setAdditional(additions.getText().toString());
				data.setDiscount(disscount_Id);
				data.setDeposit(depsittxt.getText().toString());
				data.setDepositdate(datedeposittxt.getText().toString());
				data.setBalancedate(datepaidtxt.getText().toString());
				data.setBalance(checkboxvalue);
				data.setComments(comment.getText().toString());

				data.setUser_id(Comman.userid);
				data.setBooking_id(Booking_ID);
				// Pets go as the comma-joined names built in Pet() or loaded from "pets".
				data.setPets(Pet_Name);
				data.setSendforconfirm(confmsend);
				data.setFixdis(amountdisscounttxt.getText().toString());
				// The VAT rate is sent without its "%" sign, and the with-VAT total as displayed
				// with two decimals.
				data.setVatvalue(vattxt.getText().toString().replace("%", ""));
				data.setGrand_total_with_vat(txtgrand_total_with_vat.getText()
						.toString());
				// needReminder follows reminderboxVal, while the reminder time is always sent as
				// hours:minutes taken from the two reminder texts with their postfixes removed,
				// even when no reminder is wanted.
				data.setNeedReminder(reminderboxVal);
				time = reminderDate.getText().toString()
						.replace(Comman.reminderPostFix, "").trim()
						+ ":"
						+ reminderTime.getText().toString()
								.replace(Comman.reminderTimePostFix, "").trim();
				data.setReminderTime(time);

				// Client, start date and end date are checked in that order; the first one missing
				// gets an alert and focus, and nothing is sent.
				if (data.getOid().equals("")) {
					Comman.CallAlertDialog(Client_Booking_edit.this,
							"Please select client.");
					clienttxt.requestFocus();
				} else if (data.getStartdate().equals("")) {

					Comman.CallAlertDialog(Client_Booking_edit.this,
							"Please select start date.");
					startdate.requestFocus();
				} else if (data.getEnddate().equals("")) {
					Comman.CallAlertDialog(Client_Booking_edit.this,
							"Please select end date.");
					enddate.requestFocus();
				}

				else {
					isInternetPresent = network
							.isConnectingToInternet(Client_Booking_edit.this);
					if (isInternetPresent) {
						progDialog = ProgressDialog.show(
								Client_Booking_edit.this, "", "Wait...");

						// The request runs off the main thread. The reply is handled on the main
						// thread through mHandler; a failed request (no reply, or an exception) is
						// told to the user, as the booking may not be saved.
						Thread thread = new Thread() {
							@Override
							public void run() {
								try {

									Add_singel_Booking(data);
									mHandler.post(result != null ? mUpdateResults3 : mNotSent);
								} catch (Exception e) {
									progDialog.dismiss();
									mHandler.post(mNotSent);
								}
							}
						};
						thread.start();
					} else {
						// Without a connection nothing is sent and the form keeps all its values.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								Client_Booking_edit.this);
						builder.setTitle("       No Connection!");
						builder.setMessage("     Check Network Connection");
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										return;
									}
								});
						builder.show();

					}

				}

			}
		});
	}

	/*************** Add booking Single webserevice End *************/

	public void Add_Provided_Client(View v) {
		Comman.type = null;
	}

	/**
	 * Runs on the save thread; the returned reply is kept in result for updateResultsInUI3.
	 */
	public void Add_singel_Booking(Add_Booking_Data data) {
		result = JsonWebserviceManager.SingleBookingAdd(data);
		Log.e("result", result);
	}

	final Runnable mUpdateResults3 = new Runnable() {
		public void run() {
			updateResultsInUI3();
		}
	};

	final Runnable mNotSent = new Runnable() {
		public void run() {
			progDialog.dismiss();
			Comman.CallAlertDialog(Client_Booking_edit.this, "Check Network Connection");
		}
	};

	/**
	 * Matches the reply's status text exactly, and only responsecode "0" with one of the known
	 * success texts leads on: added bookings go to Main_Booking, except the text about the client
	 * not being set, which like the updated texts opens BookingDetalisview. These dialogs cannot
	 * be cancelled, so OK is the way out. Code "440" forces a logout, any other reply shows its
	 * status, and a reply that does not parse leaves only the progress dialog closed.
	 */
	private void updateResultsInUI3() {
		progDialog.dismiss();
		JSONObject jsonmsg;
		try {
			jsonmsg = new JSONObject(result);
			Log.e("jsonString>>>", jsonmsg.toString());

			String status, responsecode;
			status = jsonmsg.getString("status");
			responsecode = jsonmsg.getString("responsecode");

			if (status.equals("Booking added successfully.")
					&& responsecode.equals("0")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setCancelable(false);
				message.setMessage(status);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Intent addclient = new Intent(
										Client_Booking_edit.this,
										Main_Booking.class);
								startActivity(addclient);
							}
						});
				message.show();
			} else if (status
					.equals("Booking added successfully. Booking confirmation email sent successfully")
					&& responsecode.equals("0")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setMessage(status);
				message.setCancelable(false);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Intent addclient = new Intent(
										Client_Booking_edit.this,
										Main_Booking.class);
								startActivity(addclient);
							}
						});
				message.show();
			} else if (status
					.equals("Booking added successfully. Unable to confirm booking because client email is not set")
					&& responsecode.equals("0")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setMessage(status);
				message.setCancelable(false);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Intent addclient = new Intent(
										Client_Booking_edit.this,
										Main_Booking.class);
								startActivity(addclient);
							}
						});
				message.show();
			}

			else if (status.equals("Booking updated successfully.")
					&& responsecode.equals("0")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setMessage(status);
				message.setCancelable(false);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Intent addclient = new Intent(
										Client_Booking_edit.this,
										BookingDetalisview.class);
								startActivity(addclient);
							}
						});
				message.show();
			} else if (status
					.equals("Booking updated successfully. Booking confirmation email sent successfully")
					&& responsecode.equals("0")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setMessage(status);
				message.setCancelable(false);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Intent addclient = new Intent(
										Client_Booking_edit.this,
										BookingDetalisview.class);
								startActivity(addclient);
							}
						});
				message.show();
			} else if (status
					.equals("Booking added successfully. Unable to confirm booking because client is not set")
					&& responsecode.equals("0")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setMessage(status);
				message.setCancelable(false);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Intent addclient = new Intent(
										Client_Booking_edit.this,
										BookingDetalisview.class);
								startActivity(addclient);
							}
						});
				message.show();
			} else if (status
					.equals("Booking added successfully. Unable to confirm booking because client is not set")
					&& responsecode.equals("0")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setMessage(status);
				message.setCancelable(false);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Intent addclient = new Intent(
										Client_Booking_edit.this,
										BookingDetalisview.class);
								startActivity(addclient);
							}
						});
				message.show();
			}

			else if (responsecode.equals("440")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setTitle("EvneRen");
				message.setMessage(status);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								BaseActivity.UserLogoutForce(Client_Booking_edit.this);
							}
						});
				message.show();

			} else {

				Comman.CallAlertDialog(Client_Booking_edit.this, status);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the chosen date as d-Mon-yyyy, e.g. 7-Mar-2024; DatePicker months count from 0, hence
	 * the +1 before choosing the name. Only this text is kept, and save sends it as the deposit
	 * date.
	 */
	public void Select_Date_Deposit_Paid() {
		Dialog dialogDT = new Dialog(Client_Booking_edit.this);
		dialogDT.setContentView(R.layout.date_time_layout);
		dialogDT.setContentView(R.layout.date_time_layout);
		dialogDT.setTitle("Select Date");

		dialogDT.show();
		Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);
		final DatePicker dp = (DatePicker) dialogDT
				.findViewById(R.id.datePicker1);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String date = dp.getYear() + "-" + (dp.getMonth() + 1) + "-"
						+ dp.getDayOfMonth();
				if ((dp.getMonth() + 1) == 1) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Jan-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 2) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Feb-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 3) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Mar-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 4) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Apr-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 5) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-May-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 6) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Jun-"
							+ dp.getYear());
				}

				else if ((dp.getMonth() + 1) == 7) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Jul-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 8) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Aug-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 9) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Sep-"
							+ dp.getYear());
				}

				else if ((dp.getMonth() + 1) == 10) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Oct-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 11) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Nov-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 12) {
					datedeposittxt.setText(dp.getDayOfMonth() + "-Dec-"
							+ dp.getYear());

				}
				dialogDT.dismiss();
			}
		});
	}

	// ===========================================================Select_Date_Deposit_Paid

	public void webService_ServiceList() {
		// Unlike the other loaders this shows no progress dialog of its own; its handler closes
		// whichever dialog progDialog holds at that time.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {

					Service_List(Comman.userid);
					mHandler.post(mUpdateProvidedResults);
				} catch (Exception e) {
					progDialog.dismiss();
				}
			}
		};
		thread.start();
	}

	/**
	 * The reply goes into serviceResult rather than result, so the other requests started at the
	 * same time cannot overwrite it.
	 */
	public void Service_List(String userid) {
		serviceResult = JsonWebserviceManager.getProvidedServiceList(userid);
		Log.e("result", result);
	}

	final Runnable mUpdateProvidedResults = new Runnable() {
		public void run() {
			updateProviderResultsInUI();
		}
	};

	/**
	 * Runs on the main thread after initializeViews has returned, by which point webservice or
	 * defaultvatWS has assigned progDialog. serviceProvided is replaced by a fresh list and filled
	 * only on the "Services listing" status with code "0"; otherwise it stays empty and the
	 * service picker shows no entries.
	 */
	private void updateProviderResultsInUI() {
		serviceProvided = new ArrayList<ServiceProvidedResponseData>();
		progDialog.dismiss();
		JSONObject jsonmsg;
		try {
			jsonmsg = new JSONObject(serviceResult);
			Log.e("jsonString>>>", jsonmsg.toString());

			String status, responsecode;
			status = jsonmsg.getString("status");
			responsecode = jsonmsg.getString("responsecode");
			serviceProvided.clear();

			// Each service keeps the reply's id, name, is_default flag and default cost per day as
			// strings; only the name is read on this screen.
			if (status.equals("Services listing") && responsecode.equals("0")) {
				JSONArray myjsonarray = jsonmsg.getJSONArray("responsepacket");

				for (int i = 0; i < myjsonarray.length(); i++) {
					JSONObject jsonObject = myjsonarray.getJSONObject(i);

					ServiceProvidedResponseData data = new ServiceProvidedResponseData();
					data.setId(jsonObject.getString("id"));
					data.setName(jsonObject.getString("name"));
					data.setIs_default(jsonObject.getString("is_default"));
					data.setDefault_cost_per_day(jsonObject
							.getString("default_cost_per_day"));
					serviceProvided.add(data);
				}
			}

			else if (responsecode.equals("440")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setTitle("EvneRen");
				message.setMessage(status);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								BaseActivity.UserLogoutForce(Client_Booking_edit.this);
							}
						});
				message.show();

			} else {

				Comman.CallAlertDialog(Client_Booking_edit.this, status);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// ======================updateProviderResultsInUI

	public void Select_Date_Paid() {
		// Same date dialog as the deposit picker, writing the balance-paid date that save sends as
		// balancedate.
		Dialog dialogDT = new Dialog(Client_Booking_edit.this);
		dialogDT.setContentView(R.layout.date_time_layout);
		dialogDT.setContentView(R.layout.date_time_layout);
		dialogDT.setTitle("Select Date");

		dialogDT.show();
		Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);
		final DatePicker dp = (DatePicker) dialogDT
				.findViewById(R.id.datePicker1);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String date = dp.getYear() + "-" + (dp.getMonth() + 1) + "-"
						+ dp.getDayOfMonth();
				if ((dp.getMonth() + 1) == 1) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Jan-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 2) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Feb-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 3) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Mar-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 4) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Apr-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 5) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-May-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 6) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Jun-"
							+ dp.getYear());
				}

				else if ((dp.getMonth() + 1) == 7) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Jul-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 8) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Aug-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 9) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Sep-"
							+ dp.getYear());
				}

				else if ((dp.getMonth() + 1) == 10) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Oct-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 11) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Nov-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 12) {
					datepaidtxt.setText(dp.getDayOfMonth() + "-Dec-"
							+ dp.getYear());

				}
				dialogDT.dismiss();
			}
		});
	}

	// ===========================================================Select_Date_Paid

	public void DisscountList() {
		// Opened from the fixed-discount label. Choosing "Fixed" keeps the typed amount and the
		// current discount value; choosing a percentage such as "10%" hides the amount row and
		// sets discount to "10". Either way the totals are recomputed.
		final Dialog dialog = new Dialog(Client_Booking_edit.this,
				R.style.FullHeightDialog);
		Log.e("ListView", "myList");
		dialog.setContentView(R.layout.list_layout);
		ListView lv = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();

		adapter = new ArrayAdapter<String>(Client_Booking_edit.this,
				R.layout.list_item, R.id.product_name, Comman.discount);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// discStr decides the discount mode both in AllCalculations and on save.
				discStr = adapter.getItem(position);
				disscounttxt.setText(discStr);

				if (discStr.equals("Fixed")) {
					fixslayout.setVisibility(View.VISIBLE);
					disscounttxt.setVisibility(View.GONE);
					fixttext.setText(discStr);
				} else {
					disscounttxt.setVisibility(View.VISIBLE);
					discount = discStr.replace("%", "");
					discounttotal = Float.parseFloat(discount);
					System.out.println("discounttotal" + discounttotal);
					fixslayout.setVisibility(View.GONE);
				}
				AllCalculations();
				dialog.dismiss();

			}
		});

	}

	// ===========================================================DisscountList

	public void vatList() {
		// The chosen rate is shown with its "%" sign; calculateVat and save both strip the sign
		// again.
		final Dialog dialog = new Dialog(Client_Booking_edit.this,
				R.style.FullHeightDialog);
		Log.e("ListView", "myList");
		dialog.setContentView(R.layout.list_layout);
		ListView lv = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();

		vatAdapter = new ArrayAdapter<String>(Client_Booking_edit.this,
				R.layout.list_item, R.id.product_name, Comman.getVatList());
		lv.setAdapter(vatAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String vat = vatAdapter.getItem(position);
				vattxt.setText(vat);
				AllCalculations();
				dialog.dismiss();

			}
		});

	}

	// ===========================================================vatList

	public void pickTime() {
		// Picks the minutes part of the reminder offset from Comman.time_minute; showing the
		// reminder rows again also recomputes the reminder text.
		final Dialog dialog = new Dialog(Client_Booking_edit.this);
		dialog.setContentView(R.layout.list_layout);
		dialog.setTitle("Select Minutes");
		ListView lv = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();

		adapter = new ArrayAdapter<String>(Client_Booking_edit.this,
				R.layout.list_item, R.id.product_name, Comman.time_minute);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String minute = adapter.getItem(position);

				if (minute.equals("01")) {

					reminderTime.setText(minute + Comman.reminderTimePostFix);
				} else {
					reminderTime.setText(minute + Comman.reminderTimePostFix);
				}
				setReminderVisible(true);
				dialog.dismiss();

			}
		});

	}

	// ===========================================================pickTime

	public void reminderList() {
		// Picks the hours part of the reminder offset; calculateReminderTime and save both read it
		// back by removing Comman.reminderPostFix from this text.
		final Dialog dialog = new Dialog(Client_Booking_edit.this,
				R.style.FullHeightDialog);
		Log.e("ListView", "myList");
		dialog.setContentView(R.layout.list_layout);
		ListView lv = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();

		reminderTimeAdapter = new ArrayAdapter<String>(Client_Booking_edit.this,
				R.layout.list_item, R.id.product_name, Comman.getReminderList());
		lv.setAdapter(reminderTimeAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String time = reminderTimeAdapter.getItem(position);
				reminderDate.setText(time);
				Log.d("CHRIS", "List clicked");
				setReminderVisible(true);
				dialog.dismiss();

			}
		});

	}

	// ===========================================================reminderList

	public void Select_Disscount() {
		// Unlike DisscountList, choosing "Fixed" here clears the amount field and sets discount to
		// "00.00", so fixed mode starts from no discount until an amount is typed.
		final Dialog dialog = new Dialog(Client_Booking_edit.this,
				R.style.FullHeightDialog);
		Log.e("ListView", "myList");
		dialog.setContentView(R.layout.list_layout);
		ListView lv = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();

		adapter = new ArrayAdapter<String>(Client_Booking_edit.this,
				R.layout.list_item, R.id.product_name, Comman.discount);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				discStr = adapter.getItem(position);

				disscounttxt.setText(discStr);

				if (discStr.equals("Fixed")) {
					fixslayout.setVisibility(View.VISIBLE);
					disscounttxt.setVisibility(View.GONE);
					fixttext.setText(discStr);
					// Clearing the amount fires its watcher, which also sets discount to "00.00"
					// and recomputes the totals.
					amountdisscounttxt.setText("");
					discount = "00.00";
					discounttotal = Float.parseFloat(discount);

				} else {
					disscounttxt.setVisibility(View.VISIBLE);
					discount = discStr.replace("%", "");
					discounttotal = Float.parseFloat(discount);
					System.out.println("discounttotal" + discounttotal);
					fixslayout.setVisibility(View.GONE);
				}
				AllCalculations();
				dialog.dismiss();

			}
		});

	}

	// ===========================================================Select_Disscount

	public void Duration_of_WalkMM() {
		// Writes the minutes as "NN Min"; save removes the word "Min" from this text to rebuild
		// the duration.
		final Dialog dialog = new Dialog(Client_Booking_edit.this);
		dialog.setContentView(R.layout.list_layout);
		dialog.setTitle("Select Minutes");
		ListView lv = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();

		adapter = new ArrayAdapter<String>(Client_Booking_edit.this,
				R.layout.list_item, R.id.product_name, Comman.time_minute);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String minute = adapter.getItem(position);

				if (minute.equals("01")) {

					durmmtxt.setText(minute + " Min");
				} else {
					durmmtxt.setText(minute + " Min");
				}

				dialog.dismiss();

			}
		});

	}

	// ===========================================================Duration_of_WalkMM

	// ===========================================================Duration_of_Walk
	public void Duration_of_Walk() {
		// Writes the hours as "NN Hour"; save removes the word "Hour" from this text to rebuild
		// the duration.
		final Dialog dialog = new Dialog(Client_Booking_edit.this);
		dialog.setContentView(R.layout.list_layout);
		dialog.setTitle("Select Hours");
		ListView lv = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();

		adapter = new ArrayAdapter<String>(Client_Booking_edit.this,
				R.layout.list_item, R.id.product_name, Comman.time_hour);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String hr = adapter.getItem(position);

				if (hr.equals("01")) {

					Durationtxt.setText(hr + " Hour");
				} else {
					Durationtxt.setText(hr + " Hour");
				}

				dialog.dismiss();

			}
		});

	}

	// ===========================================================Duration_of_Walk

	public void Select_Second_visit() {
		// Opens a time dialog preset from secondvisittxt_concat, stores the new choice back there
		// in 24-hour form, shows it in 12-hour form and then recomputes the reminder text.
		final Dialog dialogDT = new Dialog(Client_Booking_edit.this);
		dialogDT.setContentView(R.layout.date_time);
		dialogDT.setContentView(R.layout.date_time);
		dialogDT.setTitle("Select Time");

		dialogDT.show();

		Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);

		final TimePicker tp = (TimePicker) dialogDT
				.findViewById(R.id.timePicker1);
		// A stored time such as "14:5" presets the picker to 14:05; an empty value leaves the
		// picker at its own default.
		String oldTime = secondvisittxt_concat;
		if (!oldTime.equals("")) {
			String[] old_time_arr = oldTime.split(":");
			String old_h = old_time_arr[0], old_m = old_time_arr[1];
			tp.setCurrentHour(Integer.valueOf(old_h));
			tp.setCurrentMinute(Integer.valueOf(old_m));
		}

		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String time = tp.getCurrentHour() + ":" + tp.getCurrentMinute();

				secondvisittxt_concat = time;

				// Only the hour and minute of this Calendar reach the text, because the formatter
				// prints just hh:mm a; e.g. 14 and 5 give "02:05 PM".
				Date cDate = new Date();
				Calendar cal = Calendar.getInstance();
				cal.set(cDate.getYear(), cDate.getMonth(), cDate.getDay(),
						tp.getCurrentHour(), tp.getCurrentMinute(), 0);

				long timeLong = cal.getTimeInMillis();
				Date newtime = new Date(timeLong);
				SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm a");
				String transfertime = dateFormatter.format(newtime);

				secondvisittxt.setText(transfertime);

				calculateReminderTime();

				dialogDT.dismiss();

			}
		});

	}

	// ===========================================================Select_Second_visit

	public void Select_Start_Time() {
		// Same flow as the second visit, for the first visit's start time.
		final Dialog dialogDT = new Dialog(Client_Booking_edit.this);
		dialogDT.setContentView(R.layout.date_time);
		dialogDT.setTitle("Select Time");

		dialogDT.show();

		Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);

		final TimePicker tp = (TimePicker) dialogDT
				.findViewById(R.id.timePicker1);

		// A stored "9:5" opens the picker at 09:05, so an edited booking starts from its loaded
		// time.
		String oldTime = starttime_concat;

		if (!oldTime.equals("")) {
			String[] old_time_arr = oldTime.split(":");
			String old_h = old_time_arr[0], old_m = old_time_arr[1];
			tp.setCurrentHour(Integer.valueOf(old_h));
			tp.setCurrentMinute(Integer.valueOf(old_m));
		}

		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// starttime_concat stays unpadded 24-hour, e.g. "9:5", which the reminder maths,
				// the next preset and save read back.
				String time = tp.getCurrentHour() + ":" + tp.getCurrentMinute();
				starttime_concat = time;

				Date cDate = new Date();
				Calendar cal = Calendar.getInstance();
				cal.set(cDate.getYear(), cDate.getMonth(), cDate.getDay(),
						tp.getCurrentHour(), tp.getCurrentMinute(), 0);

				long timeLong = cal.getTimeInMillis();
				Date newtime = new Date(timeLong);
				SimpleDateFormat dateFormatter = new SimpleDateFormat("hh:mm a");
				String transfertime = dateFormatter.format(newtime);

				// A new start time moves the first visit's reminder, so the reminder text is
				// recomputed.
				starttime.setText(transfertime);
				calculateReminderTime();

				dialogDT.dismiss();

			}
		});

	}

	// ===========================================================Select_Start_Time

	public void Select_Service_Provic() {
		// Lists the names from serviceProvided; only the chosen name is written to the service
		// text, which save sends as the service.
		final Dialog dialog = new Dialog(Client_Booking_edit.this,
				R.style.FullHeightDialog);
		dialog.setContentView(R.layout.list_layout);
		ListView lv = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();
		ArrayList<String> serviceList = new ArrayList<String>();
		for (int i = 0; i < serviceProvided.size(); i++) {
			serviceList.add(serviceProvided.get(i).name);
		}
		adapter = new ArrayAdapter<String>(Client_Booking_edit.this,
				R.layout.list_item, R.id.product_name, serviceList);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String serviceprovidedstr = adapter
						.getItem(position);
				serviceprovided.setText(serviceprovidedstr);

				dialog.dismiss();

			}
		});

	}

	// ===========================================================Select_Service_Provic

	public void Select_End_Date() {

		// An end date can only be picked after a start date, because the chosen date is compared
		// with startdat.
		if (startdat.equals("")) {
			Comman.CallAlertDialog(Client_Booking_edit.this,
					"Please Select Start Date.");
		} else {

			Dialog dialogDT = new Dialog(Client_Booking_edit.this);
			dialogDT.setContentView(R.layout.date_time_layout);
			dialogDT.setContentView(R.layout.date_time_layout);
			dialogDT.setTitle("Select Date");

			dialogDT.show();
			Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);
			final DatePicker dp = (DatePicker) dialogDT
					.findViewById(R.id.datePicker1);
			okBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// The date is built unpadded, e.g. "2024-3-5"; the yyyy-MM-dd parser below
					// still reads it, since the numeric fields are separated by "-".
					String date = dp.getYear() + "-" + (dp.getMonth() + 1)
							+ "-" + dp.getDayOfMonth();
					String keptEnddat = enddat; // put back if this date is refused
					enddat = date;
					strenddate = Comman.convertDateTimeFormat(enddat, "yyyy-MM-d",
							"dd-MM-yyyy");

					// Datecompare parses the dd-MM-yyyy copies into date1 and date2; the parse
					// just below then sets them again from startdat and enddat.
					Datecompare();

					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

					try {

						date1 = sdf.parse(startdat);
						date2 = sdf.parse(enddat);
					} catch (Exception e) {
					}
					System.out.println("Select_End_Date" + date1 + date2);

					// An end after the start or on the same day is accepted and shown;
					// Caculations_Days counts both ends, so a same-day booking gives 1.
					if (date1.before(date2)) {
						Log.e("Check if", "Check if");

						if ((dp.getMonth() + 1) == 1) {
							enddate.setText(dp.getDayOfMonth() + "-Jan-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 2) {
							enddate.setText(dp.getDayOfMonth() + "-Feb-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 3) {
							enddate.setText(dp.getDayOfMonth() + "-Mar-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 4) {
							enddate.setText(dp.getDayOfMonth() + "-Apr-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 5) {
							enddate.setText(dp.getDayOfMonth() + "-May-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 6) {
							enddate.setText(dp.getDayOfMonth() + "-Jun-"
									+ dp.getYear());
						}

						else if ((dp.getMonth() + 1) == 7) {
							enddate.setText(dp.getDayOfMonth() + "-Jul-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 8) {
							enddate.setText(dp.getDayOfMonth() + "-Aug-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 9) {
							enddate.setText(dp.getDayOfMonth() + "-Sep-"
									+ dp.getYear());
						}

						else if ((dp.getMonth() + 1) == 10) {
							enddate.setText(dp.getDayOfMonth() + "-Oct-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 11) {
							enddate.setText(dp.getDayOfMonth() + "-Nov-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 12) {
							enddate.setText(dp.getDayOfMonth() + "-Dec-"
									+ dp.getYear());

						}
						if (!startdat.equals("")) {
							Caculations_Days();
						}
					} else if (date1.equals(date2)) {
						if ((dp.getMonth() + 1) == 1) {
							enddate.setText(dp.getDayOfMonth() + "-Jan-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 2) {
							enddate.setText(dp.getDayOfMonth() + "-Feb-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 3) {
							enddate.setText(dp.getDayOfMonth() + "-Mar-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 4) {
							enddate.setText(dp.getDayOfMonth() + "-Apr-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 5) {
							enddate.setText(dp.getDayOfMonth() + "-May-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 6) {
							enddate.setText(dp.getDayOfMonth() + "-Jun-"
									+ dp.getYear());
						}

						else if ((dp.getMonth() + 1) == 7) {
							enddate.setText(dp.getDayOfMonth() + "-Jul-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 8) {
							enddate.setText(dp.getDayOfMonth() + "-Aug-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 9) {
							enddate.setText(dp.getDayOfMonth() + "-Sep-"
									+ dp.getYear());
						}

						else if ((dp.getMonth() + 1) == 10) {
							enddate.setText(dp.getDayOfMonth() + "-Oct-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 11) {
							enddate.setText(dp.getDayOfMonth() + "-Nov-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 12) {
							enddate.setText(dp.getDayOfMonth() + "-Dec-"
									+ dp.getYear());

						}
						if (!startdat.equals("")) {
							Caculations_Days();
						}
					} else {
						// The shown end date and the day count are left as they were, as only an
						// accepted date reaches the text and the count.
						enddat = keptEnddat;
						Comman.CallAlertDialog(Client_Booking_edit.this,
								"End date must be greater than start date.");

					}

					dialogDT.dismiss();
				}
			});

		}

	}

	// ===========================================================Select_End_Date

	public void Select_Start_date() {
		// A new start date is checked against enddat only when an end date exists: a start after
		// the end is refused and startdat restored, while an equal date is accepted. With no end
		// date yet, Caculations_Days cannot parse the empty end and the count stays as it was. The
		// reminder text is recomputed in every case, as it is built from the start date text.
		Dialog dialogDT = new Dialog(Client_Booking_edit.this);

		dialogDT.setContentView(R.layout.date_time_layout);

		dialogDT.setContentView(R.layout.date_time_layout);

		dialogDT.setTitle("Select Date");

		dialogDT.show();
		Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);
		final DatePicker dp = (DatePicker) dialogDT
				.findViewById(R.id.datePicker1);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String date = dp.getYear() + "-" + (dp.getMonth() + 1) + "-"
						+ dp.getDayOfMonth();

				String keptStartdat = startdat; // put back if this date is refused
				startdat = date;
				srtstartrdate = Comman.convertDateTimeFormat(startdat, "yyyy-MM-d",
						"dd-MM-yyyy");
				if (!enddat.equals("")) {
					Datecompare();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

					try {

						date1 = sdf.parse(startdat);
						date2 = sdf.parse(enddat);
					} catch (Exception e) {
					}

					if (date1.after(date2)) {
						startdat = keptStartdat;
						Comman.CallAlertDialog(Client_Booking_edit.this,
								"Start date must be smaller than end date.");
					} else {
						if ((dp.getMonth() + 1) == 1) {
							startdate.setText(dp.getDayOfMonth() + "-Jan-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 2) {
							startdate.setText(dp.getDayOfMonth() + "-Feb-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 3) {
							startdate.setText(dp.getDayOfMonth() + "-Mar-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 4) {
							startdate.setText(dp.getDayOfMonth() + "-Apr-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 5) {
							startdate.setText(dp.getDayOfMonth() + "-May-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 6) {
							startdate.setText(dp.getDayOfMonth() + "-Jun-"
									+ dp.getYear());
						}

						else if ((dp.getMonth() + 1) == 7) {
							startdate.setText(dp.getDayOfMonth() + "-Jul-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 8) {
							startdate.setText(dp.getDayOfMonth() + "-Aug-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 9) {
							startdate.setText(dp.getDayOfMonth() + "-Sep-"
									+ dp.getYear());
						}

						else if ((dp.getMonth() + 1) == 10) {
							startdate.setText(dp.getDayOfMonth() + "-Oct-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 11) {
							startdate.setText(dp.getDayOfMonth() + "-Nov-"
									+ dp.getYear());
						} else if ((dp.getMonth() + 1) == 12) {
							startdate.setText(dp.getDayOfMonth() + "-Dec-"
									+ dp.getYear());

						}
						if (!enddate.equals("")) {
							Caculations_Days();
						}

					}
				} else {
					if ((dp.getMonth() + 1) == 1) {
						startdate.setText(dp.getDayOfMonth() + "-Jan-"
								+ dp.getYear());
					} else if ((dp.getMonth() + 1) == 2) {
						startdate.setText(dp.getDayOfMonth() + "-Feb-"
								+ dp.getYear());
					} else if ((dp.getMonth() + 1) == 3) {
						startdate.setText(dp.getDayOfMonth() + "-Mar-"
								+ dp.getYear());
					} else if ((dp.getMonth() + 1) == 4) {
						startdate.setText(dp.getDayOfMonth() + "-Apr-"
								+ dp.getYear());
					} else if ((dp.getMonth() + 1) == 5) {
						startdate.setText(dp.getDayOfMonth() + "-May-"
								+ dp.getYear());
					} else if ((dp.getMonth() + 1) == 6) {
						startdate.setText(dp.getDayOfMonth() + "-Jun-"
								+ dp.getYear());
					}

					else if ((dp.getMonth() + 1) == 7) {
						startdate.setText(dp.getDayOfMonth() + "-Jul-"
								+ dp.getYear());
					} else if ((dp.getMonth() + 1) == 8) {
						startdate.setText(dp.getDayOfMonth() + "-Aug-"
								+ dp.getYear());
					} else if ((dp.getMonth() + 1) == 9) {
						startdate.setText(dp.getDayOfMonth() + "-Sep-"
								+ dp.getYear());
					}

					else if ((dp.getMonth() + 1) == 10) {
						startdate.setText(dp.getDayOfMonth() + "-Oct-"
								+ dp.getYear());
					} else if ((dp.getMonth() + 1) == 11) {
						startdate.setText(dp.getDayOfMonth() + "-Nov-"
								+ dp.getYear());
					} else if ((dp.getMonth() + 1) == 12) {
						startdate.setText(dp.getDayOfMonth() + "-Dec-"
								+ dp.getYear());

					}
					if (!enddate.equals("")) {
						Caculations_Days();
					}

				}

				calculateReminderTime();

				dialogDT.dismiss();

			}
		});

	}

	// ===========================================================Select_Start_date

	public void GetPetList(View v) {

	}

	// ===========================================================GetPetList

	public void Serviced_By(View v) {

	}

	public void showDatePickerDialog() {
		Dialog dialogDT = new Dialog(Client_Booking_edit.this);

		dialogDT.setContentView(R.layout.date_time_layout);

		dialogDT.setContentView(R.layout.date_time_layout);

		dialogDT.setTitle("Select Date");

		dialogDT.show();
		Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);
		final DatePicker dp = (DatePicker) dialogDT
				.findViewById(R.id.datePicker1);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Bookindate keeps the unpadded yyyy-M-d form that save sends, while the text
				// shows d-Mon-yyyy.
				Bookindate = dp.getYear() + "-" + (dp.getMonth() + 1) + "-"
						+ dp.getDayOfMonth();

				if ((dp.getMonth() + 1) == 1) {
					bookingdate.setText(dp.getDayOfMonth() + "-Jan-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 2) {
					bookingdate.setText(dp.getDayOfMonth() + "-Feb-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 3) {
					bookingdate.setText(dp.getDayOfMonth() + "-Mar-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 4) {
					bookingdate.setText(dp.getDayOfMonth() + "-Apr-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 5) {
					bookingdate.setText(dp.getDayOfMonth() + "-May-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 6) {
					bookingdate.setText(dp.getDayOfMonth() + "-Jun-"
							+ dp.getYear());
				}

				else if ((dp.getMonth() + 1) == 7) {
					bookingdate.setText(dp.getDayOfMonth() + "-Jul-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 8) {
					bookingdate.setText(dp.getDayOfMonth() + "-Aug-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 9) {
					bookingdate.setText(dp.getDayOfMonth() + "-Sep-"
							+ dp.getYear());
				}

				else if ((dp.getMonth() + 1) == 10) {
					bookingdate.setText(dp.getDayOfMonth() + "-Oct-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 11) {
					bookingdate.setText(dp.getDayOfMonth() + "-Nov-"
							+ dp.getYear());
				} else if ((dp.getMonth() + 1) == 12) {
					bookingdate.setText(dp.getDayOfMonth() + "-Dec-"
							+ dp.getYear());

				}

				dialogDT.dismiss();

			}
		});
	}

	// ===========================================================showDatePickerDialog

	public void Pet_Sitter_List() {
		// Positions in Comman.PetSitter_List and Comman.PetSitter_List_id line up, because
		// updateResultsInUI1 fills both in the same loop, so the tapped position gives the sitter
		// id sent on save.
		final Dialog dialog = new Dialog(Client_Booking_edit.this,
				R.style.FullHeightDialog);
		Log.e("ListView", "myList");
		dialog.setContentView(R.layout.list_layout);
		ListView lv = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();

		adapter = new ArrayAdapter<String>(Client_Booking_edit.this,
				R.layout.list_item, R.id.product_name, Comman.PetSitter_List);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String petSitterName = adapter.getItem(position);
				petsitter.setText(petSitterName);

				pasitter_iD = Comman.PetSitter_List_id.get(position);

				dialog.dismiss();

			}
		});

	}

	// ===========================================================Pet_Sitter_List

	public void PetSittert_dropDown(String Userid) {
		// Runs on a worker thread started from updateResultsInUI; the reply goes into result for
		// updateResultsInUI1.
		result = JsonWebserviceManager.PetsitterLists(Userid);
		Log.e("result", result);
	}

	// ===========================================================PetSittert_dropDown

	final Runnable mUpdateResults1 = new Runnable() {
		public void run() {
			updateResultsInUI1();
		}
	};

	/**
	 * Both shared sitter lists are cleared before the status is checked, so a reply without the
	 * sitter list leaves them empty and the sitter field then asks for a sitter to be added. A
	 * status other than the list or 440 shows nothing.
	 */
	private void updateResultsInUI1() {
		progDialog.dismiss();
		JSONObject jsonmsg;
		try {
			jsonmsg = new JSONObject(result);
			Log.e("jsonString>>>", jsonmsg.toString());

			String status, responsecode;
			status = jsonmsg.getString("status");
			responsecode = jsonmsg.getString("responsecode");
			Comman.PetSitter_List.clear();
			Comman.PetSitter_List_id.clear();

			if (status.equals("Pet sitters list") && responsecode.equals("0")) {
				JSONArray myjsonarray = jsonmsg.getJSONArray("responsepacket");

				for (int i = 0; i < myjsonarray.length(); i++) {
					JSONObject jsonObject = myjsonarray.getJSONObject(i);

					// Names and ids are appended in the same order, which keeps the two lists
					// index-aligned.
					String name_PetSittert = jsonObject.getString("name");
					String id = jsonObject.getString("id");

					Comman.PetSitter_List.add(name_PetSittert);
					Log.e("Comman.PetSitter_List",
							Comman.PetSitter_List.toString());
					Comman.PetSitter_List_id.add(id);

				}

			} else if (responsecode.equals("440")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setTitle("EvneRen");
				message.setMessage(status);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								BaseActivity.UserLogoutForce(Client_Booking_edit.this);
							}
						});
				message.show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// ===============================updateResultsInUI1

	public void Pet() {
		// Shows the client's pets with tick boxes, or "No record found." with no dialog when the
		// client has none. Before showing, every pet whose trimmed name equals a trimmed petList
		// entry is pre-ticked, e.g. petList ["Rex ", " Bella"] ticks Rex and Bella. Closing
		// collects the ticked pets, builds Pet_Name and petList and shows the names; closing with
		// none ticked keeps the dialog open with a prompt.
		if (objList.isEmpty()) {
			Comman.CallAlertDialog(Client_Booking_edit.this, "No record found.");

		} else {

			for (int i = 0; i < objList.size(); i++) {
				Pet_List_Data data1 = objList.get(i);
				String fName = data1.getPetname().trim();

				for (int j = 0; j < petList.size(); j++)

				{
					String petName = petList.get(j);
					petName = petName.trim();
					Log.e("Conditions Match", petName + fName);

					if (petName.equals(fName)) {

						Log.e("Conditions Match", "Conditions Match");
						data1.setSelected(true);
					} else {
						Log.e("Conditions UnMatch", "Conditions UnMatch");

					}
				}
			}

			final Dialog dialog = new Dialog(Client_Booking_edit.this,
					R.style.FullHeightDialog);
			Log.e("ListView", "myList");
			dialog.setContentView(R.layout.pet);
			ListView lv = (ListView) dialog.findViewById(R.id.mylist);
			final TextView closeBtn = (TextView) dialog
					.findViewById(R.id.closeBtn);

			dialog.show();
			listDataAdapter = new Pet_ListData(objList);
			lv.setAdapter(listDataAdapter);
			// Row taps do nothing; only the rows' tick boxes change a pet's selected flag, through
			// Pet_ListData.
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
			closeBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Selectobj = new ArrayList<Pet_List_Data>();
					Selectobj.clear();
					for (int i = 0; i < objList.size(); i++) {

						Pet_List_Data data = objList.get(i);
						// the particular row checkbox is checked
						if (data.isSelected()) {
							Selectobj.add(data);
						}
					}

					if (Selectobj.isEmpty()) {
						Comman.CallAlertDialog(Client_Booking_edit.this,
								"Please select a value.");

					}

					else {

						// Names are joined as "name ,", so Rex and Bella give "Rex ,Bella ,"; the
						// final comma is cut to "Rex ,Bella ", and splitting on "," yields ["Rex
						// ", "Bella "], which Pet() trims when it compares next time.
						Pet_Name = "";
						Log.e("petList", petList.toString());
						if (!petList.isEmpty()) {

						}
						for (int k = 0; k < Selectobj.size(); k++) {
							Pet_Name = Pet_Name + Selectobj.get(k).getPetname()
									+ " ,";
						}
						// At least one pet is ticked here, so the joined text always ends with ","
						// and the pet text is always updated.
						if (Pet_Name.length() > 0
								&& Pet_Name.charAt(Pet_Name.length() - 1) == ',') {
							Pet_Name = Pet_Name.substring(0,
									Pet_Name.length() - 1);
							petList = Arrays.asList(Pet_Name.split(","));

							pettxt.setText(Pet_Name);

						}

						dialog.dismiss();

					}

				}
			});
		}

	}

	// ===========================================================Pet

	public class Pet_ListData extends BaseAdapter {

		/**
		 * Row adapter for the pet dialog that keeps each row's tick box in step with the selected
		 * flag of its Pet_List_Data.
		 */
		private LayoutInflater inflater = null;
		String friendid;
		Context context;
		boolean[] itemChecked;
		Pet_List_Data viewme = new Pet_List_Data();

		public ArrayList<Pet_List_Data> data = new ArrayList<Pet_List_Data>();

		/**
		 * Keeps the given list itself rather than a copy, so ticking a row changes the same
		 * Pet_List_Data objects that Pet() reads when the dialog closes.
		 */
		public Pet_ListData(ArrayList<Pet_List_Data> searchList) {
			this.data = searchList;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemChecked = new boolean[searchList.size()];
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView petname;
			CheckBox checkBox;

		}

		/**
		 * Reuses row views through the ViewHolder stored in each view's tag.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.pet_list, null);

				holder.petname = (TextView) vi.findViewById(R.id.petname);
				holder.checkBox = (CheckBox) vi.findViewById(R.id.checkBox);
				vi.setTag(holder);
			} else
				holder = (ViewHolder) vi.getTag();

			viewme = data.get(position);
			holder.petname.setText(viewme.getPetname());

			holder.checkBox.setTag(position);
			// The listener is replaced before setChecked below, so restoring a recycled row's
			// state writes only into the pet at this position and never into the pet that row
			// showed before.
			holder.checkBox
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							Pet_List_Data total = new Pet_List_Data();
							int getPosition = (Integer) buttonView.getTag();

							System.out.println("getPetname"
									+ String.valueOf(data.get(getPosition)));

							total = data.get(position);

							data.get(position).setSelected(isChecked);
						}
					});

			// Setting the box from the pet's stored flag fires the new listener, which can only
			// write the same value back.
			if (viewme.isSelected()) {

				holder.checkBox.setChecked(true);

			} else {

				holder.checkBox.setChecked(false);

			}


			return vi;

		}

		protected void runOnUiThread(Runnable runnable) {

		}

	}

	// ===========================================================Pet_ListData

	public void Client_List() {
		// Client names and ids come from parallel lists filled together, so the tapped position
		// gives the client id, stored in oid for save and in Comman.Clients_ID for the pet
		// request.
		final Dialog dialog = new Dialog(Client_Booking_edit.this,
				R.style.FullHeightDialog);
		Log.e("ListView", "myList");

		dialog.setContentView(R.layout.list_layout);
		ListView lv = (ListView) dialog.findViewById(R.id.mylist);
		dialog.show();

		adapter = new ArrayAdapter<String>(Client_Booking_edit.this,
				R.layout.list_item, R.id.product_name, Comman.Client_List);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String clientName = adapter.getItem(position);
				clienttxt.setText(clientName);

				oid = Comman.Client_List_id.get(position);
				Comman.Clients_ID = Comman.Client_List_id.get(position);
				dialog.dismiss();

			}
		});

	}

	// ===========================================================Client_List

	public void Client_List_webservice() {

		// Shows its own progress dialog, replacing the reference in progDialog; the handler
		// dismisses it, and if the request throws only the dialog is closed.
		progDialog = ProgressDialog.show(Client_Booking_edit.this, "", "Wait...");
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					Client_dropDown(Comman.userid);
					mHandler.post(mUpdateResults);
				} catch (Exception e) {

					try {
						progDialog.dismiss();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}

			}

		});
		thread.start();
	}

	/**
	 * Runs on the worker thread; the reply goes into result for updateResultsInUI.
	 */
	public void Client_dropDown(String userid) {
		result = JsonWebserviceManager.ClientsListsdropdown(userid);
		Log.e("result", result);
	}

	// ===========================================================Client_dropDown

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}
	};

	/**
	 * Refills the shared client lists only on the "Clients list" status with code "0"; other
	 * replies leave them unchanged and show nothing. The pet sitter request is started inside the
	 * loop, so sitters are only requested when at least one client is listed.
	 */
	private void updateResultsInUI() {
		progDialog.dismiss();
		JSONObject jsonmsg;
		try {
			jsonmsg = new JSONObject(result);
			Log.e("jsonString>>>", jsonmsg.toString());

			String status, responsecode;
			status = jsonmsg.getString("status");
			responsecode = jsonmsg.getString("responsecode");

			if (status.equals("Clients list") && responsecode.equals("0")) {
				JSONArray myjsonarray = jsonmsg.getJSONArray("responsepacket");
				Comman.Client_List.clear();
				Comman.Client_List_id.clear();

				for (int i = 0; i < myjsonarray.length(); i++) {
					JSONObject jsonObject = myjsonarray.getJSONObject(i);

					String Name_Client = jsonObject.getString("name");
					String id = jsonObject.getString("id");
					// Name and id are added together, keeping Client_List and Client_List_id
					// index-aligned for Client_List().
					Comman.Client_List.add(Name_Client);
					Comman.Client_List_id.add(id);
					Thread thread = new Thread(new Runnable() {
						public void run() {
							try {
								PetSittert_dropDown(Comman.userid);
								mHandler.post(mUpdateResults1);
							} catch (Exception e) {

								e.printStackTrace();

							}

						}

					});
					thread.start();

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// ===========================================================updateResultsInUI

	public void Caculations_Days() {
		// Both dates must be in yyyy-MM-dd form. A parse failure leaves the day count unchanged.
		// Read as UTC midnights, so every day is 24 hours long, across a clock change too.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

		try {
			Log.e("inputString1start", startdat);
			Log.e("inputString2end", enddat);
			Date date1 = sdf.parse(startdat);
			Date date2 = sdf.parse(enddat);

			long diff = date1.getTime() - date2.getTime();

			// The gap is start minus end in whole days, then one further step below zero:
			// 2024-03-01 to 2024-03-05 gives -4 - 1 = -5, and dropping the sign leaves "5",
			// counting both ends; start and end on the same day give "1".
			daysdiff = (int) (diff / (1000 * 60 * 60 * 24) - 1);
			System.out.println("countdays" + daysdiff);
			// countdays and days start out equal, which is the state the day and night toggles
			// test for.
			countdays = Integer.toString(daysdiff);

			days = Integer.toString(daysdiff);
			countdays = countdays.replace("-", "");
			days = days.replace("-", "");
			counttxt.setText(days);
			Log.e("daysdaysdaysdays", days);
			AllCalculations();

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	// ===========================================================Caculations_Days

	/************************** default vat ws ****************/

	public void defaultvatWS() {

		// Used for new bookings; its handler fills the VAT label and then starts the client list
		// request.
		progDialog = ProgressDialog.show(Client_Booking_edit.this, "", "Wait...");
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					getDetaultVAT();
					mHandler.post(mUpdateResults6);
				} catch (Exception e) {
					progDialog.dismiss();
					Log.e("", e.toString());
				}
			}
		};
		thread.start();
	}

	/**
	 * Runs on the worker thread; the reply goes into result for updateResultsInUI6.
	 */
	public void getDetaultVAT() {
		result = JsonWebserviceManager.getDefaultVAT();
		Log.e("result", result);
	}

	final Runnable mUpdateResults6 = new Runnable() {
		public void run() {
			updateResultsInUI6();
		}
	};

	/**
	 * The VAT text is set only on status "Ok" with code "0", so otherwise the label keeps its
	 * current text; the client list is requested after any reply that parses, whatever its status.
	 */
	private void updateResultsInUI6() {
		progDialog.dismiss();
		runOnUiThread(new Runnable() {

			public void run() {
				JSONObject jsonmsg;
				try {
					jsonmsg = new JSONObject(result);
					Log.e("jsonString>>>", jsonmsg.toString());

					String status, responsecode;
					status = jsonmsg.getString("status");
					responsecode = jsonmsg.getString("responsecode");
					Log.e("responsecode", responsecode);
					Log.e("status", status);

					if (status.equals("Ok") && responsecode.equals("0")) {

						JSONObject responsepacket = jsonmsg
								.getJSONObject("responsepacket");
						defaultvat = responsepacket.getString("defaultvat");

						vattxt.setText(defaultvat + "%");

					}
					Client_List_webservice();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**************************
	 * default vat End ws
	 ****************/

	/**************************
	 * Update Booking ws
	 ****************/
	public void webservice() {

		// Used when editing; Comman.bookingType is set to "BookingDetailsEdit" on the worker
		// thread before the details request.
		progDialog = ProgressDialog.show(Client_Booking_edit.this, "", "Wait...");
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Comman.bookingType = "BookingDetailsEdit";
					Booking_Details(Booking_ID);
					mHandler.post(mUpdateResults2);
				} catch (Exception e) {
					progDialog.dismiss();
					Log.e("", e.toString());
				}
			}
		};
		thread.start();
	}

	/**
	 * Runs on the worker thread; the reply goes into result for updateResultsInUI2.
	 */
	public void Booking_Details(String Booking_ID) {
		result = JsonWebserviceManager.BookingDetails(Booking_ID);
		Log.e("result", result);
	}

	final Runnable mUpdateResults2 = new Runnable() {
		public void run() {
			updateResultsInUI2();
		}
	};

	/**
	 * Fills the whole form from responsepacket, in an order that matters: startdat and enddat are
	 * set before Caculations_Days; the start date and time texts are set before the reminder box
	 * is ticked, so its listener finds them; the reminder texts are set before
	 * setReminderVisible(true) recomputes from them. Setting costper, additions, depsittxt and
	 * amountdisscounttxt fires their watchers, which recalculate with a partly filled form, so
	 * AllCalculations runs once more at the end.
	 */
	private void updateResultsInUI2() {
		progDialog.dismiss();
		runOnUiThread(new Runnable() {

			public void run() {
				JSONObject jsonmsg;
				try {
					jsonmsg = new JSONObject(result);
					Log.e("jsonString>>>", jsonmsg.toString());

					String status, responsecode;
					status = jsonmsg.getString("status");
					responsecode = jsonmsg.getString("responsecode");
					Log.e("responsecode", responsecode);
					Log.e("status", status);

					if (status.equals("Ok") && responsecode.equals("0")) {

						JSONObject responsepacket = jsonmsg
								.getJSONObject("responsepacket");
						// The client list is requested while the form is being filled; the client
						// text comes from "oid" and the client id from "oid_id" without waiting
						// for that list.
						Client_List_webservice();
						clienttxt.setText(responsepacket.getString("oid"));
						Comman.Clients_ID = responsepacket.getString("oid_id");
						pettxt.setText(responsepacket.getString("pets"));

						Pet_Name = responsepacket.getString("pets");
						// A pets value of "N/A" means no pets, and petList is then left as it was.
						if (!Pet_Name.equals("N/A")) {
							petList = Arrays.asList(Pet_Name.split(","));
							Log.e("petList", petList.toString());
						}
						oid = responsepacket.getString("oid_id");
						petsitter
								.setText(responsepacket.getString("selpetsitter"));
						pasitter_iD = responsepacket
								.getString("selpetsitter_id");
						bookingdate
								.setText(responsepacket.getString("bookdate"));
						// Sent back as loaded unless the date is picked again.
						Bookindate = responsepacket.getString("bookdate");
						startdate.setText(responsepacket.getString("start"));
						startdat = responsepacket.getString("start_a");
						enddat = responsepacket.getString("end_a");
						txtgrandtotal.setText(responsepacket
								.getString("grand_total"));

						vattxt.setText(responsepacket.getString("vatvalue")
								+ "%");

						txtgrand_total_with_vat.setText(responsepacket
								.getString("grand_total_with_vat"));

						enddate.setText(responsepacket.getString("end"));
						Caculations_Days();
						serviceprovided.setText(responsepacket
								.getString("service"));

						starttime.setText(responsepacket.getString("walkhm"));

						// The 24-hour parts are kept joined as H:m for the time pickers, the
						// reminder maths and save, while the texts show the reply's display form.
						starttime_concat = responsepacket.getString("walkhm_h")
								+ ":"
								+ responsepacket.getString("walkhm_m");

						secondvisittxt.setText(responsepacket
								.getString("second_walkhm"));
						secondvisittxt_concat = responsepacket
								.getString("second_walkhm_h")
								+ ":"
								+ responsepacket.getString("second_walkhm_m");

						is_second_walk_input = responsepacket
								.getString("is_second_walk_input");

						if (is_second_walk_input.equals("0")) {
							is_second_walk_inputBox.setChecked(false);
						} else {
							is_second_walk_inputBox.setChecked(true);
						}

						// durhm is split at ":" into the hour and minute parts of the two duration
						// texts.
						String time = responsepacket.getString("durhm");
						String[] time_arr = time.split(":");
						String h = time_arr[0], m = time_arr[1];
						if (h.equals("01")) {
							Durationtxt.setText(h + " Hour");
						} else {
							Durationtxt.setText(h + " Hour");
						}

						if (m.equals("01")) {
							durmmtxt.setText(m + " Min");
						} else {
							durmmtxt.setText(m + " Min");
						}

						/**** Reminder time update *****/

						String hour = responsepacket
								.getString("reminder_time_h"), minute = responsepacket
								.getString("reminder_time_m");
						reminderDate.setText(String.format("%s%s", hour,
								Comman.reminderPostFix));
						reminderTime.setText(String.format("%s%s", minute,
								Comman.reminderTimePostFix));
						// reminder_needed "0" hides the reminder rows and unticks the box; any
						// other value ticks it and shows them.
						if (responsepacket.getString("reminder_needed").equals(
								"0")) {
							reminderbox.setChecked(false);
							setReminderVisible(false);
						} else {
							reminderbox.setChecked(true);
							setReminderVisible(true);

						}

						// A cost of "0.00" leaves the rate field empty; its watcher then sets
						// percost to "00.00", which is the same value.
						percost = responsepacket.getString("cost");
						if (responsepacket.getString("cost").equals("0.00")) {
							costper.setText("");
						} else {
							costper.setText(responsepacket.getString("cost"));
						}
						cost = Double.valueOf(responsepacket.getString("cost"));
						txttotalcost.setText(responsepacket
								.getString("total_cost"));
						totalcost = responsepacket.getString("total_cost");
						additionsstr = responsepacket.getString("additional");
						additions.setText(responsepacket
								.getString("additional"));
						subtxt.setText(responsepacket.getString("sub_total"));
						// The balance-paid box is only ever ticked here, so with balance "0" it
						// keeps whatever state it already had.
						if (!responsepacket.getString("balance").equals("0")) {
							blancepaidbox.setChecked(true);
						}

						// A discount_id of "101" switches the form to a fixed amount taken from
						// "discount"; any other id is shown as a percentage and used as the
						// discount value.
						if (responsepacket.getString("discount_id")
								.equals("101")) {
							disscounttxt.setVisibility(View.GONE);
							fixslayout.setVisibility(View.VISIBLE);
							fixttext.setText("Fixed");
							discStr = "Fixed";
							discount = responsepacket.getString("discount");
							amountdisscounttxt.setText(responsepacket
									.getString("discount"));

						} else {
							disscounttxt.setText(responsepacket
									.getString("discount_id") + "%");
							discount = responsepacket
									.getString("discount_id");
						}
						depsittxt.setText(responsepacket.getString("deposit"));
						Deposistr = responsepacket.getString("deposit");
						datedeposittxt.setText(responsepacket
								.getString("depositdate"));
						outtxt.setText(responsepacket.getString("outstanding"));
						// "N/A" for the balance date and the comments becomes an empty field, so
						// saving unchanged sends them back empty rather than as "N/A".
						if (responsepacket.getString("balancedate").equals(
								"N/A")) {
							datepaidtxt.setText("");
						} else {
							datepaidtxt.setText(responsepacket
									.getString("balancedate"));
						}
						if (responsepacket.getString("comments")
								.equals("N/A")) {
							comment.setText("");
						} else {
							comment.setText(responsepacket.getString("comments"));
						}
					} else if (responsecode.equals("440")) {
						AlertDialog.Builder message = new AlertDialog.Builder(
								Client_Booking_edit.this);
						message.setTitle("EvneRen");
						message.setMessage(status);
						message.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										BaseActivity.UserLogoutForce(Client_Booking_edit.this);
									}
								});
						message.show();

					} else {

						AlertDialog.Builder message = new AlertDialog.Builder(
								Client_Booking_edit.this);
						message.setMessage(status);
						message.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						message.show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs whatever the reply was, recomputing the totals from whatever the form
				// holds.
				AllCalculations();

			}
		});
	}

	/**************************
	 * Update Booking End ws
	 ****************/

	/**************************
	 * pet List Booking ws
	 ****************/
	public void pet_List_webservice() {

		// Fetches the pets of Comman.Clients_ID; the handler builds objList and opens the pet
		// dialog.
		progDialog = ProgressDialog.show(Client_Booking_edit.this, "", "Wait...");
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					Pet_dropDown(Comman.Clients_ID);
					mHandler.post(mUpdateResults4);
				} catch (Exception e) {
					progDialog.dismiss();
				}

			}

		});
		thread.start();

	}

	/**
	 * Runs on the worker thread; the reply goes into result for updateResultsInUI4.
	 */
	public void Pet_dropDown(String cliendIDD) {
		result = JsonWebserviceManager.PetsLists(cliendIDD);
		Log.e("result", result);
	}

	final Runnable mUpdateResults4 = new Runnable() {
		public void run() {
			updateResultsInUI4();
		}
	};

	/**
	 * Builds a fresh objList with every pet unticked, so earlier choices come back only through
	 * petList matching in Pet(); the dialog opens only on the "Pets list" status with code "0".
	 */
	private void updateResultsInUI4() {
		objList = new ArrayList<Pet_List_Data>();
		progDialog.dismiss();
		JSONObject jsonmsg;
		try {
			jsonmsg = new JSONObject(result);
			Log.e("jsonString>>>", jsonmsg.toString());

			String status, responsecode;
			status = jsonmsg.getString("status");
			responsecode = jsonmsg.getString("responsecode");
			objList.clear();

			if (status.equals("Pets list") && responsecode.equals("0")) {
				JSONArray myjsonarray = jsonmsg.getJSONArray("responsepacket");
				JSONObject jsonObject;
				for (int i = 0; i < myjsonarray.length(); i++) {
					jsonObject = myjsonarray.getJSONObject(i);

					Pet_List_Data data = new Pet_List_Data();
					data.setPetname(jsonObject.getString("name"));
					data.setPetname_id(jsonObject.getString("id"));
					data.setSelected(false);
					objList.add(data);
				}
				Pet();

			} else if (responsecode.equals("440")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setTitle("EvneRen");
				message.setMessage(status);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								BaseActivity.UserLogoutForce(Client_Booking_edit.this);
							}
						});
				message.show();

			} else {

				Comman.CallAlertDialog(Client_Booking_edit.this, status);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**************************
	 * pet List Booking ws
	 ****************/

	/**************************
	 * Delete Booking ws
	 ********
	 ********************/

	public void Booking_delete(String Booking_ID) {
		// Stores the delete reply in result for updateResultsInUI5.
		result = JsonWebserviceManager.BookingDelete(Booking_ID);
		Log.e("result", result);
	}

	final Runnable mUpdateResults5 = new Runnable() {
		public void run() {
			updateResultsInUI5();
		}
	};

	/**
	 * The status text is matched including its trailing space; only that exact text with code "0"
	 * shows the message that leads to Main_Booking, and other replies apart from 440 are only
	 * logged.
	 */
	private void updateResultsInUI5() {
		progDialog.dismiss();
		JSONObject jsonmsg;
		try {
			jsonmsg = new JSONObject(result);
			Log.e("jsonString>>>", jsonmsg.toString());

			String status, responsecode;
			status = jsonmsg.getString("status");
			responsecode = jsonmsg.getString("responsecode");

			if (status.equals("Booking deleted successfully ")
					&& responsecode.equals("0")) {
				Log.e("check if", "check if");
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setMessage(status);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Intent addclient = new Intent(
										Client_Booking_edit.this,
										Main_Booking.class);
								startActivity(addclient);
							}
						});
				message.show();
			} else if (responsecode.equals("440")) {
				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setTitle("EvneRen");
				message.setMessage(status);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								BaseActivity.UserLogoutForce(Client_Booking_edit.this);
							}
						});
				message.show();

			} else {
				Log.e("check else", "check else");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Rebuilds every total from days, percost, additionsstr, discount, Deposistr and the VAT
	 * label, in a fixed order: subtotal is days times rate plus additions, the discount gives the
	 * grand total, VAT is added, and the deposit is taken off for the outstanding balance.
	 * Example: 5 days at 20.00 is 100.00, 10.00 additions give 110.00, 10% off gives 99.00, 20%
	 * VAT gives 118.80, and a 50.00 deposit leaves 68.80 outstanding. Text that does not parse
	 * counts as 0.
	 */
	public void AllCalculations() {

		Double x = 0.00, paidcost = 0.00, discountValue = 0.00, greandtotals = 0.00, sub_total = 0.00, outStandingBalance = 0.00;
		Log.e("AllCalculationsdiscount", discount);
		Double dayCount = 0.0;
		try {
			dayCount = Double.valueOf(days);
		} catch (Exception e) {

		}
		if (!percost.equals("")) {
			try {
				paidcost = Double.valueOf(percost);
			} catch (Exception e) {

			}
			Log.e("percost", percost);
			x = dayCount * paidcost; // to find the sub total
			txttotalcost.setText(String.format("%.2f", x));

			txtgrandtotal.setText(String.format("%.2f", x));
			outtxt.setText(String.format("%.2f", x)); // To Assign value to
			// outStandingBalance
			sub_total = x;
			subtxt.setText(String.format("%.2f", sub_total));
		}
		if (!additionsstr.equals("")) {
			Log.e("additionsstr", additionsstr);
			try {
				x = Double.valueOf(additionsstr); // to set the value of additionsstr
				// into x
			} catch (Exception e) {
				x = 0.0; // a lone "." counts as no additions
			}

			// greandtotals is only set in this block, so additionsstr must be non-empty for the
			// discount and VAT to see the subtotal; the watchers keep it at "00.00" when the field
			// is empty.
			greandtotals = sub_total + x; // Greandtotal calculation
			sub_total = sub_total + x; // sub total calculation
			subtxt.setText(String.format("%.2f", sub_total));
			outtxt.setText(String.format("%.2f", sub_total)); // To Assign value
			// to
			// outStandingBalance
			txtgrandtotal.setText(String.format("%.2f", sub_total));
			System.out.println("greandtotalsgreandtotals"
					+ String.format("%.2f", sub_total));
		}
		if (!String.valueOf(greandtotals).equals("") && !discount.equals("")) {
			Log.e("discount", discount + "discStr" + discStr);
			try {
				discountValue = Double.valueOf(discount); // set value of amount to
				// discountValue
			} catch (Exception e) {
				// a lone "." counts as no discount
			}
			// A fixed discount comes off as an amount, e.g. 110.00 - 15.00 = 95.00; otherwise
			// discount is a percentage, e.g. 10 takes 11.00 off 110.00.
			if (discStr.equals("Fixed")) {
				System.out.println("Fixed");

				greandtotals = greandtotals - discountValue; // Greandtotal
				// calculation
				txtgrandtotal.setText(String.format("%.2f", greandtotals));
				outtxt.setText(String.format("%.2f", greandtotals)); // To
				// Assign
				// value
				// to
				// outStandingBalance
				System.out.println("name"
						+ String.format("%.2f", greandtotals));

			} else {
				System.out.println("Per%%");
				greandtotals = greandtotals - (greandtotals * discountValue) / 100; // Greandtotal
				// calculation
				txtgrandtotal.setText(String.format("%.2f", greandtotals));
				outtxt.setText(String.format("%.2f", greandtotals)); // To Assign
				// value to
				// outStandingBalance
				System.out.println("name"
						+ String.format("%.2f", greandtotals));
			}
		}

		// The VAT step reads the grand total back from its label, so it works on the two-decimal
		// value just written there.
		outStandingBalance = calculateVat();
		if (!Deposistr.equals("")) {

			try {
				paidcost = Double.valueOf(Deposistr); // To Set DeposistAmount
				// into paidcost value
			} catch (Exception e) {
				paidcost = 0.0; // a lone "." counts as no deposit
			}
			Log.e("Deposistr", Deposistr);
			System.out.println("paidcost" + paidcost);
			System.out.println("greandtotals" + outStandingBalance);

			// Outstanding is the VAT-inclusive total less the deposit, and goes below zero when
			// the deposit is larger.
			outStandingBalance = outStandingBalance - paidcost; // cal
			// Out
			// Standing
			// Balance

			outtxt.setText(String.format("%.2f",
					(outStandingBalance)));
			System.out.println("outStandingBalanceoutStandingBalance"
					+ outStandingBalance);
		}
	}

	/**
	 * Multiplies the shown grand total by (rate + 100) / 100, e.g. 99.00 at 20% gives 118.80,
	 * writes it to the with-VAT label and returns it; an unreadable rate counts as 0 and leaves
	 * the total unchanged, and an unreadable total gives 0.
	 */
	public Double calculateVat() {

		Double grandtotalpre_vat = 0.0, vat = 0.0;
		try {
			grandtotalpre_vat = Double.valueOf(txtgrandtotal.getText()
					.toString());
		} catch (Exception e) {

		}
		try {
			vat = Double.valueOf(vattxt.getText().toString().replace("%", ""));
		} catch (Exception e) {

		}

		Double grandtotalpost_vat = grandtotalpre_vat * ((vat + 100) / 100);
		txtgrand_total_with_vat.setText(String.format("%.2f",
				grandtotalpost_vat));
		return grandtotalpost_vat;

	}

	/**
	 * Parses the dd-MM-yyyy copies of the start and end dates into date1 and date2; on a parse
	 * failure the error is printed and whichever field was not parsed keeps its earlier value.
	 */
	public void Datecompare() {
		DateFormat formatter;

		formatter = new SimpleDateFormat("dd-MM-yyyy");

		try {
			Log.e("startdat", srtstartrdate);
			String str1 = srtstartrdate;
			Log.e("str1", str1);
			date1 = formatter.parse(str1);
			String str2 = strenddate;
			date2 = formatter.parse(str2);
			Log.e("str2", str2);
			Log.e("enddat", strenddate);

		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps reminderboxVal, the reminder rows and the box in step: showing also recomputes the
	 * reminder text, while hiding unticks the box, so save then sends needReminder "0".
	 */
	public void setReminderVisible(boolean visible) {
		if (visible) {
			reminderboxVal = "1";
			reminderTimeLayout.setVisibility(View.VISIBLE);
			reminderTxtLayout.setVisibility(View.VISIBLE);
			calculateReminderTime();
		} else {
			reminderboxVal = "0";
			reminderTimeLayout.setVisibility(View.GONE);
			reminderTxtLayout.setVisibility(View.GONE);
			reminderbox.setChecked(false);
		}
	}

	/**
	 * Works out when each visit's reminder falls: the start date at midnight plus the visit time,
	 * less the reminder offset in hours and minutes. Example: a 09:30 start with a 2 hour 15
	 * minute offset gives 07:15 AM. A reminder that would fall before the start of the day is
	 * shown as 12:00 AM and an alert names the visits affected. Does nothing while reminders are
	 * off, and clears the text if the start date text does not parse.
	 */
	public void calculateReminderTime() {
		if (reminderboxVal.equals("0"))
			return;
		int showAlert = 0;
		String sysDate = startdate.getText().toString().trim();
		String startTime = starttime_concat, secondTime = secondvisittxt_concat;
		SimpleDateFormat procedureDateFormat = new SimpleDateFormat(
				"dd-MMM-yyyy");
		// Worked out in UTC, where every day is 24 hours long, so a clock change on the start
		// date does not move the times shown.
		procedureDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date sysDateObj = null;
		try {
			sysDateObj = procedureDateFormat.parse(sysDate);

			Log.d("CHRIS", sysDate + " = " + sysDateObj);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		String firstVisitShowTime = "";
		String secondVisitShowTime = "";
		// visits whose reminder would fall before the start of the day
		String alertVisits = "";
		if (sysDateObj != null) {
			// starttime_concat must hold H:m here; it is set together with the start time text,
			// and the reminder box cannot be ticked while that text is empty.
			String[] start_t_arr = startTime.split(":");
			String reminderHourPart = reminderDate.getText().toString()
					.replace(Comman.reminderPostFix, "").trim();
			String reminderMinutePart = reminderTime.getText().toString()
					.replace(Comman.reminderTimePostFix, "").trim();
			long reminderTimeInMill = 0;
			if (!reminderHourPart.equals("")) {
				int reminderHourCount = Integer.parseInt(reminderHourPart);
				// Offsets are built in milliseconds, e.g. 2 hours and 15 minutes give 7,200,000 +
				// 900,000 = 8,100,000.
				reminderTimeInMill += reminderHourCount * (1000 * 60 * 60);
			}
			if (!reminderMinutePart.equals("")) {
				int reminderMinuteCount = Integer.parseInt(reminderMinutePart);
				reminderTimeInMill += (reminderMinuteCount * (1000 * 60));
			}
			long s_h = Integer.parseInt(start_t_arr[0]) * (1000 * 60 * 60);
			long s_m = Integer.parseInt(start_t_arr[1]) * (1000 * 60);
			long startTimeLong = (s_h + s_m);
			long visitTimeInMillis = sysDateObj.getTime() + startTimeLong
					- reminderTimeInMill;
			// A visit at 01:00 with a 2 hour offset would be reminded the day before, so its
			// reminder is shown as midnight of the start date and the alert is raised.
			if (startTimeLong < reminderTimeInMill) {
				visitTimeInMillis = sysDateObj.getTime();

				showAlert = 1;
				alertVisits = "first visit.";
			} else {

				showAlert = 0;
				alertVisits = "visits.";
			}

			Date myvisitDate = new Date(visitTimeInMillis);
			SimpleDateFormat myvisitDateFormat = new SimpleDateFormat(
					"hh:mm a");
			myvisitDateFormat.setTimeZone(procedureDateFormat.getTimeZone());
			String myvisitshowTime = myvisitDateFormat.format(myvisitDate);
			firstVisitShowTime = "First Visit:       " + myvisitshowTime;
			// A second visit is counted only when it has a time (hour and minute) and the
			// second-walk box is ticked.
			if (secondTime.matches("\\d+:\\d+") && is_second_walk_input.equals("1")) {
				String[] mysecond_t_arr = secondTime.split(":");
				long myshour = (Integer.parseInt(mysecond_t_arr[0]) * (1000 * 60 * 60));
				long myshourmin = Integer.parseInt(mysecond_t_arr[1])
						* (1000 * 60);
				long myvisitTimeInMillis_sec = myshour + myshourmin;
				long myvisitTimeInMillis_seclater = sysDateObj.getTime()
						+ myvisitTimeInMillis_sec - reminderTimeInMill;

				// The alert text grows with the cases: only the second visit gives "second
				// visit.", and both visits give "both visits.".
				if (myvisitTimeInMillis_sec < reminderTimeInMill) {
					myvisitTimeInMillis_seclater = sysDateObj.getTime();

					if (showAlert == 1)
						alertVisits = "both visits.";
					else
						alertVisits = "second visit.";
					showAlert = 1;
				}

				Date second_visitDate = new Date(
						myvisitTimeInMillis_seclater);
				SimpleDateFormat second_visitDateFormat = new SimpleDateFormat(
						"hh:mm a");
				second_visitDateFormat.setTimeZone(procedureDateFormat.getTimeZone());
				String myvisitshowTime1 = second_visitDateFormat
						.format(second_visitDate);

				secondVisitShowTime = "\nSecond Visit: " + myvisitshowTime1;
			} else {

				secondVisitShowTime = "\nSecond Visit: N/A";
			}
			// The alert only informs; the reminder times stay as computed and shown.
			if (showAlert == 1) {

				AlertDialog.Builder message = new AlertDialog.Builder(
						Client_Booking_edit.this);
				message.setTitle("Notification Date!");
				message.setMessage("Reminder possible within same day for "
						+ alertVisits);
				message.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

							}
						});
				message.show();
			}
		}
		// The first line is present once the date parses; the second line reads N/A when no second
		// visit time is set or the second-walk box is unticked.
		reminderTxt.setText(firstVisitShowTime + secondVisitShowTime);
	}

	private Button addButton;
}
