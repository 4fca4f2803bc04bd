/*
 * Shows the current user's list of services and a form to add, edit or delete one. Each web call
 * runs on a plain Thread and stores its raw JSON reply in the shared result field. It then posts a
 * Runnable through mHandler, and that Runnable parses the reply on the main thread. Loading the
 * list goes getListSeriveProvided, updateProviderResultsInUI, setAdapter. Save and delete go
 * through onServiceProvidedAdd, then updateResultsInUI, which reloads the list on success. The
 * adapter reports row taps back through getSelectPos. That method sets serviceId and
 * selectionType, and the next request sends both.
 */
package com.evneren.service_provided;

import Network.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evneren.BaseActivity;
import com.evneren.Comman;
import com.evneren.JsonWebserviceManager;
import com.evneren.R;
import com.evneren.ServiceProvidedResponseData;
import com.evneren.service_provided.adpater.ServiceProvidedAdapter;
import com.evneren.service_provided.serviceinterface.ServiceInteface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProvidedActivity extends Activity implements ServiceInteface {

    /**
     * The field initialiser runs while the activity is built on the main thread, so Runnables
     * posted here from worker threads run on the UI thread.
     */
    Handler mHandler = new Handler();
    ProgressDialog progDialog;
    /**
     * Raw reply of the latest web call, shared by list loads and saves or deletes. Each posted
     * Runnable parses whatever was written here last.
     */
    String result = "";
    boolean isInternetPresent = false;
    private TextView addServiceProvidedTxt;
    RecyclerView mServiceProvidedRv;
    private EditText serviceNameEdt;
    private EditText defaultCostPerDayEdt;
    private Button addBtn;
    private Button addUpdateBtn;
    ServiceProvidedAdapter mServiceProvidedAdpater;
    ServiceInteface mServiceInteface;
    private int selectpos;
    /**
     * Rows the adapter currently shows. It is null until the first list loads successfully.
     */
    private ArrayList<ServiceProvidedResponseData> serviceProvided;
    private TextView backtxt;
    /**
     * The form text is copied into fields so the worker thread can still read it after
     * onServiceDataSave returns.
     */
    String serviceNameStr,defaultCostStr;

    /**
     * Only passed to onNewAddBtn to fit its signature; that method never reads it.
     */
    View view;

    /**
     * Hiding the keyboard needs a window token. It comes from the focused view, or from a new view
     * when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Posted after a list fetch, to parse the listing reply.
     */
    final Runnable mUpdateProvidedResults = new Runnable() {
        public void run() {
            updateProviderResultsInUI();
        }
    };

    /**
     * Posted after a save or delete, to parse that request's reply.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUI();
        }
    };

    /**
     * Id sent with every save. It is empty until a row is chosen for editing (set in getSelectPos)
     * and again once the form is back in add mode.
     */
    private String serviceId = "";
    /**
     * Last row action, "edit" or "del". It is sent with every save or delete request; it is empty
     * until a row is tapped and again once the form is back in add mode. A save sets it from
     * serviceId, so a delete that did not go through never turns the next save into a delete.
     */
    private String selectionType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provided);
        // The activity itself is the callback passed to each adapter, so row actions reach
        // getSelectPos.
        mServiceInteface = this;
        initilaizeGUI();
    }

    private void initilaizeGUI() {
        mServiceProvidedRv = (RecyclerView) findViewById(R.id.serviceProvidedRv);
        addServiceProvidedTxt = (TextView) findViewById(R.id.addServiceProvidedTxt);
        serviceNameEdt = (EditText) findViewById(R.id.addresslinefirst);
        defaultCostPerDayEdt = (EditText) findViewById(R.id.default_cost_per_day_edt);
        addBtn = (Button) findViewById(R.id.addBtn);
        addUpdateBtn = (Button) findViewById(R.id.addUpdateBtn);
        backtxt = (TextView) findViewById(R.id.backtxt);
        backtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fetches the list as soon as the screen opens. The form starts in add mode with the
        // button reading "Add".
        getListSeriveProvided();
        setAddButtonText("Add");
    }

    private void setAddButtonText(String text) {
        addBtn.setText(text);
    }

    public void getListSeriveProvided() {
        // The dialog stays up until the posted Runnable dismisses it. If the fetch throws, nothing
        // is posted and the catch only closes the dialog, so the list stays as it was.
        progDialog = ProgressDialog.show(ServiceProvidedActivity.this, "",
                "Wait...");
        new Thread() {
            public void run() {
                try {
                    // Comman.userid is read when the thread runs, not when the screen opened.
                    getServiveProvidedData(Comman.userid);
                    mHandler.post(mUpdateProvidedResults);
                } catch (Exception e) {
                    progDialog.dismiss();
                }
            }
        }.start();
    }

    public void getServiveProvidedData(String user_id) {
        result = JsonWebserviceManager.getProvidedServiceList(user_id);
        Log.e("result", result);
    }

    private void updateProviderResultsInUI() {

        // A fresh list on every load. It replaces the field only in setAdapter, so the positions in
        // getSelectPos index the rows the adapter shows even when a reload fails.
        ArrayList<ServiceProvidedResponseData> serviceProvided = new ArrayList<>();

        progDialog.dismiss();
        JSONObject object = null;
        try {
            // A reply that won't parse, or that lacks "status" or "responsecode", throws
            // JSONException. It is only printed, and the shown list stays as it was.
            object = new JSONObject(result);

            Log.e("jsonString>>>", object.toString());
            String message = object.getString("status");
            String responsecode = object.getString("responsecode");
            serviceProvided.clear();
            // Both the exact status text and code "0" must match. For example, code "0" with any
            // other status text falls through to the final branch and shows that text as an alert.
            if (message.equals("Services listing") && responsecode.equals("0")) {
                JSONArray jsonArray = object.getJSONArray("responsepacket");
                // Rows keep the array's order, so adapter position i is array index i. An array of
                // 3 objects gives positions 0 to 2.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    ServiceProvidedResponseData bean = new ServiceProvidedResponseData();
                    bean.setId(jsonObj.getString("id"));
                    bean.setName(jsonObj.getString("name"));
                    // Every value is kept as text. getString turns a JSON null into the string
                    // "null", which getSelectPos checks for the cost.
                    bean.setIs_default(jsonObj.getString("is_default"));
                    bean.setDefault_cost_per_day(jsonObj.getString("default_cost_per_day"));
                    serviceProvided.add(bean);
                }
                setAdapter(serviceProvided);

            } else if (responsecode.equals("440")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(ServiceProvidedActivity.this);
                alert.setTitle("EvneRen");
                alert.setMessage(message);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity.UserLogoutForce(ServiceProvidedActivity.this);

                    }
                });
                alert.show();

            } else {
                Comman.CallAlertDialog(ServiceProvidedActivity.this, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the form to add mode, so the next save adds a service. The View parameter fits the
     * android:onClick handler signature and is not read.
     */
    public void onNewAddBtn(View view) {
        // Clearing both values makes the next save send an empty id and an empty type, which is
        // the add request.
        selectionType = "";
        serviceId = "";
        addUpdateBtn.setVisibility(View.GONE);
        serviceNameEdt.setText("");
        defaultCostPerDayEdt.setText("");
        setAddButtonText("Add");

    }

    /**
     * Trimming means a name of only spaces, such as "  ", counts as empty. An empty name shows an
     * alert and sends no request. The cost may be empty.
     */
    public void onServiceDataSave(View view) {
        serviceNameStr = serviceNameEdt.getText().toString().trim();
        defaultCostStr = defaultCostPerDayEdt.getText().toString().trim();
        if (serviceNameStr.equals("")) {
            Comman.CallAlertDialog(ServiceProvidedActivity.this, "Please enter service name.");
        } else {
            isInternetPresent = network.isConnectingToInternet(ServiceProvidedActivity.this);
            if (isInternetPresent) {
                // Derived from serviceId at save time. For example, after tapping edit on a row
                // with id "7", serviceId is "7" and the type becomes "edit". After onNewAddBtn,
                // serviceId is "" and the type becomes "".
                selectionType = serviceId.equals("") ? "" : "edit";

                progDialog = ProgressDialog.show(ServiceProvidedActivity.this, "", "Wait...");
                new Thread() {
                    @Override
                    public void run() {

                        // serviceId is read when the thread runs. A row tapped before that moment
                        // would change which id is sent.
                        onServiceProvidedAdd(serviceNameStr, defaultCostStr,serviceId);

                        mHandler.post(mUpdateResults);
                    }
                }.start();
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(ServiceProvidedActivity.this);
                alert.setTitle("       No Connection!");
                alert.setMessage("     Check Network Connection");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alert.show();
            }

        }
    }

    /**
     * Sends an empty name and cost with the row's id. getSelectPos sets selectionType to "del"
     * just before calling this. The parameter hides the serviceId field, so the form's edit state
     * is left as it was.
     */
    public void onServiceDataDel(String serviceId) {
        isInternetPresent = network.isConnectingToInternet(ServiceProvidedActivity.this);
        if (isInternetPresent) {

            progDialog = ProgressDialog.show(ServiceProvidedActivity.this, "", "Wait...");
            new Thread() {
                @Override
                public void run() {

                    onServiceProvidedAdd("","",serviceId);

                    mHandler.post(mUpdateResults);
                }
            }.start();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(ServiceProvidedActivity.this);
            alert.setTitle("       No Connection!");
            alert.setMessage("     Check Network Connection");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alert.show();
        }
    }


    /**
     * One endpoint serves add, edit and delete, and selectionType tells them apart. It runs on the
     * worker thread, and the reply replaces result before the posted Runnable reads it.
     */
    public void onServiceProvidedAdd(String service,String defaultCost,String serviceId) {
        hideKeyboard(ServiceProvidedActivity.this);
        result = JsonWebserviceManager.onAddingServiceList(service,defaultCost,Comman.userid,serviceId,selectionType);
    }

    /**
     * Parses the reply to a save or delete. Codes other than "0" and "440" only close the dialog.
     */
    private void updateResultsInUI() {
        progDialog.dismiss();

        try {
            JSONObject object = new JSONObject(result);
            String message = object.getString("status");
            String responsecode = object.getString("responsecode");
            if (responsecode.equals("0")) {
                // Success starts a fresh list fetch with its own dialog and thread. The rows
                // update only when that reply arrives.
                getListSeriveProvided();
                // Resetting the form also clears serviceId and selectionType, so a finished edit
                // doesn't make the next save an update.
                onNewAddBtn(view);
                // Null while no list has loaded yet; the reload above sets it.
                if (mServiceProvidedAdpater != null) {
                    mServiceProvidedAdpater.notifyDataSetChanged();
                }
                Comman.CallAlertDialog(ServiceProvidedActivity.this, message);

            } else if (responsecode.equals("440")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(ServiceProvidedActivity.this);
                alert.setTitle("EvneRen");
                alert.setMessage(message);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity.UserLogoutForce(ServiceProvidedActivity.this);

                    }
                });
                alert.show();

            }


        } catch (JSONException | NullPointerException e) {
            // A null result (the server could not be reached) ends here like a reply that won't parse.
            e.printStackTrace();
        }
    }

    private void setAdapter(ArrayList<ServiceProvidedResponseData> serviceProvided) {

        // The field is replaced only here, after a listing parsed successfully. Positions from the
        // new adapter therefore index this same list.
        this.serviceProvided = serviceProvided;
        mServiceProvidedAdpater = new ServiceProvidedAdapter(serviceProvided, mServiceInteface);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mServiceProvidedRv.setLayoutManager(mLayoutManager);
        mServiceProvidedRv.setItemAnimator(new DefaultItemAnimator());
        mServiceProvidedRv.addItemDecoration(new DividerItemDecoration(ServiceProvidedActivity.this, DividerItemDecoration.VERTICAL));
        mServiceProvidedRv.setAdapter(mServiceProvidedAdpater);

    }

    @Override
    public void getSelectPos(int selectpos, String action) {
        this.selectpos = selectpos;
        if(action.equals("del")){
            selectionType = "del";
            onServiceDataDel(serviceProvided.get(selectpos).getId());
        }else {
            selectionType = "edit";
            serviceNameEdt.setText(serviceProvided.get(selectpos).getName());
            // A JSON null cost arrives as the text "null" and shows as an empty field, not as the
            // word.
            if(serviceProvided.get(selectpos).getDefault_cost_per_day().equals("null")){
                defaultCostPerDayEdt.setText("");
            }else{
                defaultCostPerDayEdt.setText(serviceProvided.get(selectpos).getDefault_cost_per_day());
            }

            setAddButtonText("Update");
            // Keeping the id makes every later save an edit of this row until onNewAddBtn or a
            // successful save clears it.
            serviceId = serviceProvided.get(selectpos).getId();
            addUpdateBtn.setVisibility(View.VISIBLE);
        }


    }

}
