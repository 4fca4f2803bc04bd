/*
 * Lists the pets of the client whose id is in static Comman.Clients_ID and opens the details of a
 * tapped pet. onCreate starts webService_PetList, which shows a wait dialog, fetches on a worker
 * thread into the result field, and posts mUpdateResults to the main-thread handler.
 * updateResultsInUI parses the reply into PetDetailsData rows for the inner adapter, or shows the
 * server's status instead. A tapped pet reaches Pet_List_details through static Home.petDetail,
 * with Pet_List_details.type set to "0". Both the back text and the back key use static backpress
 * to choose the screen to return to.
 */
package com.evneren;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import database.PetDetailsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pet_Details extends Activity {

	ListView petlist;
	String result;
	TextView errortxt,backtxt;
	ProgressDialog progDialog;
	public ArrayList<PetDetailsData> objList;
	Pet_Details_List details_List;
	/**
	 * It is not assigned in this class. "1" returns to Client_List, "0" to
	 * Client_List_Edit_Details and "2" to Main_Booking, and any other value just closes this
	 * screen.
	 */
	static String backpress="";

	/**
	 * The handler is built on the main thread with the activity, so mUpdateResults runs on the UI
	 * thread.
	 */
	final Handler mHandler = new Handler();


	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			// A screen destroyed while its fetch ran (e.g. rotated) shows nothing more.
			if (!isDestroyed()) updateResultsInUI();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet__details);
		initializeViews();
	
	Log.e("Comman.Clients_ID" , Comman.Clients_ID);
}

	public void initializeViews(){

		petlist=(ListView)findViewById(R.id.petlist);
		errortxt=(TextView)findViewById(R.id.errortxt);
		backtxt=(TextView)findViewById(R.id.backtxt);

		// The fetch starts before the listeners below are set, but its results are applied only
		// through the handler post, which runs after onCreate returns.
		webService_PetList();


		petlist.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		backtxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("CDA", "onBackPressed Called");
				// For example, with backpress "2" Main_Booking is started and then this screen
				// finishes.
				if(backpress.equals("1")){	
					Intent intent=new Intent(Pet_Details.this,Client_List.class);
					startActivity(intent);
				}else if(backpress.equals("0")){
					Intent intent=new Intent(Pet_Details.this,Client_List_Edit_Details.class);
					startActivity(intent);
				}else if(backpress.equals("2")){
					Intent intent=new Intent(Pet_Details.this,Main_Booking.class);
					startActivity(intent);
				}
				
				// finish runs for every value, so an unmatched backpress only closes the screen.
				finish();
			}
		});

	}


	public void webService_PetList(){

		// The dialog is created here on every call, so progDialog is always set once onCreate has
		// run.
		progDialog=ProgressDialog.show(Pet_Details.this, "", "Wait...");
		Thread thr=new Thread(){
			public void run(){
				try{
					Pet_Details_List(Comman.Clients_ID);
					mHandler.post(mUpdateResults);
				}catch (Exception e) {
					e.printStackTrace();
					progDialog.dismiss();
				}
			}
		};
		thr.start();

	}

	/**
	 * This blocks on the network and runs only on the worker thread.
	 */
	public void Pet_Details_List(String Clients_ID){
        result = JsonWebserviceManager.Client_Pet_Details(Clients_ID);
        Log.e("result",result);
	}

	private void updateResultsInUI() {
		// The dialog is dismissed before parsing, so a JSON error still closes it.
		progDialog.dismiss();
		objList=new ArrayList<PetDetailsData>();
		try {
			final JSONObject jsonRootObject = new JSONObject(result);
			Log.e("jsonString>>>", jsonRootObject.toString());
			final String status = jsonRootObject.getString("status");
			String responsecode = jsonRootObject.getString("responsecode");
			// Success needs status "Client pet details" and responsecode "0". The list is then
			// shown and the error text hidden, reversing the last branch below.
			if ((status.equals("Client pet details"))&&(responsecode.equals("0"))) {
				objList.clear();
				petlist.setVisibility(View.VISIBLE);
				errortxt.setVisibility(View.GONE);
				final JSONArray jsonArray = jsonRootObject.getJSONArray("responsepacket");

				for (int i = 0; i < jsonArray.length(); i++) {

					PetDetailsData Pojo=new PetDetailsData();
					final JSONObject jsonObject = jsonArray.getJSONObject(i);
					// The whole JSON object is kept on the pet as well as the copied fields.
					Pojo.setPetJson(jsonObject);
					// A missing key throws JSONException and stops the loop, so no adapter is set
					// and the error is only logged.
					Pojo.setName(jsonObject.getString("name"));
					Pojo.setAge(jsonObject.getString("age"));
					Pojo.setBreed(jsonObject.getString("breed"));
					Pojo.setOid(jsonObject.getString("oid"));
					Pojo.setOwnername(jsonObject.getString("ownername"));
					Pojo.setPet_id(jsonObject.getString("pet_id"));
					Pojo.setOid(jsonObject.getString("oid"));
					Pojo.setSex(jsonObject.getString("sex"));
					Pojo.setPetimage(jsonObject.getString("petimage"));
					Pojo.setStrEmerNum(jsonObject.getString("emr_mobile"));
					Pojo.setStrVet(jsonObject.getString("vet_phone"));
					Pojo.setStrNotes(jsonObject.getString("notes"));
					objList.add(Pojo);
				}

				details_List=new Pet_Details_List(objList);
				petlist.setAdapter(details_List);

				petlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
					@SuppressWarnings("deprecation")
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int poss,
							long arg3) {
						// The static field is set before starting the screen, so the value travels
						// through it rather than through the intent.
						Pet_List_details.type= "0";
						Log.e("poss>>>>" ,Integer.toString(poss));
						TextView selText = (TextView) arg1.findViewById(R.id.petnametxt);
						// The pet is taken from the row tag set in getView and passed through
						// static Home.petDetail.
						Home.petDetail=(PetDetailsData) selText.getTag();
						
						Intent intent=new Intent(Pet_Details.this,Pet_List_details.class);
						startActivity(intent);
						
						
					}
				});


			} 
			else if(responsecode.equals("440")) {
				// For responsecode 440 the server status is shown, and OK calls
				// BaseActivity.UserLogoutForce.
				AlertDialog.Builder builder = new AlertDialog.Builder(Pet_Details.this);
				builder.setTitle("EvneRen");
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						BaseActivity.UserLogoutForce(Pet_Details.this);
					}
				});
				builder.show();
			}
			else{
				// Any other reply hides the list and shows the server's status text in its place.
				petlist.setVisibility(View.GONE);
				errortxt.setVisibility(View.VISIBLE);
				errortxt.setText(status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Adapter over the parsed pets. Rows are recycled, and their child views are cached in a
	 * ViewHolder kept as the row's tag.
	 */
	public class Pet_Details_List extends BaseAdapter {

		private LayoutInflater inflater = null;

		PetDetailsData viewme=new PetDetailsData();

		String friendid;
		Context context;
		ViewHolder holder;
		public ArrayList<PetDetailsData> data; 

		public Pet_Details_List(ArrayList<PetDetailsData> d) { 

			this.data=d; 
			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return data.size();
		}
		@Override
		public Object getItem(int position) {
			// This returns the position, not the pet. Clicks read the pet from the row's tag
			// instead.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final View vi;
			// Only new rows are inflated from the petdetails layout. Recycled rows reuse the
			// holder stored on them.
			if(convertView==null){
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.petdetails, null);
				holder.petnametxt = (TextView) vi.findViewById(R.id.petnametxt);
				holder.breedtxt = (TextView) vi.findViewById(R.id.breedtxt);
				holder.ownername = (TextView) vi.findViewById(R.id.ownername);
				holder.txtvet=(TextView)vi.findViewById(R.id.txtvet);
				holder.txtemer=(TextView)vi.findViewById(R.id.txtemer);
				holder.txtnotes=(TextView)vi.findViewById(R.id.txtnotes);
				vi.setTag(holder);
			}
			else{
				holder=(ViewHolder) convertView.getTag();

				vi=convertView;
			}

			viewme=data.get(position);

			// The click listener in updateResultsInUI reads this tag to find which pet was tapped.
			holder.petnametxt.setTag(viewme);
			holder.petnametxt.setText(viewme.getName());
			holder.breedtxt.setText(viewme.getBreed());
			holder.ownername.setText(viewme.getOwnername());
			holder.txtvet.setText(viewme.getStrVet());
			holder.txtemer.setText(viewme.getStrEmerNum());
			holder.txtnotes.setText(viewme.getStrNotes());
		
			return vi;
		}

		class ViewHolder {
			TextView petnametxt;
			TextView breedtxt;
			TextView ownername;
			TextView txtvet;
			TextView txtemer;
			TextView txtnotes;
		}

		protected void runOnUiThread(Runnable runnable) {

		}
	}
	/**
	 * The back key uses the same backpress mapping as the back text, then finishes.
	 */
	@Override
	public void onBackPressed(){
		Log.d("CDA", "onBackPressed Called");
		if(backpress.equals("1")){
			Intent setIntent = new Intent(Pet_Details.this,Client_List.class);
			startActivity(setIntent);
		}else if(backpress.equals("0")){
			Intent setIntent = new Intent(Pet_Details.this,Client_List_Edit_Details.class);
			startActivity(setIntent);
		}else if(backpress.equals("2")){
			Intent setIntent = new Intent(Pet_Details.this,Main_Booking.class);
			startActivity(setIntent);
		}
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// The wait dialog goes with the screen; a reply that comes later is not shown (see mUpdateResults).
		progDialog.dismiss();
		// progDialog is always set here, because onCreate creates it through webService_PetList.
		super.onDestroy();
	}
	
}
