/*
 * Collects a new account's details from the sign-up form into a Registiondata object and checks
 * the required fields in a fixed order. The first failing check shows an alert and focuses that
 * field. When all checks pass and a connection exists, a background thread sends the data through
 * JsonWebserviceManager.Registion and stores the reply in the shared result field. mUpdateResults1
 * is then posted to the main thread, where a success reply saves the new user_id under "userid" in
 * the default preferences and opens Home. A separate parse path turns a country-list reply into
 * the static Comman city lists and maincountrylist.
 */
package com.evneren;

import Network.network;

import Utils.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends Activity {
	EditText usernametxt;
	EditText passwordtxt;
	EditText webtxt;
	TextView backtxt;
	EditText firstnametxt;
	EditText surnametxt;
	EditText addresslinefirst;
	EditText addresslinesecond;
	EditText postcodetxt;
	EditText telephonetxt;
	EditText moblietxt;
	EditText emailtxt;
	EditText repeatmailtxt;
	EditText companytxt;
	EditText towntxt;
	EditText countrytxt;
	SharedPreferences shp;
	SharedPreferences.Editor edit;
	Spinner titlesepinner;
	String titlestr;
	SharedPreferences sharedPreferences;
	Button registion;
	String result = "";
	ProgressDialog progDialog;
	final Handler mHandler = new Handler();
	/**
	 * A single instance reused across attempts; each registionNow call overwrites every field
	 * before validating.
	 */
	Registiondata registiondata=new Registiondata();
	boolean isInternetPresent = false;	
	/**
	 * Static and rebuilt from the Comman city lists each time updateResultsInUI parses a reply.
	 */
	public static ArrayList<String> maincountrylist;
	private ArrayAdapter<String> adapter;
String pagename="whoisthis";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initializeViews();
	}

	/**
	 * Reference all views
	 */
	public void initializeViews(){
		shp=PreferenceManager.getDefaultSharedPreferences(this);
		// Points at the same default preferences as shp.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		registion=(Button)findViewById(R.id.registion);
		usernametxt=(EditText)findViewById(R.id.usernametxt);
		passwordtxt=(EditText)findViewById(R.id.passwordtxt);
		webtxt=(EditText)findViewById(R.id.webtxt);
		backtxt=(TextView)findViewById(R.id.backtxt);
		firstnametxt=(EditText)findViewById(R.id.firstnametxt);
		surnametxt=(EditText)findViewById(R.id.surnametxt);
		addresslinefirst=(EditText)findViewById(R.id.addresslinefirst);
		addresslinesecond=(EditText)findViewById(R.id.addresslinesecond);
		postcodetxt=(EditText)findViewById(R.id.postcodetxt);
		telephonetxt=(EditText)findViewById(R.id.telephonetxt);
		moblietxt=(EditText)findViewById(R.id.moblietxt);
		emailtxt=(EditText)findViewById(R.id.emailtxt);
		repeatmailtxt=(EditText)findViewById(R.id.repeatmailtxt);
		companytxt=(EditText)findViewById(R.id.companytxt);
		towntxt=(EditText)findViewById(R.id.towntxt);
		passwordtxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		titlesepinner=(Spinner)findViewById(R.id.titlesepinner);
		countrytxt=(EditText)findViewById(R.id.countrytxt);
		
		// The title choices come from Comman.titles.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Comman.titles); 
		// drop-down entries use the standard spinner drop-down layout
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		titlesepinner.setAdapter(dataAdapter);		
		backtxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        Log.d("CDA", "onBackPressed Called");
		        Intent k = new Intent(Register.this,Login.class);
		        startActivity(k);
		        finish();
			}
		});

	}

	public void registionNow(View view){
		// getSelectedItem returns null when the spinner has no entries, so Comman.titles needs at
		// least one title.
		registiondata.setTittle(titlesepinner.getSelectedItem().toString());
		registiondata.setUsername(usernametxt.getText().toString());
		registiondata.setPassword(passwordtxt.getText().toString());
		registiondata.setFirstname(firstnametxt.getText().toString());
		registiondata.setSurname(surnametxt.getText().toString());
		registiondata.setAddresslinefirst(addresslinefirst.getText().toString());
		registiondata.setPostcode(postcodetxt.getText().toString());
		registiondata.setTelephone(telephonetxt.getText().toString());
		registiondata.setEmail(emailtxt.getText().toString());
		registiondata.setReemail(repeatmailtxt.getText().toString());
		registiondata.setCompany(companytxt.getText().toString());
		registiondata.setTown(towntxt.getText().toString());
		registiondata.setMobile(moblietxt.getText().toString());
		registiondata.setCountry(countrytxt.getText().toString());
		registiondata.setWebsite(webtxt.getText().toString());
		registiondata.setAddresslinesecond(addresslinesecond.getText().toString());
		// Both validity results are computed up front, even for empty input; the email result is
		// only consulted after the empty-email check and the URL result only for a non-empty
		// website.
		boolean validemailcheck = util.isValidEmail(registiondata.getEmail());
		boolean valideWBcheck = util.isValidUrl(registiondata.getWebsite());
		if(registiondata.getUsername().equals("")){
			Comman.CallAlertDialog(Register.this,"Please enter username.");
			usernametxt.requestFocus();
		} else if(registiondata.getPassword().equals("")){
			Comman.CallAlertDialog(Register.this,"Please enter password.");
			passwordtxt.requestFocus();
		}else if(registiondata.getFirstname().equals("")){
			Comman.CallAlertDialog(Register.this,"Please enter first name.");
			firstnametxt.requestFocus();
		}else if(registiondata.getSurname().equals("")){
			Comman.CallAlertDialog(Register.this,"Please enter surname.");
			surnametxt.requestFocus();
		}else if(registiondata.getAddresslinefirst().equals("")){
			Comman.CallAlertDialog(Register.this,"Please enter address line1.");
			addresslinefirst.requestFocus();
		}else if(registiondata.getPostcode().equals("")){
			Comman.CallAlertDialog(Register.this,"Please enter post code.");
			postcodetxt.requestFocus();
		}
		
		
		else if(registiondata.getTelephone().equals("")){
			Comman.CallAlertDialog(Register.this,"Please enter telephone number.");
			telephonetxt.requestFocus();
		}else if(registiondata.getEmail().equals("")){
			Comman.CallAlertDialog(Register.this,"Please enter email address.");
			emailtxt.requestFocus();
		}else if(validemailcheck == false){
			Comman.CallAlertDialog(Register.this,"Please enter valid email address.");
			emailtxt.requestFocus();
		}else if(registiondata.getReemail().equals("")){
	Comman.CallAlertDialog(Register.this,"Please enter repeat email address.");
			
			repeatmailtxt.requestFocus();
		}else if(!registiondata.getReemail().equals(registiondata.getEmail())){
			Log.e("registiondata.getReemail()", registiondata.getReemail());
			Log.e("registiondata.getEmail()", registiondata.getEmail());
			Comman.CallAlertDialog(Register.this,"Email did not match.");
			repeatmailtxt.requestFocus();
		}else if(registiondata.getCompany().equals("")){
			Comman.CallAlertDialog(Register.this,"Please enter company name.");
			companytxt.requestFocus();
		}
		else if(registiondata.getWebsite().equals("")){
			isInternetPresent = network.isConnectingToInternet(this);
			if (isInternetPresent) {
				progDialog= ProgressDialog.show(Register.this, "", "Wait...");
				Thread thread = new Thread(){
					@Override
					public void run() {
						try {
							Registion(registiondata);
							// Posted only after Registion returns, so the UI side reads the
							// finished reply.
							mHandler.post(mUpdateResults1);
							
						} catch (Exception e) {
							// On failure the reply handler is posted with no reply, and tells the
							// user so.
							e.printStackTrace();
							progDialog.dismiss();
							result = null;
							mHandler.post(mUpdateResults1);
						}
					}
				};
				thread.start(); 
			}else {
				// Offline, the user gets a dialog whose OK button only closes it, and no request
				// is sent.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(Register.this);
				alertDialog.setTitle("       No Connection!");
				alertDialog.setMessage("     Check Network Connection");
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
					
							}
						});
				alertDialog.show();	}
			
			}
	
		else if(!registiondata.getWebsite().equals("")){
			if(valideWBcheck == false){
				Comman.CallAlertDialog(Register.this, "Please enter valid website address.");
				webtxt.requestFocus();
			}else{
				// Same send path as the empty-website branch, reached only when the address passes
				// util.isValidUrl.
				isInternetPresent = network.isConnectingToInternet(this);
				if (isInternetPresent) {
					progDialog= ProgressDialog.show(Register.this, "", "Wait...");
					Thread thread = new Thread(){
						@Override
						public void run() {
							try {
								Registion(registiondata);
								mHandler.post(mUpdateResults1);
							} catch (Exception e) {
								e.printStackTrace();
								progDialog.dismiss();
								result = null;
								mHandler.post(mUpdateResults1);
							}
						}
					};
					thread.start(); 
				}else {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Register.this);
					alertDialog.setTitle("       No Connection!");
					alertDialog.setMessage("     Check Network Connection");
					alertDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						
						}
					});
					alertDialog.show();	}
			}
		
		}
	}

	public void country(){
		// Writes to the same result field that registration uses, so the two replies overwrite
		// each other.
		result = JsonWebserviceManager.CountryList();
		Log.e("result", result);
	}


	/**Call web service
	 * @param register
	 */
	public void Registion(Registiondata register){
		result = JsonWebserviceManager.Registion(register);
		Log.e("result", result);
	}
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}
	};

	/**
	 * Expects responsepacket to be an array of at least five objects, each holding an "options"
	 * array. The loop runs once per packet entry and reads option i, so with five entries an
	 * options array needs at least five items. A shorter one throws JSONException, which the catch
	 * only logs, leaving the lists partly filled.
	 */
	private void updateResultsInUI() {
		progDialog.dismiss();
		try {
			JSONObject jObject = new JSONObject(result);
			Log.e("jsonString>>>", jObject.toString());
			// Clearing first means a repeated parse replaces the city lists rather than appending
			// to them.
			maincountrylist= new ArrayList<String>();
			Comman.city1.clear();
			Comman.city2.clear();
			Comman.city3.clear();
			Comman.city4.clear();
			Comman.city5.clear();
			JSONArray jArray=jObject.getJSONArray("responsepacket");
			for(int i=0;i<jArray.length();i++){
				JSONObject jObject1=jArray.getJSONObject(0);	
				JSONObject jObject2=jArray.getJSONObject(1);
				JSONObject jObject3=jArray.getJSONObject(2);
				JSONObject jObject4=jArray.getJSONObject(3);
				JSONObject jObject5=jArray.getJSONObject(4);
				JSONArray json1=jObject1.getJSONArray("options");
				JSONArray json2=jObject2.getJSONArray("options");
				jObject3.getJSONArray("options");
				jObject4.getJSONArray("options");
				jObject5.getJSONArray("options");
				String city1= json1.getString(i);
				String city2= json2.getString(i);
				String city3= json2.getString(i);
				String city4= json2.getString(i);
				String city5= json2.getString(i);
				Comman.city1.add(city1);
				Comman.city2.add(city2);
				Comman.city3.add(city3);
				Comman.city4.add(city4);
				Comman.city4.add(city5);
			}
			// The combined list keeps city1 items first, then the other lists in order.
			maincountrylist.addAll(Comman.city1);
			maincountrylist.addAll(Comman.city2);
			maincountrylist.addAll(Comman.city3);
			maincountrylist.addAll(Comman.city4);
			maincountrylist.addAll(Comman.city5);
			
			Log.e("jObject1jObject1jObject1>>>", jArray.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	final Runnable mUpdateResults1 = new Runnable() {
		public void run() {
			updateResultsInUI1();
		}
	};

	private void updateResultsInUI1() {
		progDialog.dismiss();
		// A null result means the worker thread threw, so no parse is attempted.
		if (result == null) {
			Comman.CallAlertDialog(Register.this, "     Check Network Connection");
			return;
		}
		try {
			JSONObject jObject1 = new JSONObject(result);
			Log.e("jsonString>>>", jObject1.toString());
			String status=jObject1.getString("status");
			String rescode=jObject1.getString("responsecode");
			// Success needs both the exact status text and response code "0"; otherwise the
			// server's status text is shown as the alert.
			if(status.equals("Account created successfully") && rescode.equals("0"))
			{
				JSONObject jsonobj=jObject1.getJSONObject("responsepacket");
				edit = shp.edit();
				Log.e("jObject1.getString(user_id)", jsonobj.getString("user_id").toString());
				// Saved under the "userid" key that Pet_Sitters reads into Comman.userid when it
				// loads its list.
				edit.putString("userid", jsonobj.getString("user_id"));
				// commit writes synchronously, so the id is stored before Home starts.
				edit.commit();
				// This screen is not finished here, so it stays on the back stack behind Home.
				startActivity(new Intent(Register.this,Home.class));
			}		
			else{
				Comman.CallAlertDialog(Register.this,status);
			}

		} catch (JSONException e) {
			// A malformed reply is logged and told to the user.
			e.printStackTrace();
			Comman.CallAlertDialog(Register.this, "     Check Network Connection");
		}
	}
	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		// Back always returns to Login before this screen is finished.
		Intent k = new Intent(Register.this,Login.class);
		startActivity(k);
		super.onBackPressed();  
		finish();
	}
}
