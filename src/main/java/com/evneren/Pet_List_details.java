/*
 * Shows one pet's details fetched from the web service and lets the user edit or delete that pet.
 * On creation a worker thread takes the pet id from a JSON object held by Home, runs the blocking
 * details call into result, then posts mUpdateResults to mHandler so that parsing and view updates
 * happen on the main thread. Once the fields are filled, a second thread downloads the pet image
 * and hands the bitmap back through runOnUiThread. Deleting follows the same pattern: a
 * confirmation dialog, a worker thread that stores the reply in deleteResult, then a posted
 * mUpdateResults2. The static type must be set before the screen starts, because onCreate, back
 * and delete all branch on it.
 */
package com.evneren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evneren.utilies.Utils_2;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one pet's details. The static type chooses the source: "0" reads Home.petDetail and
 * returns to Pet_Details, and "1" reads Home.dataobj and returns to PetMainList. Any other value
 * loads nothing, and back just finishes.
 */
public class Pet_List_details extends Activity {

    /**
     * The two fields named as checkboxes are plain TextViews that show "Yes" or "No" text.
     */
    TextView typetxt, sextxt, agetxt, dobtxt, notestxt, nametxt, emgtxt, vettxt, vaccinationtxt, vaccinationdatetxt, microchiptxt, sizetxt, colourtxt, health_probtxt, socialtxt, feed_insttxt, backtxt,
            vaccinationcertcheckbox, neuteredcheckbox, ownertxt;

    /**
     * The raw responses of the details and the delete calls, each written by its own background
     * thread and parsed by its own posted runnable.
     */
    String result = "", deleteResult = "";

    Button btuedit, but_delete;
    ImageView Imagetxt;
    URL imageurl;
    Bitmap imagebitmap;
    JSONObject objR;
    ProgressDialog progDialog;

    /**
     * Static, so the value set before launch is seen by this instance and by every later one until
     * it is changed.
     */
    static String type = "";

    /**
     * Overwritten from the current source JSON by each load and each delete, so it always holds
     * the id of the last request made.
     */
    static String Pet_ID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet__list_details);

        // Must come after setContentView, because findViewById only finds views once the layout is
        // inflated.
        initializeViews();

    }


    public void initializeViews() {
        btuedit = (Button) findViewById(R.id.btuedit);
        Imagetxt = (ImageView) findViewById(R.id.Imagetxt);
        ownertxt = (TextView) findViewById(R.id.ownertxt);
        but_delete = (Button) findViewById(R.id.but_delete);
        typetxt = (TextView) findViewById(R.id.typetxt);
        sextxt = (TextView) findViewById(R.id.sextxt);
        agetxt = (TextView) findViewById(R.id.agetxt);
        dobtxt = (TextView) findViewById(R.id.dobtxt);
        notestxt = (TextView) findViewById(R.id.notestxt);
        nametxt = (TextView) findViewById(R.id.nametxt);
        emgtxt = (TextView) findViewById(R.id.emgtxt);
        vettxt = (TextView) findViewById(R.id.vettxt);
        vaccinationtxt = (TextView) findViewById(R.id.vaccinationtxt);
        vaccinationdatetxt = (TextView) findViewById(R.id.vaccinationdatetxt);
        vaccinationcertcheckbox = (TextView) findViewById(R.id.vaccinationcertcheckbox);
        microchiptxt = (TextView) findViewById(R.id.microchiptxt);
        sizetxt = (TextView) findViewById(R.id.sizetxt);
        colourtxt = (TextView) findViewById(R.id.colourtxt);
        health_probtxt = (TextView) findViewById(R.id.health_probtxt);
        socialtxt = (TextView) findViewById(R.id.socialtxt);
        feed_insttxt = (TextView) findViewById(R.id.feed_insttxt);
        neuteredcheckbox = (TextView) findViewById(R.id.neuteredcheckbox);
        backtxt = (TextView) findViewById(R.id.backtxt);

        // Does the same routing as onBackPressed, but only calls finish and not
        // super.onBackPressed.
        backtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CDA", "onBackPressed Called");
                if (type.equals("1")) {
                    Intent setIntent = new Intent(Pet_List_details.this, PetMainList.class);
                    startActivity(setIntent);
                } else if (type.equals("0")) {
                    Intent setIntent = new Intent(Pet_List_details.this, Pet_Details.class);
                    startActivity(setIntent);
                }

                finish();
            }
        });

        // The details call blocks on the network, and Android rejects network calls on the main
        // thread. Any exception here, such as a JSON without pet_id, is only printed and nothing
        // is posted, so the views stay at their layout defaults.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (type.equals("0")) {

                        Comman.pettype = "view";

                        objR = Home.petDetail.getPetJson();

                        Log.e("objRobjRobjR", objR.toString());

                        Pet_ID = objR.getString("pet_id");
                        Log.e("Pet_IDPet_IDPet_ID", Pet_ID);


                        // The post comes after this call returns, so the posted runnable parses a
                        // finished response and never the initial empty string.
                        Pet_Details(Pet_ID);

                        // mHandler is created along with the activity on the main thread, so this
                        // runnable runs there and may touch views.
                        mHandler.post(mUpdateResults);
                    } else if (type.equals("1")) {

                        Comman.pettype = "view";

                        objR = Home.dataobj.getPetJson();

                        Log.e("objRobjRobjR", objR.toString());

                        Pet_ID = objR.getString("pet_id");
                        Log.e("Pet_IDPet_IDPet_ID", Pet_ID);


                        Pet_Details(Pet_ID);

                        mHandler.post(mUpdateResults);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * This overload only asks for confirmation. Pet_Delete(String) is the one that makes the
     * network call.
     */
    public void Pet_Delete(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Pet_List_details.this);
        builder.setTitle("Are you sure you want to delete?");

        // Not cancelable, so the dialog closes only through Yes or No.
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog,
                                int which) {

                // Reads the id again from the same source the load used, so a delete targets the
                // pet chosen by type even if the load thread failed.
                Thread thread2 = new Thread(new Runnable() {
                    public void run() {
                        try {


                            if (type.equals("0")) {
                                objR = Home.petDetail.getPetJson();

                                Log.e("objRobjRobjR", objR.toString());
                                Pet_ID = objR.getString("pet_id");
                                Log.e("Pet_IDPet_IDPet_ID", Pet_ID);
                                Pet_Delete(Pet_ID);
                                mHandler.post(mUpdateResults2);
                            } else if (type.equals("1")) {
                                objR = Home.dataobj.getPetJson();

                                Log.e("objRobjRobjR", objR.toString());
                                Pet_ID = objR.getString("pet_id");
                                Log.e("Pet_IDPet_IDPet_ID", Pet_ID);
                                Pet_Delete(Pet_ID);
                                mHandler.post(mUpdateResults2);
                            }


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                thread2.start();

            }

        });

        // No has an empty handler. The AlertDialog button still dismisses the dialog, and nothing
        // else happens.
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
     * Runs on the worker thread and blocks until the delete call returns.
     */
    public void Pet_Delete(String Pet_ID) {
        deleteResult = JsonWebserviceManager.Pet_Delete(Pet_ID);
        Log.e("result", deleteResult);
    }


    final Runnable mUpdateResults2 = new Runnable() {
        public void run() {
            // A screen destroyed while its call ran (e.g. rotated) shows nothing more.
            if (!isDestroyed()) updateResultsInUI2();
        }
    };


    private void updateResultsInUI2() {
        try {
            // If deleteResult is not JSON, or it lacks status or responsecode, the JSONException
            // is printed and no dialog appears.
            JSONObject objectJson1 = new JSONObject(deleteResult);
            Log.e("jsonString>>>", objectJson1.toString());
            String status = objectJson1.getString("status");
            String responsecode = objectJson1.getString("responsecode");
            // Both checks must match exactly. For example, responsecode "0" with any other status
            // text falls to the last branch, which only shows that status.
            if (status.equals("Pet deleted successfully") && responsecode.equals("0")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Pet_List_details.this);
                builder.setMessage(status);
                builder.setCancelable(false);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (type.equals("1")) {
                                    Intent setIntent = new Intent(Pet_List_details.this, PetMainList.class);
                                    startActivity(setIntent);
                                } else if (type.equals("0")) {
                                    Intent setIntent = new Intent(Pet_List_details.this, Pet_Details.class);
                                    startActivity(setIntent);
                                }
                                // The deleted pet's details are not kept to come back to.
                                finish();
                            }
                        });
                builder.show();

            } else if (responsecode.equals("440")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Pet_List_details.this);
                builder.setTitle("EvneRen");
                builder.setMessage(status);

                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BaseActivity.UserLogoutForce(Pet_List_details.this);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            } else {
                Comman.CallAlertDialog(Pet_List_details.this, status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks on the network, so it is called only from the worker thread in initializeViews.
     */
    public void Pet_Details(String Pet_id) {
        result = JsonWebserviceManager.Pet_Details(Pet_id);
        Log.e("result", result);
    }


    final Handler mHandler = new Handler();

    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            if (!isDestroyed()) updateResultsInUI();
        }
    };


    private void updateResultsInUI() {

        try {
            // Parses the response once and fills every view in one pass on the main thread.
            JSONObject objectJson1 = new JSONObject(result);
            Log.e("jsonString>>>", objectJson1.toString());
            String status = objectJson1.getString("status");
            String responsecode = objectJson1.getString("responsecode");
            if (status.equals("Pet details") && responsecode.equals("0")) {

                JSONObject jObject1 = objectJson1.getJSONObject("responsepacket");

                Log.e("jObject1", jObject1.toString());

                nametxt.setText(jObject1.getString("name"));
                ownertxt.setText(jObject1.getString("ownername"));
                typetxt.setText(jObject1.getString("breed"));
                sextxt.setText(jObject1.getString("sex"));
                agetxt.setText(jObject1.getString("age"));

                // dob is the only optional key. Every other key read below is required, and a
                // missing one throws JSONException, so the fields after it stay unset and the
                // image is never loaded.
                if (jObject1.has("dob")) {
                    dobtxt.setText(jObject1.getString("dob"));
                } else {
                    dobtxt.setText("N/A");
                }

                notestxt.setText(jObject1.getString("notes"));
                emgtxt.setText(jObject1.getString("emr_phone"));
                vettxt.setText(jObject1.getString("vet_phone"));

                // The URL is built before the vaccination and later fields. A malformed value
                // jumps to the MalformedURLException catch and leaves those fields and the image
                // unset.
                imageurl = new URL(jObject1.getString("petimage"));

                vaccinationtxt.setText(jObject1.getString("vac"));
                vaccinationdatetxt.setText(jObject1.getString("vaccdate"));

                if (jObject1.getString("cert") == null && jObject1.getString("cert").equals("1")) {
                    vaccinationcertcheckbox.setText("N/A");
                } else {
                    // Only the exact string "1" shows "Yes". Any other value, such as "0" or an
                    // empty string, shows "No".
                    if (jObject1.getString("cert").equals("1")) {
                        vaccinationcertcheckbox.setText("Yes");
                    } else {
                        vaccinationcertcheckbox.setText("No");
                    }
                }

                microchiptxt.setText(jObject1.getString("microchipnum"));

                if (jObject1.getString("neuteredspayed") == null && jObject1.getString("neuteredspayed").equals("1")) {

                    neuteredcheckbox.setText("N/A");
                } else {
                    // The same rule applies to neuteredspayed: "1" gives "Yes", and every other
                    // value gives "No".
                    if (jObject1.getString("neuteredspayed").equals("1")) {
                        neuteredcheckbox.setText("Yes");
                    } else {

                        neuteredcheckbox.setText("No");

                    }
                }

                sizetxt.setText(jObject1.getString("size"));
                colourtxt.setText(jObject1.getString("color"));
                health_probtxt.setText(jObject1.getString("health"));
                socialtxt.setText(jObject1.getString("social"));
                feed_insttxt.setText(jObject1.getString("feedinstruc"));

                // Copies the ids into static fields of Edite_Pets, so Edit_Pet can open that
                // screen without passing extras.
                Edite_Pets.Pet_id = jObject1.getString("pet_id");
                Edite_Pets.oid = jObject1.getString("oid");
                Log.e("imageurlimageurl", imageurl.toString());

                // Called last, once imageurl is set and every text field is filled.
                Image_set();
            } else if (responsecode.equals("440")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Pet_List_details.this);
                builder.setTitle("EvneRen");
                builder.setMessage(status);

                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BaseActivity.UserLogoutForce(Pet_List_details.this);
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            } else {
                Comman.CallAlertDialog(Pet_List_details.this, status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    public void Edit_Pet(View view) {

        // Only a stored edit flag of exactly 1 opens the edit screen. Any other value shows the
        // access-denied toast.
        if(Utils_2.getSharedPrefernceData(Pet_List_details.this).getPetEdit() == 1){
            Intent set = new Intent(Pet_List_details.this, Edite_Pets.class);
            startActivity(set);
        }else{
            Toast.makeText(this, getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Downloads on a new thread, stores the bitmap in imagebitmap, then sets it on the main
     * thread. BitmapFactory.decodeStream returns null for data it cannot decode, which is logged
     * instead of shown. A failed connection leaves the current image unchanged.
     */
    public void Image_set() {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URLConnection connection = imageurl.openConnection();
                    connection.connect();
                    InputStream in = connection.getInputStream();
                    imagebitmap = BitmapFactory.decodeStream(in);
                    in.close();

                    Pet_List_details.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (imagebitmap != null) {
                                    Imagetxt.setImageBitmap(imagebitmap);
                                } else {
                                    Log.d("EDDY", "imagebitmap is null");
                                }
                            } catch (Exception exe) {
                                Log.d("EDDY", "imagebitmap is Exception");
                            }
                        }
                    });
                } catch (Exception ex) {

                }
            }
        });
        thread.start();
    }

    /**
     * Starts the matching list screen before finishing. When type is neither "0" nor "1", it only
     * finishes.
     */
    @Override
    public void onBackPressed() {

        Log.d("CDA", "onBackPressed Called");
        if (type.equals("1")) {
            Intent setIntent = new Intent(Pet_List_details.this, PetMainList.class);
            startActivity(setIntent);
        } else if (type.equals("0")) {
            Intent setIntent = new Intent(Pet_List_details.this, Pet_Details.class);
            startActivity(setIntent);
        }

        // super.onBackPressed already finishes an Activity, so the finish call that follows makes
        // no further change.
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the first URL passed to execute in doInBackground and sets the result on the main
     * thread in onPostExecute. On failure the result is null, and setImageBitmap(null) clears the
     * view.
     */
    private class DownloadImageTaskOld extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTaskOld(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                Log.e("EDDY", "Loading Image");
                InputStream in = new java.net.URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
                Log.e("EDDY", "Loaded Image");
            } catch (Exception e) {
                Log.e("EDDY", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
