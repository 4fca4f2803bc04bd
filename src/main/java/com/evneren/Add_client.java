/*
 * Collects a new client's details and emergency contact from a form, checks them, and sends them
 * to the server with JsonWebserviceManager.Add_Client on a worker thread. The reply string is
 * stored in the result field and mUpdateResults is posted to mHandler, so updateResultsInUI parses
 * it on the handler's thread. A successful reply passes the new id and client name to Add_Pet
 * through its static fields and opens that screen; response code 440 forces a logout, and any
 * other reply is shown as an alert. The back link and the back key both return to Client_List.
 */
package com.evneren;

import Utils.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_client extends Activity {

	TextView backtxt;

	EditText firstnametxt,surnametxt,addresslinefirst,addresslinesecond,towntxt,countrytxt,postcodetxt;
	EditText telephonetxt,moblietxt,workphontxt,emailtxt;
	private EditText nameEdt;
	private EditText pheEdt;
	private EditText mobileEdt;
	private EditText relationToOwnerEdt;
	Button butaddclient;
	Spinner titlesepinner;
	/**
	 * One object is reused for every submit, so each press overwrites all of its fields before
	 * sending.
	 */
	AddClientData data = new AddClientData();
	ProgressDialog progDialog;
	/**
	 * Built with the Activity, so it is tied to that thread's looper and runnables posted from the
	 * worker run there.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Written by the worker in Addnewclient and read by updateResultsInUI only after the post, so
	 * the read follows the write.
	 */
	String result="";
	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}	
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_client);
        initializeViews();
	}

	public void initializeViews(){
		nameEdt = findViewById(R.id.nameEdt);
		pheEdt = findViewById(R.id.pheEdt);
		mobileEdt = findViewById(R.id.mobileEdt);
		relationToOwnerEdt = findViewById(R.id.relation_to_owners);

		titlesepinner =(Spinner) findViewById(R.id.titlesepinner);
		firstnametxt = (EditText) findViewById(R.id.firstnametxt);
		surnametxt = (EditText) findViewById(R.id.surnametxt);
		addresslinefirst = (EditText) findViewById(R.id.addresslinefirst);
		addresslinesecond = (EditText) findViewById(R.id.addresslinesecond);
		towntxt = (EditText) findViewById(R.id.towntxt);
		countrytxt = (EditText) findViewById(R.id.countrytxt);
		postcodetxt = (EditText) findViewById(R.id.postcodetxt);
		telephonetxt = (EditText) findViewById(R.id.telephonetxt);
		moblietxt = (EditText) findViewById(R.id.moblietxt);
		workphontxt = (EditText) findViewById(R.id.workphontxt);
		emailtxt = (EditText) findViewById(R.id.emailtxt);
	
		butaddclient =(Button) findViewById(R.id.butaddclient);
		
		backtxt = (TextView)findViewById(R.id.backtxt);
		backtxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("CDA", "onBackPressed Called");
				Intent intent = new Intent(Add_client.this,Client_List.class);
				startActivity(intent);
				finish();
			}
		});
				
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Comman.titlesWithNone);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 titlesepinner.setAdapter(dataAdapter);
	}
	
	/**
	 * Takes a View so it can serve as a click handler; the checks run in order and stop at the
	 * first failure, e.g. first name "Ann" and an empty surname gives the surname alert and focus,
	 * and nothing is sent.
	 */
	public void AddNewClikent(View v){
		data.setTitle(titlesepinner.getSelectedItem().toString());
		data.setFirstname(firstnametxt.getText().toString());
		data.setSurname(surnametxt.getText().toString());
		data.setLineone(addresslinefirst.getText().toString());
		data.setLinetwo(addresslinesecond.getText().toString());
		data.setTown(towntxt.getText().toString());
		data.setCountry(countrytxt.getText().toString());
		data.setPin(postcodetxt.getText().toString());
		data.setHome(telephonetxt.getText().toString());
		data.setMobile(moblietxt.getText().toString());
		data.setWork(workphontxt.getText().toString());
		data.setEmail(emailtxt.getText().toString());
		//additional client update field
		data.setEmergencyName(nameEdt.getText().toString());
		data.setEmergencyPhone(pheEdt.getText().toString());
		data.setEmergencyMobile(mobileEdt.getText().toString());
		data.setEmergencyRelation(relationToOwnerEdt.getText().toString());
		// Computed up front but only used when the email is non-empty, so a blank email passes
		// while "abc" is rejected if isValidEmail returns false for it.
		boolean isvalid_Email = util.isValidEmail(data.getEmail());

		if(data.getFirstname().equals("")){
			Comman.CallAlertDialog(this, "Please enter first name.");
			firstnametxt.requestFocus();
		}
		else if(data.getSurname().equals("")){
			Comman.CallAlertDialog(this, "Please enter surname.");
			surnametxt.requestFocus();
		}
		else if(!data.getEmail().equals("") && !isvalid_Email){
			Comman.CallAlertDialog(this, "Please enter valid email address.");
			emailtxt.requestFocus();
		}
		else{
			// show progress dialog while the client is being added
			progDialog = ProgressDialog.show(this, "", "Wait...");
			// The network call runs off the UI thread; the progress dialog stays up until the
			// reply is handled or the call throws.
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						Addnewclient(data);
						mHandler.post(mUpdateResults);
					} catch (Exception e) {
						// If the call throws, as it does when no reply comes back, the dialog is closed
						// and the no-connection message is posted instead of the reply.
						progDialog.dismiss();
						mHandler.post(new Runnable() {
							public void run() {
								Comman.CallAlertDialog(Add_client.this, "     Check Network Connection");
							}
						});
					}
				}
			};
			thread.start();		
		}
	}

	public void Addnewclient(AddClientData data){
		// Blocking call; its return value becomes the JSON text parsed in updateResultsInUI.
		result = JsonWebserviceManager.Add_Client(data);
		Log.e("result", result);
	}

	 private void updateResultsInUI() {
			// Back in UI thread -- update our UI elements based on the data in result
			progDialog.dismiss();
			try {
				// A reply that is not valid JSON, or lacks status or responsecode, throws
				// JSONException and is only printed.
				JSONObject jsonObject = new JSONObject(result);
				Log.e("jsonString>>>", jsonObject.toString());
				String status = jsonObject.getString("status");
				String respcode = jsonObject.getString("responsecode");
				// Success needs both the status text ending with the exact message and a response
				// code of "0"; either one alone falls through to the error branches.
				if (status.endsWith("Client added successfully.") && respcode.equals("0")) {
					JSONObject response1 = jsonObject.getJSONObject("responsepacket");
					// Add_Pet reads these static fields, so they must be set before startActivity
					// opens it.
					Add_Pet.type= "2";
					Add_Pet.oid=response1.getString("id");

					Add_Pet.clientnaem = data.getFirstname() + " "+ data.getSurname();
					Intent lIntent = new Intent(Add_client.this, Add_Pet.class);
					startActivity(lIntent);

				} else {
					// Code 440 shows the server's status in a dialog, and pressing OK starts the
					// forced logout in BaseActivity.
					if(respcode.equals("440")) {
						android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(Add_client.this);
						adb.setTitle("PetCareApp");
						adb.setMessage(status);
						adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								BaseActivity.UserLogoutForce(Add_client.this);
							}});

						adb.show();
					}
					else {
						Comman.CallAlertDialog(Add_client.this, status);
					}
				}
			} catch (JSONException e) {
					e.printStackTrace();
			}
		}

	 @Override
	 public void onBackPressed() {
		 Log.d("CDA", "onBackPressed Called");
		 // Client_List is opened before the default back handling so the user returns to the list
		 // rather than the previous screen.
		 Intent intent = new Intent(Add_client.this,Client_List.class);
		 startActivity(intent);
		 super.onBackPressed();
		 finish();
	 }
}
