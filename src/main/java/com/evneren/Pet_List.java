/*
 * Lets the user tick which pets of client Comman.Clients_ID are kept as selections, held in two
 * static lists. On create a worker thread fetches the client's pets into result and posts
 * mUpdateResults to the main-thread handler. The reply is turned into Pet_List_Data rows, each
 * pre-ticked when its id is already in Comman.client_Pet_list_id. Ticking a row appends its name
 * and id to Comman.client_Pet_list and Comman.client_Pet_list_id, and unticking removes both at
 * the id's index, so the two lists stay parallel. The done text keeps the selections, while back
 * clears them. Both then open Client_Booking_edit.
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import database.Pet_List_Data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pet_List extends Activity {

	ListView  Pet_list;
	public ArrayList<Pet_List_Data> objList;
	ProgressDialog progDialog;
	/**
	 * The handler is created on the main thread with the activity, so posted results are applied
	 * on the UI thread.
	 */
	final Handler mHandler = new Handler();
	String result="";
	Pet_ListData listData;
	TextView donetxt;
	boolean[] thumbnailsselection;
	 int count;
	JSONObject objR;
	ArrayList<Boolean> positionArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet__list);
		
		Pet_list = (ListView)findViewById(R.id.Pet_list);
		donetxt = (TextView)findViewById(R.id.donetxt);
		
		pet_List_webservice();
		
		donetxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Comman.Backnull is set to true only on this path; the back key leaves it
				// unchanged.
				Comman.Backnull =true;
				Intent intent = new Intent(Pet_List.this,Client_Booking_edit.class);
				startActivity(intent);
				finish();
				
			}
		});
		
	}
	
	public void DoneSelect(View v){
		// Shows the kept pet names using the list's toString, for example "[a, b]".
		Toast.makeText(Pet_List.this, ""+Comman.client_Pet_list, Toast.LENGTH_LONG).show();
	}


public void pet_List_webservice(){
	
		// The dialog is created here, so progDialog is set before onDestroy can run.
		progDialog=ProgressDialog.show(Pet_List.this, "", "Wait...");
		Thread thr=new Thread(){
			public void run(){
				try{
					Pet_dropDown(Comman.Clients_ID);
					mHandler.post(mUpdateResults);
				}catch (Exception e) {
					// On a failed fetch nothing is posted, and the list stays empty.
					e.printStackTrace();
					progDialog.dismiss();
				}
			}
		};
		thr.start();

	}
	
	public void Pet_dropDown(String clients_ID){
        // This blocks on the network and runs only on the worker thread.
        result = JsonWebserviceManager.PetsLists(clients_ID);
        Log.e("result",result);

	
	}
	
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			// A screen destroyed while its fetch ran (e.g. rotated) shows nothing more.
			if (!isDestroyed()) updateResultsInUI();
		}
	};	
	
	private void updateResultsInUI() {
		objList=new ArrayList<Pet_List_Data>();
		// The dialog is dismissed before parsing, so malformed JSON still closes it.
		progDialog.dismiss();
		JSONObject jsonRootObject;

		try {
			jsonRootObject = new JSONObject(result);
			Log.e("jsonString>>>", jsonRootObject.toString());
			final String status = jsonRootObject.getString("status");
			String responsecode = jsonRootObject.getString("responsecode");
			objList.clear();
			// Besides success and responsecode 440, every other reply shows nothing at all.
			if(status.equals("Pets list") && responsecode.equals("0")) {

				final JSONArray jsonArray = jsonRootObject.getJSONArray("responsepacket");

				for(int i=0;i<jsonArray.length();i++){

					final JSONObject jsonObject= jsonArray.getJSONObject(i);

						Pet_List_Data data=new Pet_List_Data();

						data.setPetname(jsonObject.getString("name"));
						// Here the pet id comes from the "id" key. A missing key throws and leaves
						// the list without an adapter.
						data.setPetname_id(jsonObject.getString("id"));
						// A row starts ticked when its pet is among the kept selections.
						data.setSelected(Comman.client_Pet_list_id.contains(data.getPetname_id()));
					objList.add(data);
				}

				listData=new Pet_ListData (objList);
				Pet_list.setAdapter(listData);


			}else if(responsecode.equals("440")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Pet_List.this);
				builder.setTitle("EvneRen");
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// For 440 the server status is shown, and OK calls
						// BaseActivity.UserLogoutForce.
						BaseActivity.UserLogoutForce(Pet_List.this);
					}
				});
				builder.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
	}
	
	
/**
 * Adapter whose checkboxes edit both each row's selected flag and the static selection lists.
 */
public class Pet_ListData extends BaseAdapter {

	private LayoutInflater inflater = null;
	Pet_List_Data viewme=new Pet_List_Data();
	String friendid;
	Context context;
	public ArrayList<Pet_List_Data> data; 
	boolean[] itemChecked;
	public Pet_ListData(ArrayList<Pet_List_Data> d) { 

		this.data=d; 
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 itemChecked = new boolean[data.size()];
	}
	
	
	
	@Override
	public int getCount() {
		return data.size();
	}  
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final View pt;
		
		final ViewHolder holder;
		 
		// Only new rows are inflated. Recycled rows reuse the holder stored as their tag.
		if(convertView==null){
			holder = new ViewHolder();
			pt = inflater.inflate(R.layout.pet_list, null);
			holder.petname=(TextView)pt.findViewById(R.id.petname);
			holder.checkBox = (CheckBox)pt.findViewById(R.id.checkBox);
			pt.setTag(holder);
		}
		else{
			holder=(ViewHolder)convertView.getTag();
			
			pt=convertView;
		}
		
		
		
		  viewme=data.get(position);
		  
		  
		  holder.petname.setText(viewme.getPetname());
		  
		  // the tag carries the row position for the listener
		  holder.checkBox.setTag(position);
		  // The tick is bound from the data with no listener attached, so binding changes no selection.
		  holder.checkBox.setOnCheckedChangeListener(null);
		  holder.checkBox.setChecked(viewme.isSelected());
		  holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Pet_List_Data dataObj=new Pet_List_Data();
				// The position is read from the tag when the event fires, so a recycled checkbox
				// reports the row it currently shows.
				int ppositon=(Integer) buttonView.getTag();
				System.out.println("getPetname"+String.valueOf(data.get(ppositon)));
				
				 Pet_List_Data pet = data.get(ppositon);
				 // The tick is stored on the data object, so it survives row recycling and
				 // rebinding.
				 pet.setSelected(isChecked);
				if (isChecked == true) {
					
					  String pet_name = pet.getPetname();
					  String pet_id = pet.getPetname_id();
					 
					
					// Name and id are appended together, so they share one index in the two lists.
					Comman.client_Pet_list.add(pet_name);
					Comman.client_Pet_list_id.add(pet_id);
					
					Log.e("Comman.client_Pet_list_id", Comman.client_Pet_list_id.toString());
					Log.e("Comman.client_Pet_list" , Comman.client_Pet_list.toString());
					
				} else {

					
					String pet_name = pet.getPetname();
					String pet_id = pet.getPetname_id();
					
					// Both entries are removed at the id's index to keep the lists parallel. For
					// example, ids [7, 9] with names [a, b]: unticking 9 finds index 1 and leaves
					// [7] and [a].
					int index = Comman.client_Pet_list_id.indexOf(pet_id);
					if (index >= 0) {
						Comman.client_Pet_list.remove(index);
						Comman.client_Pet_list_id.remove(index);
					}
					
					Log.e("Comman.client_Pet_list_id", Comman.client_Pet_list_id.toString());
					Log.e("Comman.client_Pet_list" , Comman.client_Pet_list.toString());
				}
				
			}
		});

		return pt;
	}
	class ViewHolder {
		TextView petname;
		CheckBox checkBox;
	}



	protected void runOnUiThread(Runnable runnable) {
		
	}

	
}
@Override
public void onBackPressed() {
	Log.d("CDA", "onBackPressed Called");
	// Back discards every kept selection, including ones made before this screen opened.
	Comman.client_Pet_list.clear();
	Comman.client_Pet_list_id.clear();
	Intent setIntent = new Intent(Pet_List.this,Client_Booking_edit.class);
	startActivity(setIntent);
	super.onBackPressed();
	finish();
}

@Override
protected void onDestroy() {
	// The wait dialog goes with the screen; a reply that comes later is not shown (see mUpdateResults).
	progDialog.dismiss();
	super.onDestroy();
}

}
