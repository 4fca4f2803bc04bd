/*
 * Android screen that loads one client's record from a web service into an edit form, then lets
 * the user save changes, delete the client or open the pet screens. Loading, saving and deleting
 * all work the same way. A background thread calls a JsonWebserviceManager method and stores the
 * response text in the shared field result. It then posts a Runnable through mHandler, whose
 * update method parses that text on the main thread and fills views or shows dialogs. The client
 * being handled is named by the static Client_ID, which this class reads but never assigns.
 * Loading starts from onCreate through initializeViews once all views and the title spinner are
 * set up.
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
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import database.client_data_edit;

import org.json.JSONException;
import org.json.JSONObject;

public class Client_List_Edit_Details extends Activity
{
	/**
	 * Form fields for the client record plus four emergency-contact fields; save copies all of
	 * them into client_Edit, and the load response fills them.
	 */
	EditText firstnametxt,surnametxt,addresslinefirst,
	addresslinesecond,towntxt,countrytxt,postcodetxt,telephonetxt,
	moblietxt,workphontxt,emailtxt
			,nameEdt, pheEdt, mobileEdt, relationToOwnerEdt;
	
Button butsaveclient,butdeleteclient;
	Button butadd_Pet;
	Button butEdit_Pet;
	Spinner titlesepinner;
	TextView backtxt;
	/**
	 * Raw response text of the most recent web call; each background thread writes it and the
	 * matching update method reads it after the handler post, so it always holds whichever call
	 * finished last.
	 */
	String result="";
	SharedPreferences shp;
	SharedPreferences preferences;
	 /**
	  * One payload object reused for every save; Save_client_info overwrites each of its fields
	  * before sending.
	  */
	 client_data_edit client_Edit= new client_data_edit();
		boolean isInternetPresent = false;static String Client_ID;
		  ProgressDialog progDialog;
		 /**
		  * Created while the activity is constructed on the main thread, so Runnables posted to it
		  * run on the UI thread, where views and dialogs may be touched.
		  */
		 final Handler mHandler=new Handler();
		 @Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.client__list__edit__details);	
				initializeViews();
			}
			
		 public void initializeViews()
		 {
		
			 // Both preference fields refer to the default shared preferences; the stored user id,
			 // or "" when absent, goes into Comman.userid and later into the save payload.
			 shp = PreferenceManager.getDefaultSharedPreferences(this);
			 preferences=PreferenceManager.getDefaultSharedPreferences(this);
	   		 Comman.userid = preferences.getString("userid", "");
	   		 
	   		 nameEdt = (EditText) findViewById(R.id.nameEdt);
	   	 	 pheEdt = (EditText) findViewById(R.id.pheEdt);
	   	 	 mobileEdt = (EditText) findViewById(R.id.mobileEdt);
	   	 	 relationToOwnerEdt = (EditText) findViewById(R.id.relation_to_owners);
			 
			 butsaveclient = (Button) findViewById(R.id.butsaveclient);
			 butdeleteclient = (Button) findViewById(R.id.butdeleteclient);
			 butadd_Pet = (Button) findViewById(R.id.butadd_Pet);
			 butEdit_Pet = (Button) findViewById(R.id.butEdit_Pet);
			 titlesepinner=(Spinner) findViewById(R.id.titlesepinner);
			 firstnametxt=(EditText) findViewById(R.id.firstnametxt);
			 surnametxt=(EditText) findViewById(R.id.surnametxt);
			 addresslinefirst=(EditText) findViewById(R.id.addresslinefirst);
			 addresslinesecond=(EditText) findViewById(R.id.addresslinesecond);
			 towntxt=(EditText) findViewById(R.id.towntxt);
			 countrytxt=(EditText) findViewById(R.id.countrytxtt);
			 postcodetxt=(EditText) findViewById(R.id.postcodetxt);
			 telephonetxt=(EditText) findViewById(R.id.telephonetxt);
			 moblietxt=(EditText) findViewById(R.id.moblietxt);
			 workphontxt=(EditText) findViewById(R.id.workphontxt);
			 emailtxt=(EditText) findViewById(R.id.emailtxt);
			
			 backtxt=(TextView) findViewById(R.id.backtxt);
			 // The back link opens the client details list and finishes this screen so it is not
			 // left in the back stack.
			 backtxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg) {
					Intent intent = new Intent(Client_List_Edit_Details.this,Client_list_detalis.class);
					startActivity(intent);
					finish();
				}
			});
			 
			 
			 
				  // The spinner lists Comman.titlesWithNone; getIndex later matches the server's
				  // title text against these same entries.
				  ArrayAdapter<CharSequence> adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item,Comman.titlesWithNone);
			      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			      titlesepinner.setAdapter(adapter); 
			      
			    
				 // The load must run after the views and adapter exist, because updateResultsInUI
				 // writes into them when the response arrives.
				 Webservice(); 
						  
		 }
		 
		
		 public void Edit_Pett(View v)
		 {
			 // A static flag on Pet_Details is set before that screen starts; this activity is not
			 // finished, so it stays beneath it.
			 Pet_Details.backpress = "0";
			 Intent intent = new Intent(Client_List_Edit_Details.this,Pet_Details.class);
				startActivity(intent);
		 }
		 
		 
		 
		 public void AddNewClick(View v)
		 {
			
			 
			 // Add_Pet also relies on oid and clientnaem, which updateResultsInUI fills from the
			 // loaded record.
			 Add_Pet.type = "1";
			 Intent intent = new Intent(Client_List_Edit_Details.this,Add_Pet.class);
			 startActivity(intent);
		 }
		 
		 
		 
		 public void Delet_Clikent(View v)
		 {
			 // The confirmation cannot be dismissed by tapping outside, so only Yes or NO closes
			 // it; connectivity is checked only when Yes is tapped.
			 AlertDialog.Builder builder = new AlertDialog.Builder(Client_List_Edit_Details.this);
			   builder.setTitle("Are you sure you want to delete this client and all the bookings for this as well?");  
			   builder.setCancelable(false);
			   builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() { 
			     public void onClick(DialogInterface dialog, int id) {
			     isInternetPresent = network.isConnectingToInternet(Client_List_Edit_Details.this);
				 	if (isInternetPresent)
				 	{
				 		progDialog = ProgressDialog.show(Client_List_Edit_Details.this, "","Wait...");		
						  new Thread() {
				                public void run() {
				                        try{
											// The network call runs off the main thread; the UI
											// update is posted only if clientdelte returns without
											// throwing.
											clientdelte(Client_ID);
											mHandler.post(mUpdateResults2);
				                        }catch (Exception e) {
											progDialog.dismiss();
										}
				                }
						  }.start(); 
				 	}
				 	else
				 	{
				 		AlertDialog.Builder alert = new AlertDialog.Builder(Client_List_Edit_Details.this);
						alert.setTitle("       No Connection!");
						alert.setMessage("     Check Network Connection");
						alert.setPositiveButton("OK",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
						});
						alert.show();
				 	}
			    }
			 });
			
			
			builder.setNegativeButton("NO", new DialogInterface.OnClickListener() { 
			     public void onClick(DialogInterface dialog, int id) {
			    }
			 });
			 
			builder.show();
		 }
		 
		 public void clientdelte(String client_id)
			{
				// The response string is kept in result for updateResultsInUI2 to parse.
				result= JsonWebserviceManager.Client_delete(client_id);
				Log.e("result", result);
			}
		 
		final Runnable mUpdateResults2 = new Runnable() {
	        public void run() {
	                updateResultsInUI2();
	        }
		};
		
		private void updateResultsInUI2()
		{
			progDialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(result);
				Log.e("jsonString>>>", jsonObject.toString());
				String status = jsonObject.getString("status");
				String responsecode = jsonObject.getString("responsecode");
				// Success requires the exact status text and responsecode "0"; any other JSON
				// response just shows its status text. A body with a missing key throws
				// JSONException, which is only printed, so no dialog appears.
				if (status.equals("Client deleted successfully")&& responsecode.equals("0"))
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(Client_List_Edit_Details.this);
					alert.setCancelable(false);		
					alert.setMessage(status);
				
			
				alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					 

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// OK opens the client list without finishing this screen.
						Intent intent = new Intent(Client_List_Edit_Details.this,Client_List.class);
						startActivity(intent);
					}
				});
				
				alert.show();
				
			
				
				}
				
				else
				{
					Comman.CallAlertDialog(Client_List_Edit_Details.this, status);
				}
			} catch (JSONException e) {
					e.printStackTrace();		
					}
		}
		 
		 public void Save_client_info(View vi)
		 {
			
			 // Every field is copied into client_Edit before validation, so the payload always
			 // reflects the form even when a check then stops the save.
			 client_Edit.setTitle(titlesepinner.getSelectedItem().toString());
			 client_Edit.setFirstname(firstnametxt.getText().toString());
			 client_Edit.setSurname(surnametxt.getText().toString());
			 client_Edit.setAddress(addresslinefirst.getText().toString());
			 client_Edit.setLinetwo(addresslinesecond.getText().toString());
			 client_Edit.setTown(towntxt.getText().toString());
			 client_Edit.setCountry(countrytxt.getText().toString());
			 client_Edit.setPin(postcodetxt.getText().toString());
			 client_Edit.setHome(telephonetxt.getText().toString());
			 client_Edit.setMobile(moblietxt.getText().toString());
			 client_Edit.setWork(workphontxt.getText().toString());
			 client_Edit.setEmail(emailtxt.getText().toString());

		      client_Edit.setEmergencyName(nameEdt.getText().toString());
		      client_Edit.setEmergencyPhone(pheEdt.getText().toString());
		      client_Edit.setEmergencyMobile(mobileEdt.getText().toString());
		      client_Edit.setEmergencyRelation(relationToOwnerEdt.getText().toString());
			 
			 
			 client_Edit.setUser_id(Comman.userid);
			 client_Edit.setClient_id(Client_ID);
			 
			 
			// Computed up front, but it only matters when the email field is not empty.
			boolean emailValid = util.isValidEmail(client_Edit.getEmail());
		
			// Checks run in order: first name, then surname, then email only if one was typed. For
			// example, an empty email skips validation entirely and goes straight to the
			// connectivity check. Names are not trimmed, so a name made of spaces passes.
			if (client_Edit.getFirstname().equals("")) {
				Comman.CallAlertDialog(Client_List_Edit_Details.this,
						"Please enter first name.");
				firstnametxt.requestFocus();
			} else if (client_Edit.getSurname().equals("")) {
				Comman.CallAlertDialog(Client_List_Edit_Details.this,
						"Please enter surn name.");
				surnametxt.requestFocus();
			} else if (!client_Edit.getEmail().equals("")) {
				if (emailValid == false) {
					Comman.CallAlertDialog(Client_List_Edit_Details.this,
							"Please enter valid email address.");
					emailtxt.requestFocus();
				} else if (!network.isConnectingToInternet(Client_List_Edit_Details.this)) {
					AlertDialog.Builder alert = new AlertDialog.Builder(Client_List_Edit_Details.this);
					alert.setTitle("       No Connection!");
					alert.setMessage("     Check Network Connection");
					// A null listener simply closes the alert.
					alert.setPositiveButton("OK", null);
					alert.show();
				} else {
					progDialog = ProgressDialog.show(Client_List_Edit_Details.this,	"", "Wait...");
					// This branch and the one below start the same save thread; they differ only
					// in whether an email was validated first.
					new Thread() {
						public void run() {
							try {
								Client_saveinfo(client_Edit);
								mHandler.post(mUpdateResults1);
							} catch (Exception e) {
								progDialog.dismiss();
							}
						}
					}.start();
				}
			} else {
				isInternetPresent = network.isConnectingToInternet(Client_List_Edit_Details.this);
				if (isInternetPresent) {
					progDialog = ProgressDialog.show(Client_List_Edit_Details.this, 	"", "Wait...");
					new Thread() {
						public void run() {
							try {
								Client_saveinfo(client_Edit);
								mHandler.post(mUpdateResults1);
							} catch (Exception e) {
								progDialog.dismiss();
							}
						}
					}.start();
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(Client_List_Edit_Details.this);
					alert.setTitle("       No Connection!");
					alert.setMessage("     Check Network Connection");
					alert.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
					});
					alert.show();
				}
		} 
		 }
		 
		 public void Client_saveinfo(client_data_edit clientData)
			{
				// Runs on the background thread; updateResultsInUI1 reads the stored response.
				result= JsonWebserviceManager.Client_Edit(clientData);
				Log.e("result", result);
			}
		 
       final Runnable mUpdateResults1 = new Runnable() {
	        public void run() {
	                updateResultsInUI1();
	        }
		};
		 
	   private void updateResultsInUI1()
	   {
		   progDialog.dismiss();
			
			try {
				JSONObject jsonObject = new JSONObject(result);
				Log.e("jsonString>>>", jsonObject.toString());
				String status = jsonObject.getString("status");
				String responsecode = jsonObject.getString("responsecode");
				// The update status must match exactly, including the trailing period.
				if (status.equals("Client updated successfully.")	&& responsecode.equals("0")) 
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(Client_List_Edit_Details.this);
					
					alert.setCancelable(false);		
					alert.setMessage(status);
					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() 
					{
						
						 

						@Override
						public void onClick(DialogInterface arg0, int arg1) 
						{
							// OK returns to the client details list; this screen is not finished
							// here.
							Intent intent = new Intent(Client_List_Edit_Details.this,Client_list_detalis.class);
							startActivity(intent);
						}
					});
					alert.show();
				} 
				else
				{
					Comman.CallAlertDialog(Client_List_Edit_Details.this, status);
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
	   }
	   
	   public void Webservice()
	   {
		   // Only a connected device starts the load; otherwise an alert is shown and the form
		   // stays empty.
		   isInternetPresent = network.isConnectingToInternet(this);
			if (isInternetPresent) 
			{
				progDialog = ProgressDialog.show(Client_List_Edit_Details.this,"" ,"Wait...");
				new Thread() 
				{
					public void run() {
						try 
						{
							// Comman.type is set to "edit" on the worker thread just before the
							// details request is made.
							Comman.type = "edit";
							Client_Details(Client_ID);
							mHandler.post(mUpdateResults);
						} 
						catch (Exception e)
						{
							progDialog.dismiss();
						}
					}
				}.start();

			} else {
				AlertDialog.Builder alert = new AlertDialog.Builder(
						Client_List_Edit_Details.this);
				alert.setTitle("       No Connection!");
				alert.setMessage("     Check Network Connection");
				alert.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alert.show();
			}
	   }
	   
	   public void Client_Details(String client_id) {
			result = JsonWebserviceManager.Client_Details(client_id);
			Log.e("result", result);
		}
		
		final Runnable mUpdateResults = new Runnable() {
			public void run() {
				updateResultsInUI();
			}
		};
		
		/**
		 * Three outcomes: status "Clients details" with code "0" fills the form, code "440" shows
		 * the status and forces a logout on OK, and anything else shows the status in a plain
		 * alert.
		 */
		private void updateResultsInUI() {
			progDialog.dismiss();
			try {
				JSONObject jsonObject = new JSONObject(result);
				Log.e("jsonString>>>", jsonObject.toString());
				String status = jsonObject.getString("status");
				String responsecode = jsonObject.getString("responsecode");
				if (status.equals("Clients details")
						&& responsecode.equals("0")) 
				{     
					
						JSONObject jsonobj = jsonObject.getJSONObject("responsepacket");
					
						String titletxt = jsonobj.getString("title");
					    // A title that matches no spinner entry selects position 0.
					    int spinnerPostion = getIndex(titlesepinner, titletxt);
					   
					    titlesepinner.setSelection(spinnerPostion);
					firstnametxt.setText(jsonobj.getString("firstname"));
					surnametxt.setText(jsonobj.getString("surname"));
					addresslinefirst.setText(jsonobj.getString("address"));
					addresslinesecond.setText(jsonobj.getString("linetwo"));
					towntxt.setText(jsonobj.getString("town"));
		
					countrytxt.setText(jsonobj.getString("country"));
					postcodetxt.setText(jsonobj.getString("pin"));
					telephonetxt.setText(jsonobj.getString("home"));
					workphontxt.setText(jsonobj.getString("work"));
					moblietxt.setText(jsonobj.getString("mobile"));
					emailtxt.setText(jsonobj.getString("email"));

					//emergencyData
					if(!jsonobj.getString("emergency_name").equals("null")) {
						nameEdt.setText(jsonobj.getString("emergency_name"));
					}
					if(!jsonobj.getString("emergency_phone").equals("null")) {
						pheEdt.setText(jsonobj.getString("emergency_phone"));
					}
					if(!jsonobj.getString("emergency_mobile").equals("null")) {
						mobileEdt.setText(jsonobj.getString("emergency_mobile"));
					}
					if(!jsonobj.getString("emergency_relation").equals("null")) {
						relationToOwnerEdt.setText(jsonobj.getString("emergency_relation"));
					}
					
					
					// Static fields on Add_Pet carry the client id and display name to that
					// screen. For example, "Jane" and "Smith" become "Jane Smith".
					Add_Pet.oid = jsonobj.getString("client_id");
					
					Add_Pet.clientnaem  = jsonobj.getString("firstname")+" "+jsonobj.getString("surname");
					
				}
				
				else if(responsecode.equals("440"))
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(Client_List_Edit_Details.this);
					alert.setTitle("EvneRen");
					alert.setMessage(status);
				
					alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						 
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							BaseActivity.UserLogoutForce(Client_List_Edit_Details.this);
						}
					});
				
					alert.show();
				}
				
				else 
				{
					Comman.CallAlertDialog(Client_List_Edit_Details.this, status);
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		
		/**
		 * Linear scan comparing each spinner item with the string by equals. Duplicates resolve to
		 * the last match, and no match returns 0.
		 */
		private int getIndex(Spinner spinner, String myString)
		{
			 int index = 0;
			
			 for (int i=0;i<spinner.getCount();i++){
			  if (spinner.getItemAtPosition(i).equals(myString)){
			   index = i;
			  }
			 }
			 return index;
		}
		
		
		  public void onBackPressed()
		   {
		 	   Log.d("CDA", "onBackPressed Called");
		 	   // The details list is started before the default back handling and finish close
		 	   // this screen.
		 	   Intent intent = new Intent(Client_List_Edit_Details.this,Client_list_detalis.class);
		 	   startActivity(intent);
		        super.onBackPressed();
		 		finish();
		  }
	
}
