/*
 * Runs one screen that creates or edits a booking spread over several chosen days; the static
 * bookingtype picks edit mode ("1"), which first loads the stored booking, or add mode ("0"),
 * which only loads the client list. Each network call runs on a plain background thread that
 * stores the raw reply in a shared String field (result, or serviceResult for the provider list)
 * and then posts a Runnable to mHandler, whose update method parses the JSON on the UI thread and
 * dismisses progDialog. Picker dialogs fill plain String fields such as oid, Pet_Name, startdate,
 * enddate, walktxt_concat and date, and Save_Data copies them into one AddMilitepleBooking, checks
 * the required ones and posts it. The two inner adapters show pets and generated days with check
 * boxes whose ticks are written straight into the backing items, which each dialog's close button
 * then joins into a comma-separated string.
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
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

import database.AddMilitepleBooking;
import database.Pet_List_Data;
import database.militipeldates;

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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all form state in instance fields shared by the click handlers, the worker threads and the
 * UI-thread update methods, so a value set by one picker is read later by Save_Data without being
 * passed along.
 */
public class MiltipelBooking extends Activity {

    /**
     * Read in initializeViews as the header text and the save-button text in both modes; nothing
     * in this class assigns lablestr or butstr, so they hold whatever value was set before the
     * activity started.
     */
    static String lablestr="";
    static String butstr="";
    /**
     * Overwritten by Save_Data before it is sent, so the initial "00.00" never reaches the
     * request; for "02 Hour" and "30 Min" it becomes "02 :30 ", because only the words are removed
     * and the spaces before them stay.
     */
    static String dutrastionstr="00.00";
    /**
     * Client id sent as oid; set by a pick in Client_List or from the loaded details, and
     * Save_Data refuses to send while it is empty.
     */
    static String oid="";
    /**
     * Rebuilt from scratch by updateProviderResultsInUI; Select_Service_Provic lists the name of
     * each entry in this order.
     */
    public ArrayList<ServiceProvidedResponseData> serviceProvided = new ArrayList<>();
    TextView clienttxt;TextView pettxt;
    ArrayAdapter<String> adapter;
    TextView labletxt;TextView backtxt;
    /**
     * objList holds the pets of the current client as returned by the server, each starting
     * unticked; Selectobj is rebuilt on each close of the pet dialog from the ticked entries of
     * objList.
     */
    public ArrayList<Pet_List_Data> objList,Selectobj;
    /**
     * Both start as the inert placeholder lists built in initializeViews and are later replaced by
     * fixed-size lists from Arrays.asList over a comma-split string; Pet and Select_dates use them
     * to pre-tick earlier choices.
     */
    List<String> petList,dateList;
    ArrayList<String> newPetId,newSelectPet;
    TextView sertxt;TextView walktxt;
    TextView bookingdatetxt;TextView starttxt;TextView endtxt;
    CheckBox sendbox;TextView providedtxt;TextView durtxt;
    TextView durmmtxt;TextView servicedatestxt;
    EditText percosttxt;EditText commentstxt;
    Button butadd;
    TextView reminderDate, reminderTxt;
    TextView reminderTime;
    LinearLayout reminderTimeLayout, reminderTxtLayout;
    ArrayAdapter<String> reminderTimeAdapter;
    SharedPreferences shp;
    ProgressDialog progDialog;
    SharedPreferences preferences;
    /**
     * Created during field initialisation on the main thread, so each Runnable posted to it from a
     * worker thread runs on the UI thread, where the views may be touched.
     */
    final Handler mHandler = new Handler();
    boolean isInternetPresent						= false;
    /**
     * Filled by Datecompare from startdate and enddate; the date pickers read them right after
     * each Datecompare call to order the two dates.
     */
    Date date1 = null;
    Date date2 = null;
    /**
     * Each worker thread except the provider-list one writes its raw reply here, and the matching
     * update method parses it once the posted Runnable runs; a later request replaces the earlier
     * text.
     */
    String result="";
    /**
     * Comma-joined pet names sent as the pet value; set from the loaded details, cleared when
     * another client is picked, and rebuilt by the close button of the pet dialog.
     */
    String Pet_Name="";
    /**
     * Sitter id sent as selpetsitter; it comes from the server details or from
     * Comman.PetSitter_List_id at the index of the picked name.
     */
    String pasitter_iD="";
    /**
     * Sent as bookdate; in edit mode it is the server's bookdate text, and a pick in
     * get_Booking_date replaces it with year, month and day joined by "-" without zero padding, so
     * the 7th of March gives year-3-7.
     */
    String Bookindate="";
    /**
     * startdate and enddate are kept in dd-MM-yyyy form, the pattern that Datecompare and
     * datesdeffrients parse; an empty value means the date has not been chosen yet.
     */
    String startdate="";
    String enddate="";
    /**
     * Holds the display name of the picked service, which is what Save_Data sends, not an id.
     */
    String serviceprovied="";
    /**
     * Comma-joined service days; picking days D1 and D2 builds "D1 ,D2 ," and drops the last
     * comma, giving "D1 ,D2 ", so each later split entry carries a trailing space that the
     * comparisons trim away.
     */
    String date="";
    /**
     * Stays empty until sendbox is toggled; afterwards "1" when ticked and "0" when not.
     */
    String sendcomf="";
    CheckBox reminderbox;

    /**
     * Only cleared here (in add mode); edit mode loads the details of whatever value it holds when
     * the activity starts, and Save_Data sends it as booking_id.
     */
    static String Booking_ID="";
    /**
     * "1" selects edit mode and "0" add mode; initializeViews, the back handlers and the save
     * reply each branch on it, and for any other value none of their branches runs.
     */
    static String bookingtype;
    /**
     * One Date per calendar day from startdate to enddate inclusive, rebuilt by datesdeffrients.
     */
    List<Date> dateslist;

    /**
     * Rows of the service-day dialog, one per day of the range, each formatted as dd-MM-yyyy;
     * datesdeffrients replaces the list and so clears every tick.
     */
    ArrayList<militipeldates> objlist;
    /**
     * selectobjdate is rebuilt on each close of the day dialog from the ticked rows.
     */
    ArrayList<militipeldates> selectobjdate,selectdate;
    ArrayList<String> datesarray,newdate;

    /**
     * "1" while the reminder rows are shown and "0" while hidden; setReminderVisible is its only
     * writer, Save_Data sends it as the reminder flag, and calculateReminderTime returns at once
     * while it is "0".
     */
    String reminderboxVal = "0";
    /**
     * Start time as "H:M" in 24-hour form without padding, such as "9:5" for 09:05 from the time
     * picker, or walkhm_h and walkhm_m joined by ":" from the server; empty until one of them
     * runs.
     */
    String walktxt_concat = "";

    /**
     * Kept in fields so the close button of each dialog can read the adapter's data after the user
     * has ticked rows.
     */
    Date_ListData dataadapter;
    Pet_ListData listDataAdapter;



   /**
    * Posted after the save request; its update method shows the server's message and, on code "0",
    * returns to the list screen of the current mode.
    */
   final Runnable mUpdateResults3 = new Runnable() {
        public void run() {
            updateResultsInUI3();
        }
    };

    /**
     * Posted after the client-list request; its update method refills Comman.Client_List and
     * Comman.Client_List_id.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUI();
        }
    };

    /**
     * Posted after the pet request; its update method builds objList and opens the pet dialog.
     */
    final Runnable mUpdateResults4 = new Runnable() {
        public void run() {
            updateResultsInUI4();
        }
    };

    /**
     * Posted after the sitter request; its update method refills the sitter lists and opens the
     * sitter picker.
     */
    final Runnable mUpdateResults1 = new Runnable() {
        public void run() {
            updateResultsInUI1();
        }
    };

    /**
     * Posted after the booking-details request in edit mode; its update method fills every form
     * field and then requests the client list.
     */
    final Runnable mUpdateResults2 = new Runnable() {
        public void run() {
            updateResultsInUI2();
        }
    };



    /**
     * Opens ServiceProvidedActivity from the add button set up in initializeViews.
     */
    private Button addButton;
    /**
     * Kept apart from result, so the provider-list request started in initializeViews does not
     * overwrite the reply of the details or client request started right after it.
     */
    String serviceResult = "";
    /**
     * Posted after the provider-list request; its update method refills serviceProvided.
     */
    final Runnable mUpdateProvidedResults = new Runnable() {
        public void run() {
            updateProviderResultsInUI();
        }};

    /**
     * One instance reused for every save attempt; Save_Data calls each of its setters again before
     * validating, so values from an earlier failed attempt are replaced.
     */
    AddMilitepleBooking data=new AddMilitepleBooking();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initializeViews, since that method looks up every view
        // with findViewById.
        setContentView(R.layout.activity_miltipel_booking);
        initializeViews();
    }

    /**
     * Sets up the static service names, starts the provider-list request, installs placeholder
     * lists, binds the views, starts the mode-specific request and then attaches each click and
     * check listener.
     */
    public void initializeViews(){

        // Cleared first so that opening the screen again does not append the names a second time;
        // the first entry is a prompt, and the service picker on this screen reads serviceProvided
        // instead of this list.
        Comman.servicelistdata.clear();
        Comman.servicelistdata.add("--Select Service--");
        Comman.servicelistdata.add("Dog Walking");
        Comman.servicelistdata.add("Home Boarding");
        Comman.servicelistdata.add("Feeding");
        Comman.servicelistdata.add("House Sitting");
        Comman.servicelistdata.add("Pet Taxi");
        Comman.servicelistdata.add("Cat Sitting");
        Comman.servicelistdata.add("Doggie Day Care");
        Comman.servicelistdata.add("Grooming");
        Comman.servicelistdata.add("Other");

        // setting listener to add activity
        addButton = (Button) findViewById(R.id.addButton);
        // The add button leaves this screen open beneath ServiceProvidedActivity.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        MiltipelBooking.this,
                        ServiceProvidedActivity.class);
                startActivity(intent);
            }
        });

        // make the request that will populate drop downs
        webService_ServiceList();

        // Placeholder list; replaced once service dates are loaded or selected
        dateList=new List<String>() {
            // Every method of this placeholder ignores its input and returns a fixed value, so
            // adding to dateList has no effect until it is replaced by an Arrays.asList result.
            @Override
            public void add(int location, String object) {

            }

            @Override
            public boolean add(String object) {
                return false;
            }

            @Override
            public boolean addAll(int location, Collection<? extends String> collection) {
                return false;
            }

            @Override
            public boolean addAll(Collection<? extends String> collection) {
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
            public String get(int location) {
                return null;
            }

            @Override
            public int indexOf(Object object) {
                return 0;
            }

            // Reports non-empty even though size is 0, so the close handler in Select_dates takes
            // its else branch; both branches build date the same way, so the result does not
            // depend on it.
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
            public String remove(int location) {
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
            public String set(int location, String object) {
                return null;
            }

            // A size of 0 makes the pre-tick loop in Select_dates skip every row until dateList is
            // replaced from the loaded details or a closed day dialog.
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

        // Same inert placeholder for pets: its size of 0 keeps Pet from pre-ticking anything until
        // petList is replaced from the loaded details or a closed pet dialog.
        petList=new List<String>() {
            @Override
            public void add(int location, String object) {

            }

            @Override
            public boolean add(String object) {
                return false;
            }

            @Override
            public boolean addAll(int location, Collection<? extends String> collection) {
                return false;
            }

            @Override
            public boolean addAll(Collection<? extends String> collection) {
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
            public String get(int location) {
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
            public String remove(int location) {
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
            public String set(int location, String object) {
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

        // shp and preferences both read the default shared preferences; the stored userid, or an
        // empty string when absent, is copied to Comman.userid, which every request below passes
        // to the server.
        shp = PreferenceManager.getDefaultSharedPreferences(this);
        preferences 			= PreferenceManager.getDefaultSharedPreferences(MiltipelBooking.this);
        Comman.userid	    	= preferences.getString("userid","");

        clienttxt = (TextView) findViewById(R.id.clienttxt);
        pettxt = (TextView) findViewById(R.id.pettxt);
        sertxt = (TextView) findViewById(R.id.sertxt);
        bookingdatetxt = (TextView) findViewById(R.id.bookingdatetxt);
        starttxt = (TextView) findViewById(R.id.starttxt);
        endtxt = (TextView) findViewById(R.id.endtxt);
        sendbox = (CheckBox) findViewById(R.id.sendbox);
        providedtxt = (TextView) findViewById(R.id.providedtxt);
        walktxt = (TextView) findViewById(R.id.walktxt);
        durtxt = (TextView) findViewById(R.id.durhourtxt);
        durmmtxt = (TextView) findViewById(R.id.durmmtxt);
        servicedatestxt = (TextView) findViewById(R.id.servicedatestxt);
        percosttxt = (EditText) findViewById(R.id.percosttxt);
        commentstxt = (EditText) findViewById(R.id.commentstxt);
        reminderbox = (CheckBox)findViewById(R.id.reminderbox);
        reminderDate = (TextView)findViewById(R.id.reminderDate);
        reminderTime = (TextView)findViewById(R.id.reminderTime);
        reminderTimeLayout = (LinearLayout)findViewById(R.id.reminderTimeLayout);
        reminderTxtLayout = (LinearLayout)findViewById(R.id.reminderTxtLayout);
        reminderTxt = (TextView)findViewById(R.id.reminderTxt);

        butadd = (Button) findViewById(R.id.butadd);
        labletxt = (TextView) findViewById(R.id.labletxt);
        backtxt = (TextView) findViewById(R.id.backtxt);

        // Accepts digits with an optional sign and a decimal point, so a cost such as "12.50" can
        // be typed.
        percosttxt.setInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Edit mode loads the booking details first, and the details reply then starts the client
        // request; add mode clears Booking_ID so Save_Data sends an empty id and loads only the
        // clients.
        if(bookingtype.equals("1"))
        {		// Edit.......................
            labletxt.setText(lablestr);
            butadd.setText(butstr);
            webservice();

        }else if(bookingtype.equals("0"))
        {		//  Add.......................
            Booking_ID="";
            labletxt.setText(lablestr);
            butadd.setText(butstr);
            Client_List_webservice();
        }

        sendbox.setPadding(10, 0, 0, 0);
        //--------------------------------------------------------------------------
        backtxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same navigation as onBackPressed: edit mode returns to MilitipleBookingView and
                // add mode to Main_Booking, and this activity is finished.
                if(bookingtype.equals("1"))
                {
                    Intent in = new Intent(MiltipelBooking.this,MilitipleBookingView.class);
                    startActivity(in);
                    finish();

                }else if(bookingtype.equals("0"))
                {
                    Intent in = new Intent(MiltipelBooking.this,Main_Booking.class);
                    startActivity(in);
                    finish();
                }
            }
        });
        //--------------------------------------------------------------------------
        sendbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only the state of the box is stored; the value reaches the server only when
                // Save_Data runs.
                if (isChecked) {
                    sendcomf="1";

                }else {

                    sendcomf="0";
                }
            }
        });


        reminderbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {

                // The reminder needs both a start day in starttxt and a start time in
                // walktxt_concat, since calculateReminderTime adds the time to the day.
                if (isChecked) {
                    String apptDate = starttxt.getText().toString().trim();
                    if( apptDate.equals("") || walktxt_concat.equals("") ) {
                        Comman.CallAlertDialog(MiltipelBooking.this, "Please select start date and time.");
                        // setReminderVisible(false) unticks the box, which fires this listener
                        // once more with false; that call unticks an already unticked box, which
                        // fires nothing, so the chain stops there.
                        setReminderVisible(false);
                    } else {
                        setReminderVisible(true);
                    }

                }else {

                    setReminderVisible(false);
                }
            }
        });
        //-----------------------------------------------------------------
        clienttxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Shows the cached client list; it does not start a new request.
                get_Client_List();
            }
        });

        pettxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Requests the pets of the current client each time the field is tapped.
                pet_List();
            }
        });

        sertxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Requests the sitter list each time the field is tapped and opens the picker when
                // the reply arrives.
                Serviced_By();
            }
        });

        bookingdatetxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                get_Booking_date();
            }
        });

        starttxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Start and end pickers check the order of the two dates against each other before
                // accepting a choice.
                get_BookingStart_date();
            }
        });

        endtxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                get_BookingEnd_Date();
            }
        });

        providedtxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The service picker lists whatever serviceProvided holds at the moment of the
                // tap.
                Select_Service_Provic();
            }
        });

        walktxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                get_Start_Time();
            }
        });

        durmmtxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                get_durations_timeMM();
            }
        });

        durtxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                get_durations_time();
            }
        });

        servicedatestxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Select_dates needs both startdate and enddate before it opens.
                Select_dates();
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

        //------------------------------------------------------------------
    }


    //--------------------webservice_EditBooking-------------------
    public void webservice(){

        // The progress dialog is shown on the UI thread before the worker starts, and
        // updateResultsInUI2 dismisses it.
        progDialog	=ProgressDialog.show(this, "","Wait...");
        new Thread(){
            public void run(){
                try{
                    // Sets the shared Comman.bookingType flag before the details request is made.
                    Comman.bookingType="BookingDetails";
                    Booking_Details(Booking_ID);

                    mHandler.post(mUpdateResults2);
                }catch(Exception e)
                {
                    progDialog.dismiss();
                }
            }
        }.start();
    }


    //-------------------------webService_ServiceList----------------------
    public void webService_ServiceList(){

        // Started from initializeViews without a progress dialog of its own.
        new Thread(){
            public void run(){
                try{
                    Service_List(Comman.userid);

                    mHandler.post(mUpdateProvidedResults);
                }catch(Exception e)
                {
                    progDialog.dismiss();
                }
            }
        }.start();
    }

    public void Service_List(String UserID){
        // Stores the raw reply in serviceResult; parsing waits for updateProviderResultsInUI on
        // the UI thread.
        serviceResult = JsonWebserviceManager.getProvidedServiceList(UserID);
        Log.e("result",serviceResult);

    }

    /** Call on UI thread */
    private void updateProviderResultsInUI() {
        // Starts from a new empty list, so services of an earlier reply do not remain when this
        // reply fails or carries none.
        serviceProvided = new ArrayList<>();
        progDialog.dismiss();
        try {
            JSONObject json = new JSONObject(serviceResult);
            Log.e("jsonString>>>", json.toString());
            String stats = json.getString("status");
            String responsecode = json.getString("responsecode");
            serviceProvided.clear();
            // Success needs both the exact status text "Services listing" and response code "0";
            // code "440" instead leads to a dialog whose OK button forces logout, and any other
            // reply shows its status text.
            if (stats.equals("Services listing")&& responsecode.equals("0"))
            {
                JSONArray members = json.getJSONArray("responsepacket");

                for (int j = 0; j < members.length(); j++) {
                    // Every entry must carry id, name, is_default and default_cost_per_day; a
                    // missing key throws JSONException, which ends the loop and keeps only the
                    // entries already added.
                    JSONObject mem = members.getJSONObject(j);
                    ServiceProvidedResponseData dataitem = new ServiceProvidedResponseData();
                    dataitem.setId(mem.getString("id"));
                    dataitem.setName(mem.getString("name"));
                    dataitem.setIs_default(mem.getString("is_default"));
                    dataitem.setDefault_cost_per_day(mem.getString("default_cost_per_day"));
                    serviceProvided.add(dataitem);
                }
            } else if (responsecode.equals("440"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("PawPlanner");
                builder.setMessage(stats);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity.UserLogoutForce(MiltipelBooking.this);
                    }
                });
                builder.show();
            } else {
                Comman.CallAlertDialog(MiltipelBooking.this, stats);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    //---------------------------------Booking_Details----------------------
    public void Booking_Details(String Booking_ID){
        // Stores the raw details reply in result for updateResultsInUI2.
        result = JsonWebserviceManager.multiplebookingdetails(Booking_ID);
        Log.e("result",result);

    }

    /** Call on UI thread */
    private void updateResultsInUI2() {
        // Fills the whole form from the stored booking; success needs status "Ok" and code "0",
        // code "440" leads to a forced-logout dialog, and anything else shows the status.
        progDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            Log.e("jsonString>>>", json.toString());
            String stats = json.getString("status");
            String responsecode = json.getString("responsecode");
            if (stats.equals("Ok")&& responsecode.equals("0"))
            {
                JSONObject mem = json.getJSONObject("responsepacket");
                clienttxt.setText(mem.getString("clientname"));
                // oid and Comman.Clients_ID are both set, so Save_Data sends this client and
                // pet_List_webservice requests this client's pets.
                oid=mem.getString("oid");
                Comman.Clients_ID=mem.getString("oid");
                Log.e("oidoidoid",oid);

                pettxt.setText(mem.getString("pets"));
                //pet
                Pet_Name=mem.getString("pets");
                // "N/A" leaves petList as the placeholder, so the pet dialog opens with nothing
                // ticked.
                if(!Pet_Name.equals("N/A")) {
                    // The server's "A,B" becomes a fixed-size list of A and B, which Pet compares,
                    // trimmed, with each returned pet name to pre-tick it.
                    petList = Arrays.asList(Pet_Name.split(","));
                    Log.e("petList", petList.toString());
                }

                sertxt.setText(mem.getString("selpetsittername"));
                pasitter_iD = mem.getString("selpetsitter");


                bookingdatetxt.setText(mem.getString("bookdate"));
                starttxt.setText(mem.getString("start"));
                endtxt.setText(mem.getString("end"));

                Bookindate = mem.getString("bookdate");
                // The server value is shown as-is, and a copy converted with the pattern pair
                // dd-MMM-yyyy to dd-MM-yyyy goes into startdate and enddate, the form that
                // Datecompare and datesdeffrients parse.
                startdate = Comman.convertDateTimeFormat(mem.getString("start"),"dd-MMM-yyyy","dd-MM-yyyy");
                enddate = Comman.convertDateTimeFormat(mem.getString("end"),"dd-MMM-yyyy","dd-MM-yyyy");
                // Must run after both startdate and enddate are set, since it parses both to build
                // the list of selectable days.
                datesdeffrients();
                serviceprovied = mem.getString("service");
                providedtxt.setText(mem.getString("service"));
                walktxt.setText(mem.getString("walkhm"));
                // Built from the separate hour and minute fields, so get_Start_Time and
                // calculateReminderTime get the "H:M" form they split on ":".
                walktxt_concat = mem.getString("walkhm_h") + ":" + mem.getString("walkhm_m");

                // durhm is split on ":"; "02:30" gives "02 Hour" and "30 Min", and both branches
                // of each check set the same text.
                String[] durs = mem.getString("durhm").split(":");
                String durhour = durs[0];
                String durmin = durs[1];

                if (durhour.equals("01")) {
                    durtxt.setText(durhour + " Hour");
                } else {
                    durtxt.setText(durhour + " Hour");
                }
                if (durmin.equals("01")) {
                    durmmtxt.setText(durmin + " Min");

                } else {
                    durmmtxt.setText(durmin + " Min");


                }
                // The server's list of days is kept as-is in date and shown; dateList is built
                // from it so Select_dates can pre-tick those days.
                date = mem.getString("allscatterdays");
                servicedatestxt.setText(mem.getString("allscatterdays"));

                //dates
                Pet_Name=mem.getString("pets");
                if(!date.equals("N/A")) {
                    dateList = Arrays.asList(date.split(","));
                }

                String percost=mem.getString("cost");
                // A cost of exactly "0.00" leaves the cost field blank; any other value is shown
                // unchanged.
                if(percost.equals("0.00")) {

                    percosttxt.setText("");

                }else {
                    percosttxt.setText(mem.getString("cost"));

                }

                commentstxt.setText(mem.getString("comments"));
                final String rtH = mem.getString("reminder_time_h");
                final String rtM = mem.getString("reminder_time_m");

                // The reminder hour and minute are shown with Comman.reminderPostFix and
                // Comman.reminderTimePostFix; Save_Data and calculateReminderTime strip those
                // suffixes to read the numbers back.
                reminderDate.setText(String.format("%s%s", rtH, Comman.reminderPostFix));
                reminderTime.setText(String.format("%s%s", rtM, Comman.reminderTimePostFix));
                String rmd = mem.getString("reminder_needed");
                // Only "0" hides the reminder rows; any other value ticks the box and shows them,
                // which also recomputes the reminder clock time from the fields just filled.
                if(rmd.equals("0")) {
                    reminderbox.setChecked(false);
                    setReminderVisible(false);
                } else {
                    reminderbox.setChecked(true);
                    setReminderVisible(true);
                }



                // The client list is requested after the details, so the client picker also works
                // in edit mode.
                Client_List_webservice();
            }
            else if (responsecode.equals("440"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("PawPlanner");
                builder.setMessage(stats);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity.UserLogoutForce(MiltipelBooking.this);
                    }
                });
                builder.show();
            }
            else
            {
                // Any other reply shows the status text with an OK button that only closes the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(stats);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                //*********** Show Messages
                builder.show();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    //-------------------------  Add Booking ------------------------
    public void Save_Data(View v) {

        // Removes the words " Hour" and " Min" leave behind and joins the rest with ":"; see the
        // note on dutrastionstr for the exact spacing.
        dutrastionstr = durtxt.getText().toString().replace("Hour", "") + ":" + durmmtxt.getText().toString().replace("Min", "");
        // All values are copied into data before any check, so the checks below read the copies
        // instead of the views.
        data.setOid(oid);
        data.setPet(Pet_Name);
        data.setBookdate(Bookindate);
        data.setStart(startdate);
        data.setEnd(enddate);
        data.setService(serviceprovied);
        data.setWalkhm(walktxt_concat);
        data.setDurhm(dutrastionstr);
        data.setAllscatterdays(date);
        data.setComments(commentstxt.getText().toString());
        data.setUser_id(Comman.userid);
        data.setCost(percosttxt.getText().toString());
        data.setSendforconfirm(sendcomf);
        data.setBooking_id(Booking_ID);
        data.setSelpetsitter(pasitter_iD);

        data.setNeedReminder(reminderboxVal);
        // For "2" plus Comman.reminderPostFix and "15" plus Comman.reminderTimePostFix this yields
        // "2:15"; empty fields give ":" on its own.
        String reminder = reminderDate.getText().toString().replace(Comman.reminderPostFix, "").trim()+":"+reminderTime.getText().toString().replace(Comman.reminderTimePostFix, "").trim();
        data.setReminderTime(reminder);

        // Checks run in order client, start date, end date, service days, and only the first
        // missing one is reported with focus moved to its field; pets, sitter, service and times
        // are not required here.
        if(data.getOid().equals(""))
        {
            Comman.CallAlertDialog(MiltipelBooking.this, "Please select client.");
            clienttxt.requestFocus();
        }
        else if(data.getStart().equals(""))
        {
            Comman.CallAlertDialog(MiltipelBooking.this, "Please select start date.");
            starttxt.requestFocus();
        }
        else if(data.getEnd().equals(""))
        {
            Comman.CallAlertDialog(MiltipelBooking.this, "Please select end date.");
            endtxt.requestFocus();
        }
        else if(data.getAllscatterdays().equals(""))
        {
            Comman.CallAlertDialog(MiltipelBooking.this, "Please select service dates.");
            servicedatestxt.requestFocus();
        }
        else
        {
            // The request starts only when network.isConnectingToInternet reports a connection;
            // otherwise a no-connection dialog is shown and nothing is sent.
            isInternetPresent = network.isConnectingToInternet(this);  //connection Details

            if (isInternetPresent)
            {

                // Shown before the worker starts, so the user cannot change fields while the
                // request is in flight; updateResultsInUI3 dismisses it.
                progDialog	=ProgressDialog.show(MiltipelBooking.this, "","Wait...");
                new Thread(){
                    public void run(){
                        try{
                            Add_New_Booking(data);

                            mHandler.post(mUpdateResults3);
                        }catch(Exception e)
                        {
                            progDialog.dismiss();
                        }
                    }
                }.start();

            }else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MiltipelBooking.this);
                builder.setTitle("       No Connection!");
                builder.setMessage("     Check Network Connection");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                //*********** Show Messages
                builder.show();
            }
        }
    }

    //--------------------------webservice----------------------
    public void Add_New_Booking(AddMilitepleBooking data){
        // The same call serves both modes; the only mode-specific value sent is Booking_ID, empty
        // in add mode.
        result = JsonWebserviceManager.MultipleBookingAction(data);
        Log.e("result",result);

    }

    /** Call on UI thread */
    private void updateResultsInUI3() {
        // Unlike the other update methods, success here depends only on response code "0",
        // whatever the status text; the server's status text is shown in either case.
        progDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            Log.e("jsonString>>>", json.toString());
            String stats = json.getString("status");
            String responsecode = json.getString("responsecode");
            if (responsecode.equals("0"))
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(MiltipelBooking.this);
                // The dialog cannot be dismissed with the back key, so the user must press OK,
                // which opens the list screen of the current mode.
                builder.setCancelable(false);
                builder.setMessage(stats);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if(bookingtype.equals("1"))
                        {
                            Intent in = new Intent(MiltipelBooking.this,MilitipleBookingView.class);
                            startActivity(in);
                        }
                        else if(bookingtype.equals("0"))
                        {
                            Intent in = new Intent(MiltipelBooking.this,Main_Booking.class);
                            startActivity(in);
                        }
                    }
                });
                //*********** Show Messages
                builder.show();
            }
            else
            {
                Comman.CallAlertDialog(MiltipelBooking.this, stats);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    //-----------------Select_Dates--------------------
    public void Select_dates(){
        // Start and end must both be set. objlist is only rebuilt by datesdeffrients, which runs
        // on an accepted end date, on loading details, and on an accepted start change once the end
        // is set.
        if(startdate.equals("")){
            Comman.CallAlertDialog(MiltipelBooking.this,"Please select start date.");
            starttxt.requestFocus();
        }
        else if(enddate.equals("")){
            Comman.CallAlertDialog(MiltipelBooking.this,"Please select end date.");
            endtxt.requestFocus();

        }
        else {


            //-----------------------

            if (!objlist.isEmpty()) {
                // Each generated day whose trimmed text equals a trimmed dateList entry is ticked;
                // nothing is unticked here, so ticks only clear when datesdeffrients rebuilds
                // objlist.
                for (int j = 0; j < objlist.size(); j++) {

                    militipeldates dataitem = objlist.get(j);
                    String sdate = dataitem.getDate().trim();


                    System.out.println("Size" + dateList.toString());


                    if (dateList.size() > 0) {
                        for (int ii = 0; ii < dateList.size(); ii++) {
                            String listdate = dateList.get(ii).trim();
                            Log.e("Conditions Match", listdate + sdate);
                            if (listdate.equals(sdate)) {
                                Log.e("Conditions Match", "Conditions Match");
                                dataitem.setSelected(true);

                            } else {
                                Log.e("Conditions UnMatch", "Conditions UnMatch");
                            }
                        }
                    }
                }
            }


            //---------------------




            final Dialog dialog = new Dialog(MiltipelBooking.this, R.style.FullHeightDialog);

            Log.e("ListView", "myList");
            dialog.setContentView(R.layout.pet);
            ListView listview = (ListView) dialog.findViewById(R.id.mylist);
            TextView labletxt = (TextView) dialog.findViewById(R.id.labletxt);
            labletxt.setText("Service Dates");
            TextView closeBtn = (TextView) dialog.findViewById(R.id.closeBtn);
            dialog.show();
            // The adapter wraps objlist itself, so each check-box change in the dialog is written
            // into the same items that the close button later reads through dataadapter.data.
            dataadapter = new Date_ListData(objlist);
            listview.setAdapter(dataadapter);
            // Row clicks do nothing; a day is selected only through the check box in its row.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                }
            });
            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the ticked days in list order; with none ticked a message is shown
                    // and the dialog stays open.
                    selectobjdate = new ArrayList<militipeldates>();
                    selectobjdate.clear();
                    for (militipeldates dataitem : dataadapter.data) {
                        if (dataitem.isSelected()) {
                            selectobjdate.add(dataitem);
                            Log.d("inside add contacts", dataitem.getDate());
                        }
                    }
                    if (selectobjdate.isEmpty()) {
                        Comman.CallAlertDialog(MiltipelBooking.this, "Please select a value.");
                    } else {
                        // Rebuilds date from scratch, so days unticked in this session are dropped
                        // from the string.
                        date = "";

                        if (dateList.isEmpty()) {

                            for (int j = 0; j < selectobjdate.size(); j++) {

                                date = date + selectobjdate.get(j).getDate() + " ,";

                            }
                            // The selection is non-empty here, so the built string always ends in
                            // ',' and this branch always runs, replacing dateList with the new
                            // days.
                            if (date.length() > 0 && date.charAt(date.length() - 1) == ',') {
                                date = date.substring(0, date.length() - 1);
                                dateList = Arrays.asList(date.split(","));
                            }
                        } else {
                            for (int j = 0; j < selectobjdate.size(); j++) {

                                date = date + selectobjdate.get(j).getDate() + " ,";
                            }
                            if (date.length() > 0 && date.charAt(date.length() - 1) == ',') {
                                date = date.substring(0, date.length() - 1);
                                dateList = Arrays.asList(date.split(","));
                            }

                        }
                        // The dialog closes only after a non-empty selection has been written to
                        // date and shown.
                        servicedatestxt.setText(date);
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Rebuilds dateslist, datesarray and objlist from the current startdate and enddate, so every
     * earlier tick is lost; a start and end three days apart yield four unticked rows.
     */
    public void datesdeffrients() {
        dateslist = new ArrayList<Date>();
        datesarray = new ArrayList<String>();
        objlist = new ArrayList<militipeldates>();
        objlist.clear();
        dateslist.clear();


        // Same pattern as startdate and enddate, using the device time zone, so both parse to
        // local midnight of their day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startdate);
            endDate = sdf.parse(enddate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both bounds are taken as milliseconds, and the loop below includes the end day itself.
        long end = endDate.getTime();
        long start = startDate.getTime();

        // One calendar day at a time: a day across a daylight-saving change lasts 23 or 25 hours.
        Calendar oneDay = Calendar.getInstance();



        // Each step starts from local midnight and adds one calendar day, which keeps the time at
        // midnight, so the end day, also midnight, is reached exactly and not skipped.
        while (start <= end) {

            Date day = new Date(start);

            dateslist.add(day);

            oneDay.setTime(day);
            oneDay.add(Calendar.DATE, 1);
            start = oneDay.getTimeInMillis();
        }

        Log.e("dateslistdateslist", dateslist.toString());

        for (int i = 0; i < dateslist.size(); i++) {

            final militipeldates dataitem = new militipeldates();

            // Formatted back with the same dd-MM-yyyy pattern, so each row text matches the form
            // Select_dates compares with the entries of dateList.
            String dateTime = sdf.format(dateslist.get(i));
            System.out.println(" Date is ..." + dateTime);

            dataitem.setDate(dateTime);
            dataitem.setSelected(false);
            objlist.add(dataitem);
        }
        Log.e("objlistobjlist", objlist.toString());
    }
    //-------------------------get_durations_time------------------
    public void get_durations_time() {
        // Hours come from Comman.time_hour; both branches of the pick set the same "hh Hour" text,
        // and Save_Data removes the word "Hour" again.
        final Dialog dialog = new Dialog(MiltipelBooking.this);

        Log.e("ListView", "myList");
        dialog.setContentView(R.layout.list_layout);
        dialog.setTitle("Select Hours");
        ListView listview = (ListView) dialog.findViewById(R.id.mylist);
        dialog.show();

        adapter = new ArrayAdapter<String>(MiltipelBooking.this,
                R.layout.list_item, R.id.product_name, Comman.time_hour);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The picked text is used as-is, so its padding (such as "02") is what reaches the
                // saved duration.
                String shour = adapter.getItem(position);
                if (shour.equals("01")) {
                    durtxt.setText(shour + " Hour");

                } else {
                    durtxt.setText(shour + " Hour");


                }
                dialog.dismiss();

            }
        });
    }

    //-----------------------get_durations_timeMM------------
    public void get_durations_timeMM() {
        // Choices come from Comman.time_minute and are shown with " Min". Save_Data removes that
        // suffix again.
        final Dialog dialog = new Dialog(MiltipelBooking.this);

        Log.e("ListView", "myList");
        dialog.setContentView(R.layout.list_layout);
        dialog.setTitle("Select Minutes");
        ListView listview = (ListView) dialog.findViewById(R.id.mylist);
        dialog.show();

        adapter = new ArrayAdapter<String>(MiltipelBooking.this,
                R.layout.list_item, R.id.product_name, Comman.time_minute);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String smin = adapter.getItem(position);
                if (smin.equals("01")) {
                    durmmtxt.setText(smin + " Min");

                } else {
                    durmmtxt.setText(smin + " Min");


                }
                dialog.dismiss();

            }
        });
    }
    //-------------------get_Start_Time---------------------------
    public void get_Start_Time() {
        // Opens the time picker preset from walktxt_concat when it holds a value, so reopening
        // shows the last chosen time.
        final Dialog dialogDT = new Dialog(MiltipelBooking.this);

        dialogDT.setContentView(R.layout.date_time);
        dialogDT.setTitle("Select Time");
        dialogDT.show();

        Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);
        final TimePicker tp = (TimePicker) dialogDT
                .findViewById(R.id.timePicker1);

        String bst = walktxt_concat;

        //----------------------
        if (!bst.equals("")) {

            // Loads the picker from the stored "H:M" value. Integer.valueOf accepts both "09" and
            // "9". An empty hour or minute from the server counts as 0.
            String valst[] = bst.split(":", -1);
            String hrst = valst[0].equals("") ? "0" : valst[0];
            String mintst = valst[1].equals("") ? "0" : valst[1];
            int hst = Integer.valueOf(hrst);
            int min = Integer.valueOf(mintst);
            // setCurrentHour takes 0 to 23, matching the 24-hour hour that the OK button stores in
            // walktxt_concat.
            tp.setCurrentHour(hst);
            tp.setCurrentMinute(min);


        }
        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored without padding, so 14:05 becomes "14:5"; calculateReminderTime and the
                // preset above both parse the parts as integers, so the missing zero does not
                // matter.
                walktxt_concat = new String(tp.getCurrentHour() + ":"+ tp.getCurrentMinute());
                Date time = new Date();
                // Only the clock part of the built time is used, since it is formatted as hh:mm a;
                // 14:05 is shown as 02:05 PM in walktxt.
                Calendar c = Calendar.getInstance();
                c.set(time.getYear(), time.getMonth(), time.getDay(),
                        tp.getCurrentHour(), tp.getCurrentMinute(), 0);
                long dateInMilliseconds = c.getTimeInMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                Date time1 = new Date(dateInMilliseconds);
                walktxt.setText(sdf.format(time1));
                // The start time feeds the reminder, so it is recomputed here;
                // calculateReminderTime returns at once while the reminder is off.
                calculateReminderTime();
                dialogDT.dismiss();
            }
        });

    }

    //---------------------Select_Service_Provic---------------------------
    public void Select_Service_Provic() {

        // With serviceProvided still empty the dialog opens with no rows.
        final Dialog dialog = new Dialog(MiltipelBooking.this, R.style.FullHeightDialog);
        dialog.setContentView(R.layout.list_layout);

        ListView listview = (ListView) dialog.findViewById(R.id.mylist);
        dialog.show();

        List<String> myList = new ArrayList<String>();

        // serviceProvided is empty until updateProviderResultsInUI has run once.
        for (int i = 0; i < serviceProvided.size(); i++){

            myList.add(serviceProvided.get(i).name);

        }

        adapter	= new ArrayAdapter<String>(MiltipelBooking.this,R.layout.list_item,R.id.product_name,	myList);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String sprovidedname=adapter.getItem(position);
                providedtxt.setText(sprovidedname);
                // The display name itself is stored and later sent as the service.
                serviceprovied=sprovidedname;
                dialog.dismiss();
            }
        });
    }

    //-------------------get_BookingEnd_Date---------------------------
    public void get_BookingEnd_Date() {
        // The end date can only be picked after a start date, because the pick is compared with
        // startdate.
        if(startdate.equals("")){
            Comman.CallAlertDialog(MiltipelBooking.this,"Please select start date.");
            starttxt.requestFocus();
        }else
        {
            final Dialog dialogDT = new Dialog(MiltipelBooking.this);


            dialogDT.setContentView(R.layout.date_time_layout);
            dialogDT.setContentView(R.layout.date_time_layout);
            dialogDT.setTitle("Select Date");
            dialogDT.show();

            Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);
            final DatePicker dp = (DatePicker) dialogDT
                    .findViewById(R.id.datePicker1);



            okBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Month is zero-based in DatePicker, so 1 is added; March 7 gives year-3-7
                    // before conversion to dd-MM-yyyy.
                    String pickedDate = dp.getYear() + "-" + (dp.getMonth()+1) + "-" + dp.getDayOfMonth();
                    // enddate is assigned before the comparison, so a rejected date puts the
                    // earlier enddate back, as endtxt keeps the earlier text.
                    String previousEnd = enddate;
                    enddate = Comman.convertDateTimeFormat(pickedDate,"yyyy-MM-d","dd-MM-yyyy");

                    Log.e("enddateenddateenddate",enddate);
                    Log.e("",startdate);
                    // date1 is the start and date2 the new end; a later end is accepted, an equal
                    // end is accepted as a one-day booking, and an earlier end is rejected.
                    Datecompare();
                    if(date1.before(date2)){
                        Log.e("Check if","Check if");

                        // Each branch shows the day unpadded with an English month abbreviation,
                        // such as 7-Mar followed by the year; calculateReminderTime parses
                        // starttxt in this same form.
                        if (dp.getMonth() + 1 == 1) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Jan" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 2) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Feb" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 3) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Mar" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 4) {
                            //The month January is equal to 0.
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Apr" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 5) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "May" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 6) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Jun" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 7) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Jul" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 8) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Aug" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 9) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Sep" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 10) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Oct" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 11) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Nov" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 12) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Dec" + "-" + dp.getYear());
                        }
                        // Regenerates the selectable days and drops previous ticks. The service
                        // dates are chosen again; the dialog pre-ticks the earlier ones in range.
                        datesdeffrients();
                        // Clearing date and its text means Save_Data reports missing service dates
                        // until days are chosen again for the new range.
                        date = "";
                        servicedatestxt.setText("");
                    }
                    else if (date1.equals(date2))
                    {
                        if (dp.getMonth() + 1 == 1) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Jan" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 2) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Feb" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 3) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Mar" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 4) {
                            //The month January is equal to 0.
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Apr" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 5) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "May" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 6) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Jun" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 7) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Jul" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 8) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Aug" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 9) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Sep" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 10) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Oct" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 11) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Nov" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 12) {
                            endtxt.setText(dp.getDayOfMonth() + "-" + "Dec" + "-" + dp.getYear());
                        }
                        // An equal end date gives a range of one day, so datesdeffrients builds a
                        // single row.
                        datesdeffrients();
                        date = "";
                        servicedatestxt.setText("");
                    }
                    else {
                        // Restores the earlier end so startdate, enddate and endtxt stay
                        // consistent after the rejection.
                        enddate = previousEnd;
                        Comman.CallAlertDialog(MiltipelBooking.this, "End date must be greater than start date.");
                    }
                    dialogDT.dismiss();
                }
            });

        }
    }

    //-------------------get_BookingStart_date-----------------------------
    public void get_BookingStart_date() {
        // Opens a date picker for the start day; a pick later than an already chosen end date is
        // rejected.
        final Dialog dialogDT = new Dialog(MiltipelBooking.this);


        dialogDT.setContentView(R.layout.date_time_layout);
        dialogDT.setContentView(R.layout.date_time_layout);
        dialogDT.setTitle("Select Date");
        dialogDT.show();

        Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);
        final DatePicker dp = (DatePicker) dialogDT
                .findViewById(R.id.datePicker1);


        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String pickedDate = dp.getYear() + "-" + (dp.getMonth()+1) + "-" + dp.getDayOfMonth();
                // startdate is assigned before the check against enddate, so a rejected start
                // puts the earlier startdate back.
                String previousStart = startdate;
                // Converted from the unpadded year-month-day pick into dd-MM-yyyy before any
                // comparison.
                startdate = Comman.convertDateTimeFormat(pickedDate,"yyyy-MM-d","dd-MM-yyyy");

                if (!enddate.equals("")) {

                    Datecompare();

                    // A start later than the end is rejected; a start equal to the end is
                    // accepted, giving a one-day range.
                    if (date1.after(date2)) {

                        startdate = previousStart;
                        Comman.CallAlertDialog(MiltipelBooking.this, "Start date must be smaller than end date.");

                    }else {

                        if (dp.getMonth() + 1 == 1) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Jan" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 2) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Feb" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 3) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Mar" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 4) {
                            //The month January is equal to 0.
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Apr" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 5) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "May" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 6) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Jun" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 7) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Jul" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 8) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Aug" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 9) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Sep" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 10) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Oct" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 11) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Nov" + "-" + dp.getYear());
                        } else if (dp.getMonth() + 1 == 12) {
                            starttxt.setText(dp.getDayOfMonth() + "-" + "Dec" + "-" + dp.getYear());
                        }
                        // In add and edit mode alike, the days are generated for the new range and
                        // the service dates are chosen again.
                        datesdeffrients();//Generate list of dates according to start/end dates
                        date = "";
                        servicedatestxt.setText("");//Reset scheduled service dates
                    }
                }else {
                    // Without an end date there is nothing to compare, so the start is accepted
                    // and only shown.
                    if (dp.getMonth() + 1 == 1) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Jan" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 2) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Feb" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 3) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Mar" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 4) {
                        //The month January is equal to 0.
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Apr" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 5) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "May" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 6) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Jun" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 7) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Jul" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 8) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Aug" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 9) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Sep" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 10) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Oct" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 11) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Nov" + "-" + dp.getYear());
                    } else if (dp.getMonth() + 1 == 12) {
                        starttxt.setText(dp.getDayOfMonth() + "-" + "Dec" + "-" + dp.getYear());
                    }
                    if(bookingtype.equals("1")) //If coming from Edit booking.
                    {
                        datesdeffrients();//Generate list of dates according to start/end dates
                        servicedatestxt.setText("");//Reset scheduled service dates from server
                    }
                }
                // Runs after accepted and rejected picks alike; starttxt only changes on
                // acceptance, and the recompute returns at once while the reminder is off.
                calculateReminderTime();
                dialogDT.dismiss();
            }
        });

    }

    //-------------------get_Booking_date-----------------------------
    public void get_Booking_date() {
        // Sets the booking date with no check against the start or end dates.
        final Dialog dialogDT = new Dialog(MiltipelBooking.this);


        dialogDT.setContentView(R.layout.date_time_layout);
        dialogDT.setContentView(R.layout.date_time_layout);
        dialogDT.setTitle("Select Date");
        dialogDT.show();

        Button okBtn = (Button) dialogDT.findViewById(R.id.okBtn);
        final DatePicker dp = (DatePicker) dialogDT
                .findViewById(R.id.datePicker1);



        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Built unpadded from the picker, with the zero-based month raised by one.
                Bookindate = dp.getYear() + "-" + (dp.getMonth()+1) + "-" + dp.getDayOfMonth();

                //------------------------
                if (dp.getMonth() + 1 == 1) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Jan" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 2) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Feb" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 3) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Mar" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 4) {
                    //The month January is equal to 0.
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Apr" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 5) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "May" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 6) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Jun" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 7) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Jul" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 8) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Aug" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 9) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Sep" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 10) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Oct" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 11) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Nov" + "-" + dp.getYear());
                } else if (dp.getMonth() + 1 == 12) {
                    bookingdatetxt.setText(dp.getDayOfMonth() + "-" + "Dec" + "-" + dp.getYear());
                }

                dialogDT.dismiss();
            }
        });

    }

    //------------------------Serviced_By-------------------
    public void Serviced_By() {

        // Shows no progress dialog while the sitter list is fetched; the picker opens once
        // updateResultsInUI1 runs.
        new Thread(new Runnable() {
            public void run() {
                try{
                    // This is get the list of Pet Sitter to assign.
                    PetSittert_dropDown(Comman.userid);
                    mHandler.post(mUpdateResults1);

                }catch(Exception e) {
                    e.printStackTrace();
                }
            }}).start();
    }
    //---------------------------To Get PetSitter list--------------------------------------
    public void Pet_Sitter_List(){

        // The list is filled by updateResultsInUI1 just before this runs, so an empty list means
        // the server returned no sitters or a failure status.
        if(Comman.PetSitter_List.isEmpty()){
            Comman.CallAlertDialog(MiltipelBooking.this,"Please first add a pet sitter.");
        }
        else {

            final Dialog dialog = new Dialog(MiltipelBooking.this, R.style.FullHeightDialog);

            Log.e("ListView", "myList");
            dialog.setContentView(R.layout.list_layout);

            ListView listview = (ListView) dialog.findViewById(R.id.mylist);
            dialog.show();

            adapter = new ArrayAdapter<String>(MiltipelBooking.this,
                    R.layout.list_item, R.id.product_name, Comman.PetSitter_List);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    String ssittername = adapter.getItem(position);
                    sertxt.setText(ssittername);
                    // Comman.PetSitter_List and Comman.PetSitter_List_id are filled together in
                    // the same order, so a position in one indexes the matching id in the other.
                    pasitter_iD = Comman.PetSitter_List_id.get(position);
                    dialog.dismiss();

                }
            });

        }

    }
    //------------------------------PetSittert_dropDown At Server.-----------------------------------------
    public void PetSittert_dropDown(String UID){
        result = JsonWebserviceManager.PetsitterLists(UID);
        Log.e("result",result);

    }

    /** Call on UI thread */
    private void updateResultsInUI1() {
        progDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            Log.e("jsonString>>>", json.toString());
            String stats = json.getString("status");
            String responsecode = json.getString("responsecode");
            // Success needs status "Pets sitters"-style exact text "Pet sitters list" and code
            // "0"; both lists are cleared and refilled entry by entry before the picker opens.
            if (stats.equals("Pet sitters list")&& responsecode.equals("0"))
            {
                JSONArray members = json.getJSONArray("responsepacket");
                Comman.PetSitter_List.clear();
                Comman.PetSitter_List_id.clear();

                for (int j = 0; j < members.length(); j++) {
                    JSONObject mem = members.getJSONObject(j);
                    String item_name = mem.getString("name");
                    String item_id = mem.getString("id");

                    Comman.PetSitter_List.add(item_name);
                    Log.e("Comman.PetSitter_List", Comman.PetSitter_List.toString());
                    Comman.PetSitter_List_id.add(item_id);

                }

                Pet_Sitter_List();
            }
            else if (responsecode.equals("440"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("PawPlanner");
                builder.setMessage(stats);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity.UserLogoutForce(MiltipelBooking.this);
                    }
                });
                builder.show();
            }
            else
            {

                // Any reply other than success or "440" clears both lists, so Pet_Sitter_List
                // reports that no sitter exists instead of showing stale names.
                Comman.PetSitter_List.clear();
                Comman.PetSitter_List_id.clear();

                Pet_Sitter_List();
            }


        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    //---------------Call Pet functions-----------------------------------------
    public void pet_List() {
        // A client must be shown before pets can be requested, since the request is made for
        // Comman.Clients_ID.
        if(clienttxt.getText().toString().equals("")){
            Comman.CallAlertDialog(MiltipelBooking.this,"Please select client.");
            clienttxt.requestFocus();
        }
        else
        {
            pet_List_webservice();
        }
    }
    //---------------Web service-----------------------
    public void pet_List_webservice(){

        progDialog	=ProgressDialog.show(this, "","Wait...");

        new Thread(new Runnable() {
            public void run() {
                try{
                    // This is get the list of Pets to assign.
                    Pet_dropDown(Comman.Clients_ID);
                    mHandler.post(mUpdateResults4);

                }catch(Exception e) {
                    e.printStackTrace();
                    progDialog.dismiss();
                }
            }}).start();
    }

    //------------------------------Pet_dropDown At Server.-----------------------------------------
    public void Pet_dropDown(String CID){
        result = JsonWebserviceManager.PetsLists(CID);
        Log.e("result",result);

    }

    //----------------------Get Response-------------------------------------------
    private void updateResultsInUI4() {
        // Starts a fresh list of unticked pets; Pet pre-ticks those already named in petList.
        objList = new ArrayList<Pet_List_Data>();
        progDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            Log.e("jsonString>>>", json.toString());
            String stats = json.getString("status");
            String responsecode = json.getString("responsecode");
            objList.clear();
            // Success needs status "Pets list" and code "0"; only then does the pet dialog open.
            if (stats.equals("Pets list")&& responsecode.equals("0"))
            {
                JSONArray members = json.getJSONArray("responsepacket");

                for (int j = 0; j < members.length(); j++) {
                    JSONObject mem = members.getJSONObject(j);
                    final Pet_List_Data dataitem = new Pet_List_Data();
                    dataitem.setPetname(mem.getString("name"));
                    dataitem.setPetname_id(mem.getString("id"));
                    dataitem.setSelected(false);
                    objList.add(dataitem);
                }
                Pet();

            }
            else if (responsecode.equals("440"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("PawPlanner");
                builder.setMessage(stats);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity.UserLogoutForce(MiltipelBooking.this);
                    }
                });
                builder.show();
            }
            else
            {
                Comman.CallAlertDialog(MiltipelBooking.this, stats);
            }


        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    //-----------------Pet selection dialog------
    public void Pet() {

        // An empty reply shows a message instead of an empty dialog.
        if (objList.isEmpty()) {
            Comman.CallAlertDialog(MiltipelBooking.this, "No record found.");
        } else {


            // -------------------------------------------------------------------
            if (!objList.isEmpty()) {
                // A pet is pre-ticked when its trimmed name equals a trimmed entry of petList, so
                // "A ,B " from an earlier choice ticks A and B.
                for (int j = 0; j < objList.size(); j++) {

                    Pet_List_Data dataitem = objList.get(j);
                    String spetname = dataitem.getPetname().trim();


                    System.out.println("Size" + petList.toString());


                    if (petList.size() > 0) {
                        for (int ii = 0; ii < petList.size(); ii++) {
                            String listpetname = petList.get(ii).trim();
                            Log.e("Conditions Match", listpetname + spetname);
                            if (listpetname.equals(spetname)) {
                                Log.e("Conditions Match", "Conditions Match");
                                dataitem.setSelected(true);

                            } else {
                                Log.e("Conditions UnMatch", "Conditions UnMatch");
                            }
                        }
                    }
                }
            }

            // ----------------------------------------------------------------------------------------
            final Dialog dialog = new Dialog(MiltipelBooking.this, R.style.FullHeightDialog);

            Log.e("ListView", "myList");
            dialog.setContentView(R.layout.pet);
            dialog.setTitle("Select Pets");
            TextView labletxt = (TextView) dialog.findViewById(R.id.labletxt);
            labletxt.setText("Pets List");
            ListView listview = (ListView) dialog.findViewById(R.id.mylist);
            TextView closeBtn = (TextView) dialog.findViewById(R.id.closeBtn);
            dialog.show();
            // The adapter wraps objList, so check-box changes land in the same items the close
            // button reads.
            listDataAdapter = new Pet_ListData(objList);
            listview.setAdapter(listDataAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                }
            });

            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Collects the ticked pets in list order; with none ticked a message is shown
                    // and the dialog stays open.
                    Selectobj = new ArrayList<Pet_List_Data>();

                    Selectobj.clear();
                    for (int i = 0; i < objList.size(); i++) {

                        Pet_List_Data dataitem = objList.get(i);
                        if (dataitem.isSelected()) {
                            Selectobj.add(dataitem);
                        }
                    }

                    if (Selectobj.isEmpty()) {
                        Comman.CallAlertDialog(MiltipelBooking.this, "Please select a value.");
                    } else {
                        // Rebuilt from scratch, so pets unticked this time are dropped; A and B
                        // build "A ,B ," and the last comma is removed.
                        Pet_Name = "";
                        Log.e("petList", petList.toString());
                        if (petList.isEmpty()) {
                            for (int j = 0; j < Selectobj.size(); j++) {
                                Pet_Name = Pet_Name + Selectobj.get(j).getPetname() + " ,";
                            }
                            // Selectobj is non-empty here, so the string always ends in ',' and
                            // this branch always runs; both outer branches do the same work.
                            if (Pet_Name.length() > 0 && Pet_Name.charAt(Pet_Name.length() - 1) == ',') {
                                Pet_Name = Pet_Name.substring(0, Pet_Name.length() - 1);
                                petList = Arrays.asList(Pet_Name.split(","));
                                pettxt.setText(Pet_Name);
                            }
                        } else {

                            for (int k = 0; k < Selectobj.size(); k++) {
                                Pet_Name = Pet_Name + Selectobj.get(k).getPetname() + " ,";

                            }
                            if (Pet_Name.length() > 0 && Pet_Name.charAt(Pet_Name.length() - 1) == ',') {
                                Pet_Name = Pet_Name.substring(0, Pet_Name.length() - 1);
                                petList = Arrays.asList(Pet_Name.split(","));
                                pettxt.setText(Pet_Name);

                            }
                        }
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    //-------------------------Get_Client_List-------------------------
    public void get_Client_List() {

        // Comman.Client_List is filled only by updateResultsInUI, so a tap before that reply
        // arrives reports no records.
        if(Comman.Client_List.isEmpty()) {
            Comman.CallAlertDialog(MiltipelBooking.this, "No Record Found.");
        }
        else {
            Client_List();
        }
    }

    //---------------------------Client_List------------------------

    public void Client_List() {

        final Dialog dialog = new Dialog(MiltipelBooking.this, R.style.FullHeightDialog);

        Log.e("ListView", "myList");
        dialog.setContentView(R.layout.list_layout);
        ListView listview = (ListView) dialog.findViewById(R.id.mylist);
        dialog.show();

        adapter = new ArrayAdapter<String>(MiltipelBooking.this,
                R.layout.list_item, R.id.product_name, Comman.Client_List);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking a client clears Pet_Name and the pet field, so pets chosen for another
                // client are not sent with this one.
                Pet_Name="";
                pettxt.setText("");
                String sclientname = adapter.getItem(position);
                clienttxt.setText(sclientname);
                // Comman.Client_List_id runs parallel to Comman.Client_List, so the picked
                // position gives the matching id.
                oid = Comman.Client_List_id.get(position);
                Comman.Clients_ID = Comman.Client_List_id.get(position);
                dialog.dismiss();

            }
        });
    }
    //---------------------Client list Webservice_Start executable------------------------------
    public void Client_List_webservice(){

        // The progress dialog is dismissed by updateResultsInUI when the reply arrives.
        progDialog	=ProgressDialog.show(MiltipelBooking.this, "","Wait...");

        new Thread(new Runnable() {
            public void run() {
                try{
                    // This is get the list of Clients to assign.
                    Client_dropDown(Comman.userid);
                    mHandler.post(mUpdateResults);

                }catch(Exception e) {
                    e.printStackTrace();
                    progDialog.dismiss();
                }
            }}).start();
    }

    //------------------------------Client_dropDown--------------------------------
    public void Client_dropDown(String UID){
        result = JsonWebserviceManager.ClientsListsdropdown(UID);
        Log.e("result",result);

    }

    /** Call on UI thread */
    private void updateResultsInUI() {
        progDialog.dismiss();
        try {
            JSONObject json	= new JSONObject(result);
            Log.e("jsonString>>>",json.toString());
            String stats 	= json.getString("status");
            String responsecode 	= json.getString("responsecode");
            // Only the exact status "Clients list" with code "0" refills the lists; no other reply
            // is reported, and the lists keep their earlier contents.
            if(stats.equals("Clients list")&& responsecode.equals("0"))
            {
                JSONArray members=json.getJSONArray("responsepacket");
                Comman.Client_List.clear();
                Comman.Client_List_id.clear();
                for (int j = 0; j < members.length(); j++) {
                    JSONObject mem=members.getJSONObject(j);
                    String item_name=mem.getString("name");
                    String item_id=mem.getString("id");

                    Comman.Client_List.add(item_name);
                    Comman.Client_List_id.add(item_id);

                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();

        }

    }

    //-----------------------------DatCompare------------------------------------------------
    public void Datecompare(){
        // Parses both strings with the same dd-MM-yyyy pattern as datesdeffrients, so the
        // comparison is between local midnights of the two days.
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        try {

            date1 = formatter.parse(startdate);
            date2 = formatter.parse(enddate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // Edit mode returns to MilitipleBookingView and add mode to Main_Booking before the
        // default back handling runs.
        if(bookingtype.equals("1"))
        {
            Intent in = new Intent(MiltipelBooking.this,MilitipleBookingView.class);
            startActivity(in);
            finish();

        }else if(bookingtype.equals("0"))
        {
            Intent in = new Intent(MiltipelBooking.this,Main_Booking.class);
            startActivity(in);
            finish();
        }

        super.onBackPressed();
        finish();
    }


    /**
     * Sets the minute part of the reminder offset from Comman.time_minute, then recomputes the
     * reminder.
     */
    public void pickTime() {
        final Dialog dialog = new Dialog(MiltipelBooking.this);

        dialog.setContentView(R.layout.list_layout);
        dialog.setTitle("Select Minutes");
        ListView listview = (ListView) dialog.findViewById(R.id.mylist);
        dialog.show();

        adapter = new ArrayAdapter<String>(MiltipelBooking.this,
                R.layout.list_item, R.id.product_name, Comman.time_minute);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String timeS = adapter.getItem(position);
                if (timeS.equals("01")) {
                    reminderTime.setText(timeS  + Comman.reminderTimePostFix);

                } else {
                    reminderTime.setText(timeS + Comman.reminderTimePostFix);
                }
                // Marks the reminder as on and recomputes its clock time from the new minute
                // value.
                setReminderVisible(true);


                dialog.dismiss();

            }
        });

    }

    /**
     * Lets the user pick the hour part of the reminder offset from Comman.getReminderList; the
     * entry is written as-is, and readers strip Comman.reminderPostFix before parsing the number.
     */
    public void reminderList() {

        final Dialog dialog = new Dialog(MiltipelBooking.this, R.style.FullHeightDialog);
        Log.e("ListView", "myList");
        dialog.setContentView(R.layout.list_layout);
        ListView listview = (ListView) dialog.findViewById(R.id.mylist);
        dialog.show();
        reminderTimeAdapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.product_name, Comman.getReminderList());
        listview.setAdapter(reminderTimeAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String timeSelected = reminderTimeAdapter.getItem(position);
                reminderDate.setText(timeSelected);
                Log.d("TRACE", "List clicked" );
                setReminderVisible(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * The only writer of reminderboxVal; showing the rows also recomputes the reminder, while
     * hiding them unticks the box as well.
     */
    public void setReminderVisible(boolean visible) {
        if(visible) {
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
     * Shows, in reminderTxt, the clock time that lies the chosen offset before the start time on
     * the start day; with start time 14:30 and an offset of 2 hours 15 minutes it computes
     * midnight plus 52,200,000 ms minus 8,100,000 ms and shows 12:15 PM.
     */
    public void calculateReminderTime() {
        if( reminderboxVal.equals("0") )
            return;

        Log.d("Trace", "walktxt_concat: " + walktxt_concat );
        String apptDate = starttxt.getText().toString().trim();

        // Locale.US lets the English month abbreviations written into starttxt parse whatever the
        // device language.
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        Date startday = null;
        try {
            startday = sdf.parse(apptDate);
            Log.d("TRACE", apptDate + " = " + startday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // With an empty or unparsable starttxt the parse fails, startday stays null and
        // reminderTxt is left unchanged.
        if(startday != null) {
            // Needs walktxt_concat in "H:M" form whenever the reminder is on. An empty hour or
            // minute from the server counts as 0.
            String av[] = walktxt_concat.split(":", -1);
            long reminderTimeMilliSecond = 0;
            boolean errorOK = false;
            String hTm = reminderDate.getText().toString().replace(Comman.reminderPostFix, "").trim();
            String mTm = reminderTime.getText().toString().replace(Comman.reminderTimePostFix, "").trim();
            if( !hTm.equals("") ) {
                // The product is computed in int before being added to the long, which keeps it
                // exact only up to 596 hours.
                reminderTimeMilliSecond += Integer.parseInt(hTm) * 3600 * 1000;
            }
            if( !mTm.equals("") ) {
                reminderTimeMilliSecond += Integer.parseInt(mTm) * 60 * 1000;
            }
            long serviceTimeMilliSecond = (av[0].equals("") ? 0 : Integer.parseInt(av[0])) * 3600 * 1000;
            serviceTimeMilliSecond += (av[1].equals("") ? 0 : Integer.parseInt(av[1])) * 60 * 1000;

            long startTime = startday.getTime();
            long resultTime = startTime + serviceTimeMilliSecond - reminderTimeMilliSecond;
            // A reminder earlier than the start of the visit day falls back to midnight of that day
            if(serviceTimeMilliSecond < reminderTimeMilliSecond) {
                resultTime = startday.getTime();
                errorOK = true;
            }

            if(errorOK) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MiltipelBooking.this);
                builder.setTitle("Notification Date!");
                //*********** Show Messages
                builder.setMessage("Reminder possible within same day for visit.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }

            Date sDate = new Date(resultTime);
            // Uses the device locale for the AM/PM marker.
            SimpleDateFormat toFmt = new SimpleDateFormat("hh:mm a");
            String reminderClockTime = toFmt.format(sDate);
            reminderTxt.setText(reminderClockTime);


        }

    }




    //-----------------List view Adapter------
    public class Pet_ListData extends BaseAdapter {
        Context context;
        private LayoutInflater inflater = null;
        String friendid;
        public ArrayList<Pet_List_Data> data;
        Pet_List_Data viewme = new Pet_List_Data();
        boolean[] itemChecked;

        public Pet_ListData(ArrayList<Pet_List_Data> data) {
            this.data = data;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemChecked = new boolean[data.size()];
        }

        class ViewHolder {
            TextView petname;
            CheckBox checkBox;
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
        public View getView(final int position, View vi, ViewGroup parent) {

            ViewHolder holder;
            // Reuses a recycled row and its holder when one is passed in, so the two child views
            // are looked up once per row view.
            if (vi == null) {
                holder = new ViewHolder();
                vi = inflater.inflate(R.layout.pet_list, null);

                holder.petname = (TextView) vi.findViewById(R.id.petname);
                holder.checkBox = (CheckBox) vi.findViewById(R.id.checkBox);
                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            viewme = data.get(position);
            System.out.println("Check Position" + data.get(position).isSelected());


            holder.petname.setText(viewme.getPetname());

            holder.checkBox.setTag(position);
            // The listener of a recycled row is replaced before setChecked below, so that call
            // writes the current row's own state back to its item instead of changing the item the
            // row showed before.
            holder.checkBox
                    .setOnCheckedChangeListener(new OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            Pet_List_Data pet = new Pet_List_Data();
                            int getPosition = (Integer) buttonView.getTag();
                            System.out.println("getPetname" + data.get(getPosition));

                            pet = data.get(position);
                            // Writes the new state into the item of the row's position, which the
                            // dialog's close button later reads.
                            data.get(position).setSelected(isChecked);
                        }
                    });
            // Restores the stored state, so rows scrolled out and back in keep their ticks.
            if (viewme.isSelected())
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);

            return vi;

        }

        protected void runOnUiThread(Runnable r) {

        }
    }

//-----------------List view Adapter------
public class Date_ListData extends BaseAdapter {
    Context context;
    private LayoutInflater inflater = null;
    String friendid;
    public ArrayList<militipeldates> data;
    militipeldates viewme = new militipeldates();
    boolean[] itemChecked;

    public Date_ListData(ArrayList<militipeldates> data) {
        this.data = data;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemChecked = new boolean[data.size()];
    }

    class ViewHolder {
        TextView petname;
        CheckBox checkBox;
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
    public View getView(final int position, View vi, ViewGroup parent) {

        ViewHolder holder;
        if (vi == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.pet_list, null);

            holder.petname = (TextView) vi.findViewById(R.id.petname);
            holder.checkBox = (CheckBox) vi.findViewById(R.id.checkBox);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // viewme holds the item for this position while getView runs, and its state sets the check
        // box below.
        viewme = data.get(position);


        holder.petname.setText(data.get(position).getDate());

        holder.checkBox.setTag(position);
        holder.checkBox
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        militipeldates day = new militipeldates();
                        int getPosition = (Integer) buttonView.getTag();
                        // Both branches store isChecked in the item at this row's position, so the
                        // result is the same either way.
                        if (data.get(position).isSelected()) {
                            data.get(position).setSelected(isChecked);
                            day = data.get(getPosition);
                        } else {
                            data.get(position).setSelected(isChecked);
                            day = data.get(getPosition);

                        }

                    }
                });
        // Set after the new listener is attached, so this writes the item's own state back to it
        // and leaves other rows unchanged.
        if (viewme.isSelected())
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        return vi;

    }

    protected void runOnUiThread(Runnable r) {

    }
}

}
