/*
 * Shows a help menu whose four entries each open Loadpage with a different page, and whose menu
 * text returns to Home. Each entry sets three static fields on Loadpage: its title, the page key
 * it fetches, and "1" as the back target. It then starts that activity. Loadpage reads these
 * statics when it starts, so they must be set before startActivity.
 */
package com.evneren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class Help extends Activity{
	TextView howtotxt,abouttxt,contacttxt,termstxt,menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		initializeViews();
	
	}
	
	public void initializeViews(){
		howtotxt=(TextView)findViewById(R.id.howtotxt);
		abouttxt=(TextView)findViewById(R.id.abouttxt);
		contacttxt=(TextView)findViewById(R.id.contacttxt);
		termstxt=(TextView)findViewById(R.id.termstxt);
		menu=(TextView)findViewById(R.id.menu);
		
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(Help.this,Home.class);
				startActivity(i);
			}
		});
		
		howtotxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Statics, not Intent extras, carry the page choice to Loadpage. They are read in
				// its initializeViews, so the order set-then-start matters.
				Loadpage.lablename="How to use this app";
				Loadpage.pagename="howtouse";
				// "1" makes Loadpage's back text and back key return to Help rather than to Login.
				Loadpage.backpressString="1";
				Intent i=new Intent(Help.this,Loadpage.class);
				startActivity(i);
			}
		});
		
		abouttxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Loadpage.lablename="About Us";
				Loadpage.backpressString="1";
				Loadpage.pagename="aboutus";
				Intent i=new Intent(Help.this,Loadpage.class);
				startActivity(i);
			}
		});
		
		contacttxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Loadpage.lablename="Contact us";
				Loadpage.backpressString="1";
				Loadpage.pagename="contact";
				Intent i=new Intent(Help.this,Loadpage.class);
				startActivity(i);
			}
		});
		
		termstxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Loadpage.lablename="Terms and Conditions";
				Loadpage.pagename="terms";
				Loadpage.backpressString="1";
				Intent i=new Intent(Help.this,Loadpage.class);
				startActivity(i);
			}
		});
	}

	public void How_To_Use(View v)
	{
		
	}
	
	public void About_US(View v)
	{
		
	}
	
	public void Contact_Us(View v)
	{
		
	}
	
	public void Trems_Conditions(View v)
	{
		
	}
	
	@Override
	public void onBackPressed() {
		   Log.d("CDA", "onBackPressed Called");
		    // Back always goes to Home by starting it explicitly, then finishes this screen.
		    Intent setIntent = new Intent(Help.this,Home.class);
		    startActivity(setIntent);
	    	super.onBackPressed();
	    	Help.this.finish();
	    }
}
