/*
 * Shows one client's details fetched from the web service. onCreate binds every TextView and then
 * calls Webservice, which checks connectivity, shows a wait dialog and runs Client_Details on a
 * worker thread. That thread stores the raw reply in result and posts mUpdateResults to mHandler,
 * so updateResultsInUI parses the reply and fills the views on the UI thread. Edit_client hands
 * the same client id to the editor, gated by a stored permission flag.
 */
package com.evneren;

import Network.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evneren.utilies.Utils_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view of the client in Comman.Clients_ID. It reloads on every open, so it shows the
 * editor's changes. Back always returns to Client_List.
 */
public class Client_list_detalis extends Activity {

    TextView nametxt, tittletxt, firsttxt, surtxt, linetxt, linesecondtxt, towntxt, countytxt, codetxt, hponetxt, wphonetxt, mobiletxt, emailtxt;
    TextView emergencynametxt, emergencyphonetxt, emergencymobiletxt, emergencyrelationtxt, backtxt;
    String result = "";
    boolean isInternetPresent = false;
    ProgressDialog progDialog;
    /**
     * Created while the activity is constructed on the UI thread, so runnables the worker posts
     * here run on the thread where views may be changed.
     */
    final Handler mHandler = new Handler();

    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUI();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_list_detalis);
        initializeViews();
    }

    public void initializeViews() {
        nametxt = (TextView) findViewById(R.id.nametxt);
        tittletxt = (TextView) findViewById(R.id.tittletxt);
        firsttxt = (TextView) findViewById(R.id.firsttxt);
        surtxt = (TextView) findViewById(R.id.surtxt);
        linetxt = (TextView) findViewById(R.id.linetxt);
        linesecondtxt = (TextView) findViewById(R.id.linesecondtxt);
        towntxt = (TextView) findViewById(R.id.towntxt);
        countytxt = (TextView) findViewById(R.id.countytxt);
        codetxt = (TextView) findViewById(R.id.codetxt);
        hponetxt = (TextView) findViewById(R.id.hponetxt);
        wphonetxt = (TextView) findViewById(R.id.wphonetxt);
        mobiletxt = (TextView) findViewById(R.id.mobiletxt);
        emailtxt = (TextView) findViewById(R.id.emailtxt);
        emergencynametxt = (TextView) findViewById(R.id.emergencynametxt);
        emergencyphonetxt = (TextView) findViewById(R.id.emergencyphonetxt);
        emergencymobiletxt = (TextView) findViewById(R.id.emergencymobiletxt);
        emergencyrelationtxt = (TextView) findViewById(R.id.emergencyrelationtxt);
        backtxt = (TextView) findViewById(R.id.backtxt);

        backtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setIntent = new Intent(Client_list_detalis.this, Client_List.class);
                startActivity(setIntent);
                finish();
            }
        });

        // Called only after every view is bound, because the response handler writes into them.
        Webservice();
    }

    /**
     * Opens the editor only when the owner_edit flag is exactly 1. The editor reads the client
     * from its static Client_ID, so it is set before the start.
     */
    public void Edit_client(View view) {
        if (Utils_2.getSharedPrefernceData(Client_list_detalis.this).getOwnerEdit() == 1) {
            Client_List_Edit_Details.Client_ID = Comman.Clients_ID;
            Intent intent = new Intent(Client_list_detalis.this, Client_List_Edit_Details.class);
            startActivity(intent);
        } else {
            // Any other owner_edit value, 0 or 2 for example, keeps the user on this screen with a
            // short access-denied toast.
            Toast.makeText(this, getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
        }
    }

    public void Webservice() {
        isInternetPresent = network.isConnectingToInternet(this);
        if (isInternetPresent) {
            progDialog = ProgressDialog.show(Client_list_detalis.this, "", "Wait...");
            new Thread() {
                public void run() {
                    try {
                        // Set just before the call because JsonWebserviceManager picks the
                        // ClientDetails mode from this shared field, which other screens also set.
                        Comman.type = "view";
                        Client_Details(Comman.Clients_ID);
                        mHandler.post(mUpdateResults);
                    } catch (Exception e) {
                        progDialog.dismiss();
                    }
                }
            }.start();
        } else {
            // Without a connection no request is made and OK only closes the alert, so the views
            // stay unfilled until the screen is opened again.
            AlertDialog.Builder alert = new AlertDialog.Builder(Client_list_detalis.this);
            alert.setTitle("       No Connection!");
            alert.setMessage("     Check Network Connection");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alert.show();
        }
    }

    public void Client_Details(String client_id) {
        result = JsonWebserviceManager.Client_Details(client_id);
        Log.e("result", result);
    }

    /**
     * Only "Clients details" with code "0" fills the views; 440 forces a logout once confirmed,
     * and any other reply shows its status.
     */
    private void updateResultsInUI() {
        progDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(result);
            Log.e("jsonString>>>", jsonObject.toString());
            String status = jsonObject.getString("status");
            String responsecode = jsonObject.getString("responsecode");
            if (status.equals("Clients details") && responsecode.equals("0")) {
                JSONObject jsonobj = jsonObject.getJSONObject("responsepacket");

                // The heading joins the two names with one space: firstname "Ann" and surname
                // "Lee" give "Ann Lee".
                nametxt.setText(jsonobj.getString("firstname") + " " + jsonobj.getString("surname"));
                tittletxt.setText(jsonobj.getString("title"));
                firsttxt.setText(jsonobj.getString("firstname"));
                surtxt.setText(jsonobj.getString("surname"));
                // Address line one comes from the "address" key, while line two uses "linetwo".
                // Each getString throws JSONException when its key is missing, which jumps to the
                // catch and leaves every later view unset; a reply without "linetwo" fills the
                // name and line one but nothing from town onwards.
                linetxt.setText(jsonobj.getString("address"));
                linesecondtxt.setText(jsonobj.getString("linetwo"));
                towntxt.setText(jsonobj.getString("town"));
                countytxt.setText(jsonobj.getString("country"));
                codetxt.setText(jsonobj.getString("pin"));
                hponetxt.setText(jsonobj.getString("home"));
                wphonetxt.setText(jsonobj.getString("work"));
                mobiletxt.setText(jsonobj.getString("mobile"));
                emailtxt.setText(jsonobj.getString("email"));

                // An emergency value of null (or "null") is left empty, as in the editor.
                if (!jsonobj.getString("emergency_name").equals("null")) {
                    emergencynametxt.setText(jsonobj.getString("emergency_name"));
                }
                // Each emergency field is checked on its own, so a reply with only emergency_phone
                // set fills just that view.
                if (!jsonobj.getString("emergency_phone").equals("null")) {
                    emergencyphonetxt.setText(jsonobj.getString("emergency_phone"));
                }
                if (!jsonobj.getString("emergency_mobile").equals("null")) {
                    emergencymobiletxt.setText(jsonobj.getString("emergency_mobile"));
                }
                if (!jsonobj.getString("emergency_relation").equals("null")) {
                    emergencyrelationtxt.setText(jsonobj.getString("emergency_relation"));
                }
            } else if (responsecode.equals("440")) {
                // Code 440 is checked apart from the status text, so it leads to the logout prompt
                // whatever the status says, and the logout only happens once OK is pressed.
                AlertDialog.Builder alert = new AlertDialog.Builder(Client_list_detalis.this);
                alert.setTitle("EvneRen");
                alert.setMessage(status);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        BaseActivity.UserLogoutForce(Client_list_detalis.this);
                    }
                });
                alert.show();
            } else {
                Comman.CallAlertDialog(Client_list_detalis.this, status);
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON only prints the trace; the dialog was already
            // dismissed at the top, so the screen stays usable but unfilled.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");
        // Client_List is started explicitly before this screen finishes, so the list is shown
        // whatever screen lies beneath this one.
        Intent setIntent = new Intent(Client_list_detalis.this, Client_List.class);
        startActivity(setIntent);
        super.onBackPressed();
        finish();
    }
}
