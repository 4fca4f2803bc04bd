/*
 * Shows the signed-in user's pet sitters in a list fetched from the web service. On creation it
 * copies the saved user id into Comman.userid and, when a connection exists, shows a progress
 * dialog while a background thread stores the raw reply in the shared result field. The reply is
 * then posted to the main thread through mHandler, parsed into Pet_Sitter_data records and bound
 * to the Pet_sitter_List adapter. A tapped row opens the detail screen only when the pet-sitters
 * view permission equals 1, passing the sitter through the static Home.petsitterdata.
 */
package com.evneren;

import Network.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evneren.utilies.Utils_2;

import database.Pet_Sitter_data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pet_Sitters extends Activity {
	ListView Pet_sitterList;
	TextView addsitter;
	SharedPreferences shp;
	ProgressDialog progDialog;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from the
	 * worker thread run on the UI thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Written by the worker thread and read by updateResultsInUI; the handler post happens after
	 * the write, so the UI side sees the finished reply.
	 */
	String result = "";
	public  ArrayList<Pet_Sitter_data> objList;
	Pet_sitter_List adpter;
	TextView errortxt;
	boolean isInternetPresent = false;
	SharedPreferences preferences;
	TextView menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet__sitters);
		initializeViews();
	}

	public void initializeViews (){
		shp = PreferenceManager.getDefaultSharedPreferences(this);
		preferences = PreferenceManager
				.getDefaultSharedPreferences(Pet_Sitters.this);
		// Falls back to an empty string when no user id has been saved; WebServiceSitters sends
		// this static value.
		Comman.userid = preferences.getString("userid", "");
		Pet_sitterList=(ListView)findViewById(R.id.Pet_sitterList);
		addsitter=(TextView)findViewById(R.id.addsitter);
		errortxt=(TextView)findViewById(R.id.errortxt);
		menu=(TextView)findViewById(R.id.menu);
		WebServiceSitters();
		addsitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sets the shared mode flag to "add" before opening the edit screen.
				Comman.petsittertypeweb="add";
				Intent add=new Intent(Pet_Sitters.this,Edit_Pet_sitter.class);
				startActivity(add);
				
			}
		});
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent homee = new Intent(Pet_Sitters.this,Home.class);
				startActivity(homee);
			}
		});
	}
	/**Start Web service calling
	 * 
	 */
	public void WebServiceSitters(){
		isInternetPresent = network.isConnectingToInternet(this);
		// When offline nothing is fetched and no message is shown, so the list stays empty.
		if(isInternetPresent){
			progDialog= ProgressDialog.show(Pet_Sitters.this, "", "Wait...");
			Thread thread = new Thread(){
				@Override
				public void run() {
					try {
						petsittersListing(Comman.userid);
						// Posted only after the blocking call returns, so updateResultsInUI never
						// runs before result is filled.
						mHandler.post(mUpdateResults);

					} catch (Exception e) {
						e.printStackTrace();
						progDialog.dismiss();
					}
				}
			};
			thread.start(); 
		}
	}
	/**Call web service
	 * @param user_id
	 */
	public void petsittersListing(String user_id){
		result = JsonWebserviceManager.PetsittersListing(user_id);
		Log.e("result", result);
	}
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}
	};

	private void updateResultsInUI() {
		// Rebuilt on every reply, so a later load replaces the previous rows rather than adding to
		// them.
		objList=new ArrayList<Pet_Sitter_data>();
		progDialog.dismiss();
		try {
			JSONObject jObject = new JSONObject(result);
			Log.e("jsonString>>>", jObject.toString());
			String status=jObject.getString("status");
			String rescode=jObject.getString("responsecode");
			// Both checks must pass; any other status text, such as a server error, is shown in
			// errortxt instead of a list.
			if(status.equals("Petsitters list") && rescode.equals("0"))
			{
				JSONArray jArray=jObject.getJSONArray("responsepacket");
				for(int i=0;i<jArray.length();i++){
					JSONObject json_data = jArray.getJSONObject(i);
					Pet_Sitter_data sitter=new Pet_Sitter_data ();
					sitter.setPetsitterJson(json_data);
					String address=json_data.getString("address");
					// An empty address is shown as "N/A", so a row never has a blank second line.
					if(address.equals("")){
						sitter.setAddress("N/A");
					}
					else{
						sitter.setAddress(json_data.getString("address"));
					}
					sitter.setId(json_data.getString("id"));
					sitter.setName(json_data.getString("name"));
					objList.add(sitter);
				}	
				adpter=new Pet_sitter_List(objList);
				Pet_sitterList.setAdapter(adpter);
				Pet_sitterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Rows are tappable for everyone, but only a stored permission value of 1
						// opens the details; any other value shows the access-denied toast.
						if(Utils_2.getSharedPrefernceData(Pet_Sitters.this).getPetSittersView() == 1){
						// The record comes from the tag that getView set on the name TextView of
						// the tapped row.
						Home.petsitterdata=(Pet_Sitter_data) ((TextView)arg1.findViewById(R.id.petsittername)).getTag();
						Intent detail=new Intent(Pet_Sitters.this,Pet_Sitter_detalis.class);
						startActivity(detail);
						}
						else{
							Toast.makeText(Pet_Sitters.this, getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}		
			else{
				errortxt.setVisibility(View.VISIBLE);
				errortxt.setText(status);
			}

		} catch (JSONException e) {
			// A malformed reply is only logged, so the user sees an empty list with no message.
			e.printStackTrace();
		}
	}
	public void Add_Pet_Sitter(View view){

	}

	public class Pet_sitter_List extends BaseAdapter{
		public ArrayList<Pet_Sitter_data> data;
		private LayoutInflater inflater=null;
		String friendid;
		Context context;
		/**
		 * Reassigned to the current row's record on each getView call, so it only holds the last
		 * bound item.
		 */
		Pet_Sitter_data viewme =new Pet_Sitter_data();
		public Pet_sitter_List(ArrayList<Pet_Sitter_data> d) {
			data = d;
			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {

			return data.size();
		}

		@Override
		public Object getItem(int arg0) {

			return arg0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi=convertView;
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; recycled rows reuse the
			// holder stored in their tag.
			if(convertView==null)
			{
				holder=new ViewHolder();
				vi = inflater.inflate(R.layout.petsitter, null);
				holder.petsittername=(TextView)vi.findViewById(R.id.petsittername);
				holder.petsitteradder=(TextView)vi.findViewById(R.id.petsitteradder);
				vi.setTag(holder);
			}
			else
				holder=(ViewHolder)vi.getTag();
			viewme=data.get(position);
			// The name view carries its row's record so the item click listener can recover it
			// from the clicked view.
			holder.petsittername.setTag(viewme);
			holder.petsittername.setText(viewme.getName());
			holder.petsitteradder.setText(viewme.getAddress());
			return vi;
		}
		class ViewHolder{
			TextView petsittername;
			TextView petsitteradder;
		}
		protected void runOnUiThread(Runnable runnable) {

		}

	}

	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		// Back always opens Home before this screen is finished.
		Intent k = new Intent(Pet_Sitters.this,Home.class);
		startActivity(k);
		super.onBackPressed();  
		finish();
	}

}
