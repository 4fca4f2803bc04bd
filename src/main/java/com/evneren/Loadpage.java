/*
 * Displays one server-provided HTML page in a WebView, chosen by static fields that the launching
 * screen sets. initializeViews shows the title and picks a text size from the display size. If
 * connected, it fetches the page on a worker thread and wires the back text. updateResultsInUI
 * takes responsepacket.content from the reply and loads it as HTML. backpressString chooses where
 * back goes: "0" leads to Login and "1" to Help.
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
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Loadpage extends Activity {
	TextView labletxt,backtxt;
	 WebView webview;
	 ProgressDialog progDialog; 
	 String result = "",screenWidth,screenHeight;
	 final Handler mHandler = new Handler();
	 /**
	  * Set by the caller before startActivity. Because they outlive instances, a launch that skips
	  * one inherits the previous value.
	  */
	 static String pagename="",lablename="",backpressString="";
	 boolean isInternetPresent=false;
	 final Runnable mUpdateResults = new Runnable() {
	        public void run() {
	            updateResultsInUI();
	        }
	    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loadpage);
		initializeViews();
	}
	
	public void initializeViews(){
		Log.e("backpressString",backpressString);
		labletxt=(TextView)findViewById(R.id.labletxt);
		backtxt=(TextView)findViewById(R.id.backtxt);
		labletxt.setText(lablename);
		
		
		Display display = getWindowManager().getDefaultDisplay();
		// The raw pixel size of the default display, converted to strings for the exact-match test
		// below.
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();  // deprecated
		
		screenWidth = Integer.toString(width);
		screenHeight = Integer.toString(height);
		
		System.out.println("widthwidthwidthwidth"+width);
		System.out.println("heightheightheightheight"+height);
		
		 webview =(WebView)findViewById(R.id.webview); 
		 webview.setBackgroundColor(0x3E5D93);
		 final WebSettings settings = webview.getSettings();
		 
		 // Only the exact sizes 800x1205 and 600x1024 get LARGER text; for example, 800x1280 or
		 // 1024x600 gets NORMAL.
		 if(screenWidth.equals("800") && screenHeight.equals("1205")){
				settings.setTextSize(WebSettings.TextSize.LARGER);
			}else if(screenWidth.equals("600") && screenHeight.equals("1024")){
				settings.setTextSize(WebSettings.TextSize.LARGER);
			}else{
				settings.setTextSize(WebSettings.TextSize.NORMAL);
			}
		 
		 // Without a connection nothing is fetched, and the WebView stays blank behind the dialog.
		 isInternetPresent = network.isConnectingToInternet(this); 
		 if( isInternetPresent ) {
			  progDialog= ProgressDialog.show(this, "", "Wait...");
			  new Thread() 
			  {
				  public void run() 
				  {
					  try {
						  // If the fetch throws, mUpdateResults is posted with no reply and tells
						  // the user so; the WebView stays empty.
						  Page(pagename);
						  mHandler.post(mUpdateResults);
					  } catch (Exception e) {
						  progDialog.dismiss();
						  result = null;
						  mHandler.post(mUpdateResults);
					  }
				  }
			  }.start();
		 }else{
			 AlertDialog.Builder builder = new AlertDialog.Builder(Loadpage.this);
			  builder.setTitle("       No Connection!");
			  builder.setMessage("     Check Network Connection");
			  builder.setPositiveButton("Ok",
					  new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog,
						  int which) {
					  
				  }
			  });
			  builder.show();
		 }
		 
		 
		 backtxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			
					// Any value other than "0" or "1" leaves the back text doing nothing.
					if(backpressString.equals("0")){
						
						Intent i=new Intent(Loadpage.this,Login.class);
						startActivity(i);
						finish();
						
					}else if(backpressString.equals("1")){
						
						Intent i=new Intent(Loadpage.this,Help.class);
						startActivity(i);
						finish();
					}
					
				}
		});
	}
	
	public void Page(String page){

		// Runs on the worker thread; pagename selects the page, and the reply is left in result.
		result=JsonWebserviceManager.Page(page);
		Log.e("result",result);
	}

	private void updateResultsInUI() 
	{
		progDialog.dismiss();
		if (result == null) {
			Comman.CallAlertDialog(Loadpage.this, "     Check Network Connection");
			return;
		}
		 JSONObject jObject;
		try {
			jObject = new JSONObject(result);
    	    Log.e("jsonString>>>", jObject.toString());
    	    
    	    // A reply without responsepacket or content throws JSONException, which is only
    	    // printed, so the WebView stays empty and no message is shown.
    	    JSONObject responsePacket=jObject.getJSONObject("responsepacket");
        	String content=responsePacket.getString("content");
        	
        	Log.e("contentcontent",content);
        	
          	// load html data as it is: loadData would read '%' and '#' in it as URL escapes
          	 webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	    	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		
			// Each branch starts its target and finishes, so the screen beneath is not shown; any
			// other value ignores the back key entirely.
			if(backpressString.equals("0")){
				
				Intent i=new Intent(Loadpage.this,Login.class);
				startActivity(i);
				finish();
				super.onBackPressed();
				finish();
			}else if(backpressString.equals("1")){
				
				Intent i=new Intent(Loadpage.this,Help.class);
				startActivity(i);
				finish();
				super.onBackPressed();
				finish();
			}
	    	
	    }
}
