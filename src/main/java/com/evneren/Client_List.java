/*
 * Shows the logged-in user's clients as a searchable list fetched from a web service, and lets
 * each row open pets, bookings or details, or dial the client. onCreate runs initializeViews,
 * which reads the user id and starts a background fetch. The raw reply is stored in result and
 * handed to the main thread through mHandler, where updateResultsInUI parses it into objList and
 * attaches a ClientData adapter. The search box watcher filters objList into filteredList and
 * swaps the adapter. The chosen client is passed to other screens through static fields on Comman
 * and on the target classes, which must be set before each startActivity.
 */
package com.evneren;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.evneren.loginresponsedata.LoginResponse;
import com.evneren.utilies.Utils_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity owns the client lists, the raw web reply and the progress dialog, which the worker
 * thread, the UI runnable, the search watcher and the row adapter all share.
 */
public class Client_List extends Activity {

    /**
     * objList holds every fetched client; filteredList holds the current search matches and is
     * rebuilt on each keystroke.
     */
    public ArrayList<ClientListData> objList, filteredList;
    /**
     * Written by the worker thread and read by updateResultsInUI after the handler post, so it
     * holds the latest reply.
     */
    String result = "";
    TextView add, errortxt, menu;
    EditText searchlisttxt;
    SharedPreferences shp, preferences;
    ListView clientlist;
    JSONArray clientArray;
    ClientData clientData;
    ProgressDialog progDialog;
    LoginResponse.MemberAccess mLoginResponse;
    /**
     * Created with the activity, so runnables posted to it run on the main thread, where views may
     * be touched.
     */
    final Handler mHandler = new Handler();

    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
            updateResultsInUI();
        }
    };
    /**
     * Request code passed with the permission request and checked again in
     * onRequestPermissionsResult to recognise the reply.
     */
    final int RC_PERM_CALL_PHONE = 9098;
    private String[] CALL_PHONE = { Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client__list);
        initializeViews();
        listeners();
    }

    public void initializeViews() {
        // Login data read from shared preferences; its owner-view flag later decides whether
        // tapping a client opens the details screen.
        mLoginResponse = Utils_2.getSharedPrefernceData(this);
        shp = PreferenceManager.getDefaultSharedPreferences(Client_List.this);
        preferences = PreferenceManager.getDefaultSharedPreferences(Client_List.this);
        // The user id must be stored in Comman.userid before webService_ClientList runs, because
        // the worker thread reads it from there. A missing preference gives an empty id.
        Comman.userid = shp.getString("userid", "");
        Log.e("Comman.userid", Comman.userid);
        clientlist = (ListView) findViewById(R.id.clientlist_data);
        searchlisttxt = (EditText) findViewById(R.id.searchlisttxt);
        errortxt = (TextView) findViewById(R.id.errortxt);
        add = (TextView) findViewById(R.id.add);
        menu = (TextView) findViewById(R.id.menu);

            // The fetch starts as soon as the views exist; until the reply arrives the list is
            // empty and searching changes nothing.
            webService_ClientList();




        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Client_List.this, Add_client.class);
                startActivity(i);
            }
        });

        menu.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                Intent i	=	new Intent(Client_List.this, Home.class);
                startActivity(i);
            }
        });







    }

    /**
     * Has the signature of a view click handler and opens Add_client, just like the add label's
     * listener.
     */
    public void AddClient(View v) {
        Intent i = new Intent(Client_List.this, Add_client.class);
        startActivity(i);
    }

    public void listeners() {
        searchlisttxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // A fresh filtered list is built on every keystroke. A name matches when it starts
                // or ends with the typed text, in any case: typing "bo" matches "Bob", "BOB" and
                // "bob". Empty text matches every name, so clearing the box brings back the full
                // list.
                filteredList = new ArrayList<ClientListData>();
                filteredList.clear();
                // Filtering only happens once the fetched list has entries. Before it arrives, or
                // with zero clients, the shown list is left as it is.
                if (objList != null && !objList.isEmpty()) {
                    System.out.println("arg0arg0arg0" + arg0);

                    // Matches are checked only at the start and end of a name, so "o" does not
                    // match "Bob", because its only "o" is in the middle.
                    for (ClientListData data : objList) {
                        if (data.getName().toUpperCase().startsWith(
                                arg0.toString().toUpperCase())
                                || data.getName().toUpperCase().endsWith(
                                arg0.toString().toUpperCase())
                                || data.getName().toLowerCase().startsWith(
                                arg0.toString().toLowerCase())
                                || data.getName().toLowerCase().endsWith(
                                arg0.toString().toLowerCase())) {

                            filteredList.add(data);
                        }
                    }
                    // With no matches, a one-row string adapter showing "No Results found"
                    // replaces the client adapter. That row has none of the client buttons.
                    if (filteredList.size() == 0) {
                        ArrayList<String> items = new ArrayList<String>();

                        items.add("No Results found");

                        clientlist.setAdapter(null);
                        clientlist
                                .setAdapter(new ArrayAdapter<String>(
                                        Client_List.this,
                                        R.layout.simple_list_item, items));

                    } else {
                        // A new adapter over the subset is built each time; row positions then
                        // index into filteredList, not objList.
                        clientData = new ClientData(filteredList);
                        clientlist.setAdapter(null);
                        clientlist.setAdapter(clientData);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void webService_ClientList() {
        // Put A Progress Bar While Loading Contents/Data

        progDialog = ProgressDialog.show(Client_List.this, "", "Wait...");
        // The client list is fetched on a worker thread so the network call stays off the main
        // thread. The raw reply is left in result, and mHandler then runs updateResultsInUI. If
        // the fetch throws, the progress dialog is dismissed and the no-connection message is
        // shown instead of the list.
        new Thread() {
            public void run() {
                try {
                    // Runs the blocking call on this thread; any exception it throws skips the
                    // post below and goes to the catch.
                    Client_List(Comman.userid);
                    mHandler.post(mUpdateResults);
                } catch (Exception e) {
                    progDialog.dismiss();
                    mHandler.post(new Runnable() {
                        public void run() {
                            Comman.CallAlertDialog(Client_List.this, "     Check Network Connection");
                        }
                    });
                }
            }
        }.start();

    };

    /*--Webservice method---*/

    public void Client_List(String userid) {
        // The reply is kept as a string; parsing waits for updateResultsInUI on the main thread.
        result = JsonWebserviceManager.Client_List(userid);
        Log.e("result", result);


    }

    private void updateResultsInUI() {
        // Dismissed first, so the dialog closes whichever branch the reply takes, including a
        // parse failure.
        progDialog.dismiss();
        // objList is replaced before parsing, so if parsing fails it stays empty and the search
        // box has nothing to filter.
        objList = new ArrayList<ClientListData>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            Log.e("jsonString>>>", jsonObject.toString());

            // getString throws JSONException when a key is missing, which ends parsing at the
            // catch below with no message shown.
            String status = jsonObject.getString("status");
            String responsecode = jsonObject.getString("responsecode");

            // Only this exact status text together with code "0" counts as success; any other
            // combination falls to the branches below.
            if (status.equals("Clients list")&& responsecode.equals("0")) {
                objList.clear();
                // Cleared so a repeated load does not append ids to those from an earlier one.
                Comman.Client_List_Detalis_id.clear();

                clientArray = jsonObject.getJSONArray("responsepacket");

                // Each element must have every key read below; one missing key throws, stops the
                // loop and leaves the adapter unset.
                for (int i = 0; i < clientArray.length(); i++) {
                    ClientListData client = new ClientListData();


                    JSONObject jasonObject = clientArray.getJSONObject(i);
                    client.setAddress(jasonObject.getString("address"));
                    client.setName(jasonObject.getString("name"));
                    client.setMobile(jasonObject.getString("mobile"));
                    client.setPetName(jasonObject.getString("petname"));
                    client.setHomephone(jasonObject.getString("homephone"));
                    client.setId(jasonObject.getString("id"));




                    String Clients_Details_id = jasonObject.getString("id");
                    // Ids are added in the same order as objList, so index i in both refers to the
                    // same client.
                    Comman.Client_List_Detalis_id.add(Clients_Details_id);
                    client.setWorkphone(jasonObject.getString("workphone"));

                    objList.add(client);
                }
                clientData = new ClientData(objList);
                clientlist.setAdapter(clientData);
            }
            else if (responsecode.equals("440")) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        Client_List.this);
                alertDialog.setTitle("EvneRen");
                alertDialog.setMessage(status);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()    {

                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity.UserLogoutForce(Client_List.this);
                    }
                });
                alertDialog.show();
            }
            else {
                // Any other reply shows the server's status text in place of a list.
                errortxt.setVisibility(View.VISIBLE);
                errortxt.setText(status);


            }



        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * If the permission is missing, only the request is made and no call is placed, so the user
     * taps call again after granting. An empty number is ignored.
     */
    public void callPhone(String phoneNumber) {

        // Ask for the permission first if it has not been granted yet.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestCallPermissions();
        } else {

            // Initiate the call
            if (!phoneNumber.equals("")) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                this.startActivity(intent);
            } ;
        }
    }

    private void requestCallPermissions() {
        // Android returns true here after an earlier denial, so an explanation is shown first and
        // the request is sent only if the user presses OK. Cancel sends nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            new AlertDialog.Builder(this).setMessage("Please allow call permission to make a call.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            ActivityCompat.requestPermissions(Client_List.this, CALL_PHONE, RC_PERM_CALL_PHONE);


                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();

        } else {
            ActivityCompat.requestPermissions(this, CALL_PHONE, RC_PERM_CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only a denial is reported; a grant does nothing more, because the number is not kept for
        // a later call.
        if (requestCode == RC_PERM_CALL_PHONE) {
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Oops you just denied the call permission", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Row adapter over whichever list it is given, objList or filteredList. It keeps a reference
     * to that list, so positions index into it directly.
     */
    public class ClientData extends BaseAdapter {
        private LayoutInflater inflater = null;

        Context context;
        String friendid;
        ClientListData viewme = new ClientListData();

        public ArrayList<ClientListData> data;

        public ClientData(ArrayList<ClientListData> objData1) {

            this.data = objData1;
            inflater = (LayoutInflater) Client_List.this.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position as an Integer rather than the client; code that needs the
            // client uses data.get(position).
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        protected void runOnUiThread(Runnable runnable) {
        }

        class ViewHolder {
            TextView clientname, loctaiontxt,petname;
            Button btn_call, btn_new, btn_pet, btn_view;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            View rowView = convertView;
            // A new row is inflated and its views are looked up once, then kept in the tag; a
            // recycled row reuses that holder instead of calling findViewById again.
            if (rowView == null) {
                holder = new ViewHolder();
                rowView = inflater.inflate(R.layout.clientlist, null);
                holder.clientname = (TextView) rowView
                        .findViewById(R.id.clientname);
                holder.loctaiontxt = (TextView) rowView
                        .findViewById(R.id.loctaiontxt);
                holder.btn_pet = (Button) rowView.findViewById(R.id.btn_pet);
                holder.btn_view = (Button) rowView.findViewById(R.id.btn_view);
                holder.btn_call = (Button) rowView.findViewById(R.id.btn_call);
                holder.btn_new = (Button) rowView.findViewById(R.id.btn_new);
                holder.petname = (TextView) rowView
                        .findViewById(R.id.petname);

                rowView.setTag(holder);

            } else {
                holder = (ViewHolder) rowView.getTag();
            }
            // viewme is overwritten by every row that is bound, so the click handlers below read
            // data.get(position) rather than viewme to get their own row's client.
            viewme = data.get(position);



            holder.clientname.setText(viewme.getName());
            holder.loctaiontxt.setText(viewme.getAddress());
            holder.petname.setText(viewme.getPetName());

            // Listeners are set on every bind, replacing those from the row's previous position
            // when a recycled row is reused.
            holder.btn_pet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handed to the next screen through a static field, together with the
                    // back-press flag, before the activity starts.
                    Comman.Clients_ID =data.get(position).getId();

                    Pet_Details.backpress="1";
                    Intent i = new Intent(Client_List.this, Pet_Details.class);
                    startActivity(i);

                }
            });
            holder.btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("viewme.getMobile()",data.get(position).getMobile());


                    Log.e("63456365",data.get(position).getMobile());
                    final TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);



                    // Only the listed SIM states get a response; any other state, such as one not
                    // in this switch, makes the tap do nothing.
                    int simState = tm.getSimState();
                    switch (simState) {
                        case TelephonyManager.SIM_STATE_UNKNOWN:
                            Comman.CallAlertDialog(Client_List.this, "No SIM is available");
                            break;
                        case TelephonyManager.SIM_STATE_ABSENT:
                            Comman.CallAlertDialog(Client_List.this, "No SIM card is available in the device");
                            break;
                        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:

                            Comman.CallAlertDialog(Client_List.this,"Your device requries a network PIN to unlock");
                            break;
                        case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                            Comman.CallAlertDialog(Client_List.this, "Your device requires the SIM PIN to unlock");
                            break;
                        case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                            Comman.CallAlertDialog(Client_List.this," Your device requires the SIM PUK to unlock");
                            break;
                        case TelephonyManager.SIM_STATE_READY:
                            // The text "N/A" means the client has no mobile number, so a message
                            // is shown instead of dialling.
                            if(data.get(position).getMobile().equals("N/A"))
                            {
                                Comman.CallAlertDialog(Client_List.this, "No number is available");
                            }
                            else {
                                Log.e("viewme.getMobile()",data.get(position).getMobile());
                                callPhone(data.get(position).getMobile());
                            }
                            break;
                    }



                }
            });

            holder.btn_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The booking screen receives its mode, labels and the chosen client through
                    // static fields, all set here before startActivity; "Add" and the "0" types
                    // select adding a single booking.
                    Client_Booking_edit.labletxt="Add Single Booking";
                    Client_Booking_edit.buttonlable="Add";
                    Comman.bookingtrpe="Add";
                    Client_Booking_edit.clienttype="0";
                    Client_Booking_edit.backstrtype="0";
                    Client_Booking_edit.oid =data.get(position).getId();
                    Client_Booking_edit.ClientnameStr=data.get(position).getName();
                    Log.e("ClientnameStr", Client_Booking_edit.ClientnameStr);

                    Intent i = new Intent(Client_List.this, Client_Booking_edit.class);
                    startActivity(i);

                }
            });
            holder.btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same hand-off through Comman.Clients_ID as the pet button, but it opens this
                    // client's booking list.
                    Comman.Clients_ID =data.get(position).getId();
                    Intent i = new Intent(Client_List.this, Client_Booking_List.class);
                    startActivity(i);

                }
            });
            holder.clientname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Only an owner-view flag of 1 opens the details screen; any other value shows
                    // the access-denied message.
                    if (mLoginResponse.getOwnerView() == 1) {
                        Comman.Clients_ID =data.get(position).getId();
                        Intent i = new Intent(Client_List.this, Client_list_detalis.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(Client_List.this, Client_List.this.getResources().getString(R.string.access_denied),Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Tapping the address behaves exactly like tapping the name, with the same owner-view
            // check.
            holder.loctaiontxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {




                    if (mLoginResponse.getOwnerView() == 1) {
                        Comman.Clients_ID =data.get(position).getId();
                        Intent i = new Intent(Client_List.this, Client_list_detalis.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(Client_List.this, Client_List.this.getResources().getString(R.string.access_denied),Toast.LENGTH_SHORT).show();
                    }


                }
            });



            return rowView;
        }

    }
    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Back always goes to Home by starting it, rather than returning to whatever screen opened
        // this list.
        Intent setIntent = new Intent(Client_List.this, Home.class);
        startActivity(setIntent);
        // super.onBackPressed already finishes the activity, so the finish call after it repeats
        // that step.
        super.onBackPressed();
        finish();
    }

}
