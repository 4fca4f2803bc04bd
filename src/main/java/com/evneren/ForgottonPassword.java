/*
 * Lets a user request a password reset by email, with an option to log out every session.
 * ForgotPassword reads the email field and the checkbox and validates the email. If a connection
 * is present, it shows a progress dialog and starts a worker thread. The worker calls
 * forgotPAssword, which stores the server reply in the shared field result. It then posts
 * mUpdateResults, and on the main thread updateResultsInUI parses that reply and shows the
 * outcome. Both the back text and the back key lead to Login.
 */
package com.evneren;

import Network.network;

import Utils.util;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

 public class ForgottonPassword extends Activity{
	 Button forgot;
	 EditText emailtxt;
	 TextView backtxt;
	 CheckBox cbLogoutFromAll;
	    /**
	     * Created while the activity is constructed on the main thread, so runnables posted from
	     * the worker run where views may be touched.
	     */
	    final Handler mHandler = new Handler();
		/**
		 * result is written by the worker thread and read by updateResultsInUI after the post;
		 * null marks a request that threw.
		 */
		String email,result = "";
		ProgressDialog progDialog;
		 final Runnable mUpdateResults = new Runnable() {
		        public void run() {
		            updateResultsInUI();
		        }
		    };
		  
		  /**
		   * Sent as 1 when the checkbox is ticked and 0 otherwise, and recomputed on every press
		   * so an earlier tick doesn't linger.
		   */
		  Integer logoutFromAll = 0 ;
		  boolean isInternetPresent=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgotton_password);
		initializeViews();
	}
	
	public void initializeViews(){
		forgot=(Button)findViewById(R.id.forgot);
		emailtxt=(EditText)findViewById(R.id.emailtxt);
		backtxt=(TextView)findViewById(R.id.backtxt);
		cbLogoutFromAll=(CheckBox)findViewById(R.id.cb_logoutFromAll);	
		backtxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(ForgottonPassword.this,Login.class);
				startActivity(i);
			}
		});
	}
	
	public void ForgotPassword(View v)
	{	
		email =emailtxt.getText().toString();
		if(cbLogoutFromAll.isChecked()) {
			logoutFromAll = 1 ;
		}else {
			logoutFromAll = 0; 
		}
		
		boolean validEmail = util.isValidEmail(email);
		// Empty is tested before validity, so a blank field gets "Please enter email." rather than
		// the format message, although isValidEmail has already run.
		if(email.equals("")) {
			Comman.CallAlertDialog(ForgottonPassword.this, "Please enter email.");
			emailtxt.requestFocus();
			
		} else if(!validEmail ) {
			Comman.CallAlertDialog(ForgottonPassword.this, "Please enter valid email address.");
			emailtxt.requestFocus();
		} else {
			
			 isInternetPresent = network.isConnectingToInternet(this);
			  if( isInternetPresent ) {
				  // The dialog stays up until updateResultsInUI dismisses it on the main thread.
				  progDialog= ProgressDialog.show(ForgottonPassword.this, "", "Wait...");
				  // The request runs off the UI thread. If it throws, mUpdateResults is posted
				  // with no reply, and tells the user so.
				  new Thread() 
				  {
					  public void run() 
					  {
						  try {
							  forgotPAssword(email,logoutFromAll);
							  mHandler.post(mUpdateResults);
						  } catch (Exception e) {
							  progDialog.dismiss();
							  result = null;
							  mHandler.post(mUpdateResults);
						  }
					  }
				  }.start();
			  }else {
				  AlertDialog.Builder builder = new AlertDialog.Builder(ForgottonPassword.this);
				  builder.setTitle("       No Connection!");
				  builder.setMessage("     Check Network Connection");
				  builder.setPositiveButton("OK",
						  new DialogInterface.OnClickListener() {
					  public void onClick(DialogInterface dialog,
							  int which) {
						  
					  }
				  });
				  builder.show();
			  }	
		}
	 }
	
	   public void forgotPAssword(String email,Integer logoutFlag){

		   // Runs on the worker thread; the reply string is left in result for updateResultsInUI
		   // to parse.
		   result=JsonWebserviceManager.ForgotPassword(email,logoutFlag);
		   
		   Log.e("result",result);
	   }

	   private void updateResultsInUI() 
	   {
		   progDialog.dismiss();
		   if (result == null) {
			   Comman.CallAlertDialog(ForgottonPassword.this, "     Check Network Connection");
			   return;
		   }
		   JSONObject jObject;
		   try {
			   jObject = new JSONObject(result);
			   Log.e("jsonString>>>", jObject.toString());
			   
			   String status = jObject.getString("status");
			   String responsecode = jObject.getString("responsecode");
			   
			   // Success needs both values. For example, status "Ok" with responsecode "1" falls
			   // to the else branch and only shows "Ok" in a plain alert. A missing key throws
			   // JSONException and is reported as a network problem.
			   if(status.equals("Ok") && responsecode.equals("0"))
			   {
				   AlertDialog.Builder builder = new AlertDialog.Builder(this);
					
					builder.setMessage(status);
					// Not cancelable, so the only way out is OK, which opens Login.
					builder.setCancelable(false);
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(ForgottonPassword.this, Login.class);
							startActivity(intent);
						}
					});
					builder.show();
				}
				else
				{
					Comman.CallAlertDialog(ForgottonPassword.this, status);
				}
			   
		} catch (JSONException e) {
			e.printStackTrace();
			Comman.CallAlertDialog(ForgottonPassword.this, "     Check Network Connection");
		}
	 }
	   
	   @Override
		public void onBackPressed() {
			   Log.d("CDA", "onBackPressed Called");
			    // Login is started explicitly before finishing, so back lands on Login whatever
			    // lies beneath on the stack.
			    Intent setIntent = new Intent(ForgottonPassword.this,Login.class);
			    startActivity(setIntent);
		    	super.onBackPressed();
		    	ForgottonPassword.this.finish();
		    }
}
