/*
 * Drives a form screen that either adds a new pet sitter or edits an existing one, chosen by
 * whether Comman.petsittertypeweb equals "edit". In edit mode the sitter id comes from
 * Home.petsitterdata, and the saved details are fetched on a worker thread and then copied into
 * the fields. Saving (the save button or Add_petsitter_info) and deleting work the same way: the
 * form is checked, a worker thread makes a blocking JsonWebserviceManager call that stores the
 * reply in result, and a Runnable is posted to mHandler to read that reply on the main thread. The
 * result string and progDialog are shared between each worker thread and the Runnable it posts.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import database.EditPetSitterData;

import org.json.JSONException;
import org.json.JSONObject;

public class Edit_Pet_sitter extends Activity {
	Spinner titlesepinner;
	private ArrayAdapter<String> titleAdapter ;
	RadioGroup group;
	EditText firstnametxt,surnametxt,addresslinefirst,addresslinesecond,towntxt,countrytxt,postcodetxt,telephonetxt,moblietxt,emailtxt,workphontxt;
	RadioButton selectRadio,subcheck,empcheck;
	/**
	 * Holds the raw JSON reply of the most recent web service call. A worker thread writes it and
	 * the posted Runnable reads it, so each update method reads only the reply of the call that
	 * posted it.
	 */
	String result="";
	LinearLayout addlayout,savelayout;
	Button butsavepetsitter,butaddpetsitter,btuedit,butdeletepetsitter; 
	SharedPreferences shp;
	TextView backtxt,textView1;
	/**
	 * Stays empty in add mode; in edit mode it is filled from the "id" key of Home.petsitterdata's
	 * JSON and sent with every save.
	 */
	String petsitter_id="",email="";
	ProgressDialog progDialog;
	/**
	 * One request object is reused for every save, so each setter call overwrites the values from
	 * the previous attempt.
	 */
	EditPetSitterData obju = new EditPetSitterData();
	boolean isInternetPresent = false;
	SharedPreferences preferences;
	JSONObject objR;

	/**
	 * Created while the activity is constructed on the main thread, so posted Runnables run on
	 * that thread and may touch views.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Shows the details fetched by WebServiceSitterDetails.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}
	};
	/**
	 * Handles the reply to a save (add or edit) once petsitteredit has finished.
	 */
	final Runnable mUpdateResults1 = new Runnable() {
		public void run() {
			updateResultsInUI1();
		}
	};	
	/**
	 * Handles the reply to a delete once petsitterdelete has finished.
	 */
	final Runnable mUpdateResults2 = new Runnable() {
		public void run() {
			updateResultsInUI2();
		}
	};	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit__pet_sitter);
		
		initializeViews();
	}
	
	/**
	 * Binds the views, loads the signed-in user id, and sets up the title spinner, the back link
	 * and the save button. In edit mode it also starts the detail fetch.
	 */
	public void initializeViews()
	{
		shp=PreferenceManager.getDefaultSharedPreferences(Edit_Pet_sitter.this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Falls back to an empty id when nothing is stored under "userid". The value is later
		// copied into every save request.
		Comman.userid = preferences.getString("userid", "");
		
		butdeletepetsitter = (Button)findViewById(R.id.butdeletepetsitter);
		butsavepetsitter = (Button)findViewById(R.id.butsavepetsitter);
		subcheck = (RadioButton)findViewById(R.id.subcheck);
		empcheck = (RadioButton)findViewById(R.id.empcheck);
		group = (RadioGroup)findViewById(R.id.group);
		textView1 = (TextView)findViewById(R.id.textView1);
		titlesepinner = (Spinner)findViewById(R.id.titlesepinner);
		firstnametxt = (EditText)findViewById(R.id.firstnametxt);
		surnametxt = (EditText)findViewById(R.id.surnametxt);
		addresslinefirst = (EditText)findViewById(R.id.addresslinefirst);
		addresslinesecond = (EditText)findViewById(R.id.addresslinesecond);
		towntxt = (EditText)findViewById(R.id.towntxt);
		countrytxt = (EditText)findViewById(R.id.countryedit);
		postcodetxt = (EditText)findViewById(R.id.postcodetxt);
		telephonetxt = (EditText)findViewById(R.id.telephonetxt);
		moblietxt = (EditText)findViewById(R.id.moblietxt);
		workphontxt = (EditText)findViewById(R.id.workphontxt);
		emailtxt = (EditText)findViewById(R.id.emailtxt);
		addlayout = (LinearLayout)findViewById(R.id.addlayout);
		savelayout = (LinearLayout)findViewById(R.id.savelayout);
		butaddpetsitter = (Button)findViewById(R.id.butaddpetsitter);
		backtxt = (TextView)findViewById(R.id.backtxt);
		
		empcheck.setPadding(10, 0, 0, 0);
		subcheck.setPadding(10, 0, 0, 0);
		
		backtxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back goes to the detail screen when editing and to the list screen when adding.
				// This activity is not finished here.
				if(Comman.petsittertypeweb.equals("edit"))
				{
					Intent intent = new Intent(Edit_Pet_sitter.this,Pet_Sitter_detalis.class);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(Edit_Pet_sitter.this,Pet_Sitters.class);
					startActivity(intent);
				}
			}
		});
		
		// The spinner's entries and their order come from Comman.titlesWithNone; updateResultsInUI
		// looks up a saved title's position in this same adapter.
		titleAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Comman.titlesWithNone); 
		titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		titlesepinner.setAdapter(titleAdapter);
		
		// Edit mode shows the save layout and hides the add layout, while add mode does the
		// opposite; which buttons the user sees follows from this.
		if(Comman.petsittertypeweb.equals("edit"))
		{
			textView1.setText("Edit Pet Sitter");
			addlayout.setVisibility(View.GONE);
			savelayout.setVisibility(View.VISIBLE);
			// If the JSON has no "id" key, the exception is only printed, petsitter_id stays
			// empty, and the fetch still runs with that empty id.
			objR=Home.petsitterdata.getPetsitterJson();
			Log.e("objRobjRobjR",objR.toString());
			try {
				petsitter_id=objR.getString("id");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			WebServiceSitterDetails();
		}
		else
		{
			textView1.setText("Add Pet Sitter");
			addlayout.setVisibility(View.VISIBLE);
			savelayout.setVisibility(View.GONE);
		}
		
		// Edit-mode save. The checks run in this order: first name, surname, email (only when one
		// is typed), then role. Each failure shows an alert, and only input that passes every
		// check reaches the network.
		butsavepetsitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				int selectedId=group.getCheckedRadioButtonId();
				// findViewById returns null when no button is checked, because the id is then -1.
				// That is why the selectedId check below has to run before selectRadio.getText is
				// called.
				selectRadio=(RadioButton)findViewById(selectedId);
				
				obju.setFirstname(firstnametxt.getText().toString());
				obju.setSurname(surnametxt.getText().toString());
				obju.setAddress(addresslinefirst.getText().toString());
				obju.setLinetwo(addresslinesecond.getText().toString());
				obju.setTown(towntxt.getText().toString());
				obju.setCountry(countrytxt.getText().toString());
				obju.setPin(postcodetxt.getText().toString());
				obju.setHome(telephonetxt.getText().toString());
				obju.setMobile(moblietxt.getText().toString());
				obju.setEmail(emailtxt.getText().toString());
				obju.setWork(workphontxt.getText().toString());
				obju.setPetsitter_id(petsitter_id);
				obju.setUser_id(Comman.userid);
				obju.setTitle(titlesepinner.getSelectedItem().toString());
				
				
				boolean valid = util.isValidEmail(obju.getEmail());
				
				// Example: a first name of "Ann" with an empty surname passes this check, then
				// stops at the surname alert, and no request is sent.
				if(obju.getFirstname().equals(""))
				{
					Comman.CallAlertDialog(Edit_Pet_sitter.this, "Please enter first name.");
					firstnametxt.requestFocus();
					return;
				}
				// The branches are chained with else-if, so an empty surname skips both the email
				// and role branches and nothing is sent.
				if(obju.getSurname().equals(""))
				{
					Comman.CallAlertDialog(Edit_Pet_sitter.this, "Please enter surn name.");
					surnametxt.requestFocus();
				}
				else if(!obju.getEmail().equals(""))
				{
					if(!valid)
					{
						Comman.CallAlertDialog(Edit_Pet_sitter.this, "Please enter valid email address.");
						emailtxt.requestFocus();
					
					}
					else
					{
						// RadioGroup.getCheckedRadioButtonId gives -1 when nothing is checked, so
						// this catches a missing role.
						if(selectedId<=0){
							Comman.CallAlertDialog(Edit_Pet_sitter.this, "Please select role");
							return;
						}
						obju.setRole(selectRadio.getText().toString());
						Comman.petsitterrole=selectRadio.getText().toString();
						
						
						// The request starts only when the network helper reports a connection.
						// Otherwise the click ends with no request and no dialog.
						isInternetPresent=network.isConnectingToInternet(Edit_Pet_sitter.this);
						if (isInternetPresent)
						{
							progDialog = ProgressDialog.show(Edit_Pet_sitter.this, "", "Wait...");
							// The call blocks on the network, so it runs off the main thread.
							// mUpdateResults1 is posted only after result has been written.
							new Thread() {
								public void run() {
									try{
										
										petsitteredit(obju);
										mHandler.post(mUpdateResults1);
										}catch(Exception e){
											progDialog.dismiss();
										}
									}
								}.start();
						}
						
					}
				}
				else
				{
					// This branch handles an empty email, which skips format validation; the role
					// check and the request are the same as in the branch above.
					if(selectedId<=0){
						Comman.CallAlertDialog(Edit_Pet_sitter.this, "Please select role");
						return;
					}
					obju.setRole(selectRadio.getText().toString());
					Comman.petsitterrole=selectRadio.getText().toString();
					
					isInternetPresent=network.isConnectingToInternet(Edit_Pet_sitter.this);
					if (isInternetPresent)
					{
						progDialog = ProgressDialog.show(Edit_Pet_sitter.this, "", "Wait...");
						new Thread() {
							public void run() {
								try{
									petsitteredit(obju);
									mHandler.post(mUpdateResults1);
									}catch(Exception e){
										progDialog.dismiss();
									}
								}
							}.start();
					
					}
				}
		    }
		});
	}
	
	
	
	/**
	 * Starts the edit-mode fetch. The progress dialog shown here is dismissed by
	 * updateResultsInUI, or in the catch block if the call throws.
	 */
	public void WebServiceSitterDetails()
	{
		isInternetPresent=network.isConnectingToInternet(Edit_Pet_sitter.this);
		if (isInternetPresent)	
		{
			progDialog = ProgressDialog.show(Edit_Pet_sitter.this, "", "Wait...");
			new Thread() {
				public void run() {
					try{
						// Sets the shared edit flag before the fetch so that other screens reading
						// Comman.petsittertype see edit mode.
						Comman.petsittertype="edit";
						petsitterdetalis(petsitter_id);
						mHandler.post(mUpdateResults);
					}catch(Exception e){
						progDialog.dismiss();
						}
					}
				}.start();
		}
	}

	/**
	 * Runs on the worker thread and leaves the reply in result for updateResultsInUI.
	 */
	public void petsitterdetalis(String petsitterid)
	{
		result=JsonWebserviceManager.petsitterdetails(petsitterid);
		Log.e("result", result);
	}	

	/**
	 * Fills the form only when status is "Petsitters details" and responsecode is "0"; any other
	 * reply shows its status text in an alert. JSONObject.getString throws when a key is missing,
	 * so one absent field stops all of the fills after it.
	 */
	private void updateResultsInUI() {
		progDialog.dismiss();
		JSONObject jsonChildnode;
		try {
			JSONObject json = new JSONObject(result);
			Log.e("jsonString>>>",json.toString());
			String status=json.getString("status");
			String responsecode=json.getString("responsecode");
		
			if(status.equals("Petsitters details") && responsecode.equals("0"))
			{
				jsonChildnode = json.getJSONObject("responsepacket");
				
				firstnametxt.setText(jsonChildnode.getString("firstname"));
				surnametxt.setText(jsonChildnode.getString("surname"));
				String title=jsonChildnode.getString("title");
				if(!title.equals(null))
				{
					// ArrayAdapter.getPosition gives -1 when the title is not one of the
					// Comman.titlesWithNone entries.
					int spinnerPosition = titleAdapter.getPosition(title);
					titlesepinner.setSelection(spinnerPosition);
				}
				addresslinefirst.setText(jsonChildnode.getString("address"));
				addresslinesecond.setText(jsonChildnode.getString("linetwo"));
				towntxt.setText(jsonChildnode.getString("town"));
				countrytxt.setText(jsonChildnode.getString("country"));
				postcodetxt.setText(jsonChildnode.getString("pin"));
				telephonetxt.setText(jsonChildnode.getString("home"));
				workphontxt.setText(jsonChildnode.getString("work"));
				moblietxt.setText(jsonChildnode.getString("mobile"));
				emailtxt.setText(jsonChildnode.getString("email"));
				
				email=jsonChildnode.getString("email");
				// Only "employed" and "subcontracted" check a button; any other role leaves the
				// radio group as it was, so the save checks will ask for a role.
				String roles=jsonChildnode.getString("role");
				if(roles.equals("employed"))
				{
					empcheck.setChecked(true);
				}
				else if(roles.equals("subcontracted"))
				{
					subcheck.setChecked(true);
				}
			}
			else
			{
				Comman.CallAlertDialog(Edit_Pet_sitter.this, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Used for both adding and editing; the request body comes entirely from objuu, including the
	 * petsitter_id that may be empty.
	 */
	public void petsitteredit(EditPetSitterData objuu)
	{
		result=JsonWebserviceManager.petsitteredit(objuu);
		Log.e("result", result);
	}
	
	/**
	 * Picks the next screen from the server's status text rather than from the screen's mode:
	 * "updated" leads to the detail screen and "added" to the list screen. Both dialogs cannot be
	 * cancelled, so only the button leaves them.
	 */
	private void updateResultsInUI1() {
		progDialog.dismiss();
		try {
			JSONObject json = new JSONObject(result);
			Log.e("jsonString>>>",json.toString());
			String status=json.getString("status");
			String responsecode=json.getString("responsecode");
		
			// Both the exact status string and a responsecode of "0" must match; a "0" with any
			// other status falls through to the plain alert.
			if(status.equals("Pet sitter updated successfully.") && responsecode.equals("0"))
			{
				AlertDialog.Builder altert = new AlertDialog.Builder(Edit_Pet_sitter.this);
		    	altert.setCancelable(false);
		    	altert.setMessage(status);
				altert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Edit_Pet_sitter.this,Pet_Sitter_detalis.class);
						startActivity(intent);
					}
				});
		    	altert.show();
			}
			else if( status.equals("Pet sitter added successfully.") && responsecode.equals("0"))
			{
				AlertDialog.Builder altert = new AlertDialog.Builder(Edit_Pet_sitter.this);
		    	altert.setCancelable(false);
		    	altert.setMessage(status);
				altert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Edit_Pet_sitter.this,Pet_Sitters.class);
						startActivity(intent);
					}
				});
				altert.show();
			}
			else
			{
				Comman.CallAlertDialog(Edit_Pet_sitter.this, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Add-mode save, with the View-argument signature Android needs for a layout onClick handler.
	 * The checks match the save button's, but each failure returns at once instead of relying on
	 * else-if chaining.
	 */
	public void Add_petsitter_info(View v)
	{
		int selectedId=group.getCheckedRadioButtonId();
		selectRadio=(RadioButton)findViewById(selectedId);
		
		obju.setFirstname(firstnametxt.getText().toString());
		obju.setSurname(surnametxt.getText().toString());
		obju.setAddress(addresslinefirst.getText().toString());
		obju.setLinetwo(addresslinesecond.getText().toString());
		obju.setTown(towntxt.getText().toString());
		obju.setCountry(countrytxt.getText().toString());
		obju.setPin(postcodetxt.getText().toString());
		obju.setHome(telephonetxt.getText().toString());
		obju.setMobile(moblietxt.getText().toString());
		obju.setEmail(emailtxt.getText().toString());
		obju.setWork(workphontxt.getText().toString());
		obju.setPetsitter_id(petsitter_id);
		obju.setUser_id(Comman.userid);
		obju.setTitle(titlesepinner.getSelectedItem().toString());
		
		
		boolean valid = util.isValidEmail(obju.getEmail());
		
		if(obju.getFirstname().equals(""))
		{
			Comman.CallAlertDialog(Edit_Pet_sitter.this, "Please enter first name.");
			firstnametxt.requestFocus();
			return;
		}
		// An empty email is allowed here; format is checked only when something has been typed.
		if(obju.getSurname().equals(""))
		{
			Comman.CallAlertDialog(Edit_Pet_sitter.this, "Please enter surname.");
			surnametxt.requestFocus();
			return;
		}
		
		else if(!obju.getEmail().equals("") && !valid){
			
			Comman.CallAlertDialog(Edit_Pet_sitter.this, "Please enter valid email address.");
			emailtxt.requestFocus();
			return;
		}
		
		// Still needed after the checks above, because selectRadio is null when no role is chosen.
		if(selectedId<=0){
			Comman.CallAlertDialog(Edit_Pet_sitter.this, "Please select role");
			return;
		}
		obju.setRole(selectRadio.getText().toString());
		Comman.petsitterrole=selectRadio.getText().toString();
		
		isInternetPresent=network.isConnectingToInternet(Edit_Pet_sitter.this);
		if (isInternetPresent)
		{
			progDialog = ProgressDialog.show(Edit_Pet_sitter.this, "", "Wait...");
			new Thread() {
				public void run() {
					try{
						
						petsitteredit(obju);
						mHandler.post(mUpdateResults1);
						}catch(Exception e){
							progDialog.dismiss();
						}
					}
				}.start();
		}
	}
	
	/**
	 * Asks for confirmation before deleting. The delete runs without a network check or a progress
	 * dialog, which is why updateResultsInUI2 has nothing to dismiss.
	 */
	public void Delet_pet_sitter(View v)
	{
		AlertDialog.Builder altert = new AlertDialog.Builder(Edit_Pet_sitter.this);
		altert.setTitle("Are you sure you want to delete this pet sitter and all the bookings for this as well?");
		altert.setCancelable(false);
		altert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				new Thread(new Runnable() {
					public void run() {
						try {
					    	// The id is read again from Home.petsitterdata on the worker thread
					    	// rather than taken from the field set in initializeViews.
					    	objR=Home.petsitterdata.getPetsitterJson();
					    	Log.e("objRobjRobjR",objR.toString());
					    	try {
								petsitter_id=objR.getString("id");
								// If reading "id" throws, neither the delete nor the posted result
								// handler runs, and the user sees no response.
								petsitterdelete(petsitter_id);
								mHandler.post(mUpdateResults2);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
		
		// An empty listener still closes the dialog, because AlertDialog buttons dismiss it by
		// default.
		altert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		altert.show();
	}
	
	/**
	 * Runs on the worker thread and leaves the reply in result for updateResultsInUI2.
	 */
	public void petsitterdelete(String petsitterid)
	{
		result=JsonWebserviceManager.petsitterdelete(petsitterid);
		Log.e("result", result);
	}
	
	/**
	 * Treats the delete as done only when the status is "Pet sitter deleted successfully" and
	 * responsecode is "0"; otherwise it shows the server's status text.
	 */
	private void updateResultsInUI2() {
		try {
			JSONObject json = new JSONObject(result);
			Log.e("jsonString>>>",json.toString());
			String status=json.getString("status");
			String responsecode=json.getString("responsecode");
		
			if(status.equals("Pet sitter deleted successfully") && responsecode.equals("0"))
			{
				AlertDialog.Builder altert = new AlertDialog.Builder(Edit_Pet_sitter.this);
		    	altert.setMessage(status);
		    	altert.setCancelable(false);
				altert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Edit_Pet_sitter.this,Pet_Sitters.class);
						startActivity(intent);
						// Finishing here takes this screen out of the back stack, so Back from the
						// list screen does not return to a sitter that has been deleted.
						finish();
					}
				});
				altert.show();
			}
			else{
				Comman.CallAlertDialog(Edit_Pet_sitter.this, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
