/*
 * Shows one pet sitter's details, with edit and delete actions. On creation the sitter id is read
 * from the JSON held by Home.petsitterdata. If a connection is present, a progress dialog is shown
 * and a worker thread runs the details call, then posts mUpdateResults to fill the views on the
 * main thread. Delete confirms first, then uses the same worker-thread and posted-runnable pattern
 * through mUpdateResults2. Both calls write to the same result field, so it holds whichever
 * response arrived last. Back and a successful delete both return to Pet_Sitters.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evneren.utilies.Utils_2;

import org.json.JSONException;
import org.json.JSONObject;

public class Pet_Sitter_detalis extends Activity {

    TextView nametxt, tittletxt, firsttxt, surtxt, linetxt, linesecondtxt, towntxt, countytxt, codetxt, hponetxt, wphonetxt, mobiletxt, emailtxt, roletxt, backtxt;
    Button btuedit, but_delete;
    /**
     * result is shared by the details and delete calls. petsitter_id keeps its initial value if
     * the JSON has no id, and the details request is still sent with that value.
     */
    String result = "", petsitter_id = "";
    boolean isInternetPresent = false;
    ProgressDialog progDialog;
    JSONObject objR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet__sitter_detalis);

        initializeViews();
    }

    public void initializeViews() {
        // Read before the views are found, so the id is ready when WebServiceSitterDetails starts.
        objR = Home.petsitterdata.getPetsitterJson();

        Log.e("objRobjRobjR", objR.toString());
        try {
            petsitter_id =objR.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        nametxt = (TextView) findViewById(R.id.nametxt);
        tittletxt = (TextView) findViewById(R.id.tittletxt);
        firsttxt = (TextView) findViewById(R.id.firsttxt);
        surtxt = (TextView) findViewById(R.id.surtxt);
        btuedit = (Button) findViewById(R.id.btuedit);
        linetxt = (TextView) findViewById(R.id.linetxt);
        linesecondtxt = (TextView) findViewById(R.id.linesecondtxt);
        towntxt = (TextView) findViewById(R.id.towntxt);
        countytxt = (TextView) findViewById(R.id.countytxt);
        codetxt = (TextView) findViewById(R.id.codetxt);
        hponetxt = (TextView) findViewById(R.id.hponetxt);
        wphonetxt = (TextView) findViewById(R.id.wphonetxt);
        mobiletxt = (TextView) findViewById(R.id.mobiletxt);
        emailtxt = (TextView) findViewById(R.id.emailtxt);
        roletxt = (TextView) findViewById(R.id.roletxt);
        but_delete = (Button) findViewById(R.id.but_delete);
        // The delete button is hidden on this screen.
        but_delete.setVisibility(View.GONE);

        backtxt = (TextView) findViewById(R.id.backtxt);

        // Called only after every findViewById above, so the views exist when the posted update
        // fills them.
        WebServiceSitterDetails();

        backtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CDA", "onBackPressed Called");
                Intent setIntent = new Intent(Pet_Sitter_detalis.this, Pet_Sitters.class);
                startActivity(setIntent);
                finish();
            }
        });

    }

    public void Edit_petsitter(View view) {

        if(Utils_2.getSharedPrefernceData(Pet_Sitter_detalis.this).getPetSittersEdit() == 1){
            // Set before the edit screen is started, so the flag is already in place when that
            // screen is created.
            Comman.petsittertypeweb = "edit";
            Intent set = new Intent(Pet_Sitter_detalis.this, Edit_Pet_sitter.class);
            startActivity(set);
        }else{
            Toast.makeText(this, getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
        }


    }

    public void WebServiceSitterDetails() {


        // With no connection nothing happens: no dialog, no request, and the views keep their
        // layout defaults.
        isInternetPresent = network.isConnectingToInternet(this);

        if (isInternetPresent) {


            // Shown on the main thread before the worker starts. It is dismissed in
            // updateResultsInUI, or in the catch block if the worker throws.
            progDialog = ProgressDialog.show(Pet_Sitter_detalis.this, "", "Wait...");
            Thread thread = new Thread() {
                public void run() {
                    try {


                        Comman.petsittertype = "view";

                        petsitterdetalis(petsitter_id);


                        // Posted only after petsitterdetalis returns, so the runnable reads the
                        // finished response.
                        mHandler.post(mUpdateResults);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        progDialog.dismiss();
                    }
                }
            };
            thread.start();
        }
    }

    public void petsitterdetalis(String petsitter_id) {
        result = JsonWebserviceManager.petsitterdetails(petsitter_id);
        Log.e("result", result);
    }


    final Handler mHandler = new Handler();

    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUI();
        }
    };

    private void updateResultsInUI() {

        // Dismissed before parsing, so the dialog closes even when the response is not valid JSON.
        progDialog.dismiss();

        try {
            JSONObject objectJson1 = new JSONObject(result);
            Log.e("jsonString>>>", objectJson1.toString());
            String status = objectJson1.getString("status");
            String responsecode = objectJson1.getString("responsecode");
            // Both the exact status text and code "0" are required. Any other pair only shows the
            // status text in an alert.
            if (status.equals("Petsitters details") && responsecode.equals("0")) {

                JSONObject jObject1 = objectJson1.getJSONObject("responsepacket");

                // Joins the two names with one space. For example, firstname "A" and surname "B"
                // show as "A B". A missing key throws, and the fields after it stay unset.
                nametxt.setText(jObject1.getString("firstname") + " " + jObject1.getString("surname"));
                tittletxt.setText(jObject1.getString("title"));
                firsttxt.setText(jObject1.getString("firstname"));
                surtxt.setText(jObject1.getString("surname"));
                linetxt.setText(jObject1.getString("address"));
                linesecondtxt.setText(jObject1.getString("linetwo"));
                towntxt.setText(jObject1.getString("town"));
                countytxt.setText(jObject1.getString("country"));
                codetxt.setText(jObject1.getString("pin"));
                hponetxt.setText(jObject1.getString("home"));
                wphonetxt.setText(jObject1.getString("work"));
                mobiletxt.setText(jObject1.getString("mobile"));
                emailtxt.setText(jObject1.getString("email"));
                roletxt.setText(jObject1.getString("role"));

            } else {
                Comman.CallAlertDialog(Pet_Sitter_detalis.this, status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void petsitter_Delete(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Pet_Sitter_detalis.this);
        builder.setMessage("Are you sure you want to delete this pet sitter and all the bookings for this as well?");

        builder.setCancelable(false);

        // Yes starts the delete on a worker thread, because the call blocks on the network.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {

                Thread thread2 = new Thread(new Runnable() {
                    public void run() {
                        try {

                            // Reads the id again from Home instead of using the field, so the
                            // delete targets the sitter selected there.
                            objR = Home.petsitterdata.getPetsitterJson();

                            Log.e("objRobjRobjR", objR.toString());
                            try {
                                petsitter_id = objR.getString("id");
                                petsitterdelete(petsitter_id);
                                // Posted only when the id read and the delete call succeed. A
                                // JSONException here is printed and no result dialog appears.
                                mHandler.post(mUpdateResults2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                thread2.start();

            }

        });

        builder.setNegativeButton("No",

                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                    }

                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Overwrites result, which also held the details response.
     */
    public void petsitterdelete(String petsitter_id) {
        result = JsonWebserviceManager.petsitterdelete(petsitter_id);
        Log.e("result", result);
    }

    final Runnable mUpdateResults2 = new Runnable() {
        public void run() {
            updateResultsInUI2();
        }
    };

    private void updateResultsInUI2() {
        try {
            JSONObject objectJson1 = new JSONObject(result);
            Log.e("jsonString>>>", objectJson1.toString());
            String status = objectJson1.getString("status");
            String responsecode = objectJson1.getString("responsecode");
            // Success needs this exact status and code "0". Any other reply is shown through
            // Comman.CallAlertDialog and the screen stays open.
            if (status.equals("Pet sitter deleted successfully") && responsecode.equals("0")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Pet_Sitter_detalis.this);
                builder.setMessage(status);
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // After a delete the screen goes back to Pet_Sitters and finishes,
                                // so the deleted sitter's details are not kept to return to.
                                Intent setIntent = new Intent(Pet_Sitter_detalis.this, Pet_Sitters.class);
                                startActivity(setIntent);
                                finish();
                            }
                        });
                builder.show();

            } else {
                Comman.CallAlertDialog(Pet_Sitter_detalis.this, status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        Log.d("CDA", "onBackPressed Called");

        // Always opens Pet_Sitters before finishing, whichever screen started this one.
        Intent setIntent = new Intent(Pet_Sitter_detalis.this, Pet_Sitters.class);
        startActivity(setIntent);

        super.onBackPressed();
        finish();
    }
}
