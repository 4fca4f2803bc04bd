/*
 * Shows the signed-in user's pets in a list and lets the user open one or start adding a new one.
 * On create it stores the saved user id in Comman.userid and checks for a connection; with none it
 * only shows an alert. Otherwise a worker thread fetches the pets list into the shared result
 * field and posts mUpdateResults to mHandler. That runnable parses the JSON into mainpet rows for
 * the inner adapter. Tapping a row hands the tapped pet to Pet_List_details through static
 * Home.dataobj, and only when the stored pet-view setting is 1.
 */
package com.evneren;

import Network.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import database.mainpet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetMainList extends Activity {

	/**
	 * Both fields are loaded from the same default preferences file.
	 */
	SharedPreferences preferences,shp;
	String result="";
	ProgressDialog progDialog;
	ListView Pet_main_list;
	boolean isInternetPresent = false;
	public ArrayList<mainpet> objList;
	Pet_Main_List main_Listadpter;
	TextView newpet,errortxt,menu;


	/**
	 * The handler is created while the activity object is built on the main thread, so runnables
	 * posted from the worker thread run on the UI thread.
	 */
	final Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet_main_list);
		initializeViews();
	}

	public void initializeViews(){

		shp = PreferenceManager.getDefaultSharedPreferences(PetMainList.this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The id used by the fetch below comes from here; with no stored userid it is the empty
		// string.
		Comman.userid = preferences.getString("userid", "");

		Pet_main_list=(ListView)findViewById(R.id.Pet_main_list);
		newpet=(TextView)findViewById(R.id.newpet);
		errortxt=(TextView)findViewById(R.id.errortxt);
		menu=(TextView)findViewById(R.id.menu);

		// A fetch is started only when this is true. Otherwise progDialog is never created, which
		// is why onDestroy checks it for null.
		isInternetPresent = network.isConnectingToInternet(PetMainList.this);

		if(isInternetPresent){
			progDialog=ProgressDialog.show(this, "", "Wait...");
			// The blocking web call runs off the main thread and writes the shared result field.
			// updateResultsInUI reads that field only after the post, so the write happens before
			// the read.
			Thread thr=new Thread(){
				public void run(){
					try{
						main_Pet(Comman.userid);
						mHandler.post(mUpdateResults);
					}catch (Exception e) {
						// When the fetch throws, mUpdateResults is never posted, so the list stays
						// empty and only the wait dialog is closed.
						e.printStackTrace();
						progDialog.dismiss();
					}
				}
			};
			thr.start();

		}else{

			AlertDialog.Builder builder = new AlertDialog.Builder(PetMainList.this);
			builder.setTitle("       No Connection!");
			builder.setMessage("     Check Network Connection");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Do nothing but close the dialog
				}
			});
			builder.show();

		}
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(PetMainList.this,Home.class);
				startActivity(intent);
			}
		});
		newpet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The static Add_Pet.type is set before the screen starts, so the value travels
				// through that field rather than through the intent.
				Add_Pet.type ="0";
				Intent intent=new Intent(PetMainList.this,Add_Pet.class);
				startActivity(intent);
				
			}
		});

	}

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			// A screen destroyed while its fetch ran (e.g. rotated) shows nothing more.
			if (!isDestroyed()) updateResultsInUI();
		}
	};

	/**
	 * This blocks on the network and is called only from the worker thread in initializeViews.
	 */
	public void main_Pet(String user_id){
		
		result = JsonWebserviceManager.Main_PetsLists(user_id);
        Log.e("result",result);
	}

	private void updateResultsInUI() {
		// Each reply builds a fresh list. The dialog is dismissed before parsing, so malformed
		// JSON still closes it.
		objList=new ArrayList<mainpet>();
		progDialog.dismiss();
		try {
			final JSONObject jsonRootObject = new JSONObject(result);
			Log.e("jsonString>>>", jsonRootObject.toString());
			final String status = jsonRootObject.getString("status");
			String responsecode = jsonRootObject.getString("responsecode");
			// Both checks must pass. For example, status "Pets list" with responsecode "1" goes to
			// the last branch and shows "Pets list" in errortxt.
			if ((status.equals("Pets list"))&&(responsecode.equals("0"))) {
				final JSONArray jsonArray = jsonRootObject.getJSONArray("responsepacket");

				for (int i = 0; i < jsonArray.length(); i++) {
					mainpet pojo=new mainpet();

					// getString throws JSONException when a key is missing. That abandons the
					// whole loop, no adapter is set and the error is only logged below.
					final JSONObject jsonObject = jsonArray.getJSONObject(i);
					// The full JSON object is kept on the pet as well as the copied fields.
					pojo.setPetJson(jsonObject);
					pojo.setName(jsonObject.getString("name"));
					pojo.setAnimal(jsonObject.getString("animal"));
					pojo.setClientname(jsonObject.getString("clientname"));
					pojo.setPet_id(jsonObject.getString("pet_id"));
					pojo.setVetNum(jsonObject.getString("vet_phone"));
					pojo.setEmerNum(jsonObject.getString("emr_mobile"));
					pojo.setNotes(jsonObject.getString("notes"));

					objList.add(pojo);
				}

				main_Listadpter=new Pet_Main_List(objList);
				Pet_main_list.setAdapter(main_Listadpter);

				Pet_main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int poss,
										long arg3) {

					// With any pet-view value other than 1, the tap only shows the access-denied
					// toast.
					if(Utils_2.getSharedPrefernceData(PetMainList.this).getPetView()==1){

						Pet_List_details.type= "1";

						Log.e("poss>>>>" ,Integer.toString(poss));
						// The pet comes from the tag that getView put on this row's name view, not
						// from objList by position.
						TextView selText = (TextView) arg1.findViewById(R.id.petnametxt);
						Home.dataobj=(mainpet) selText.getTag();

						Intent intent=new Intent(PetMainList.this,Pet_List_details.class);
						startActivity(intent);
					}else{
						Toast.makeText(PetMainList.this, getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
					}

				}


			});		



			} else if(responsecode.equals("440")) {
				// For responsecode 440 the server status is shown, and pressing OK calls
				// BaseActivity.UserLogoutForce.
				AlertDialog.Builder builder = new AlertDialog.Builder(PetMainList.this);
				builder.setTitle("EvneRen");
				builder.setMessage(status);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						BaseActivity.UserLogoutForce(PetMainList.this);
					}
				});
				builder.show();
			}else{
				// Any other reply shows its status text, and the list is left without an adapter.
				errortxt.setVisibility(View.VISIBLE);
				errortxt.setText(status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Adapter over the parsed pets. Row views are recycled, and their child views are cached in a
	 * ViewHolder stored as the row's tag.
	 */
	public class Pet_Main_List extends BaseAdapter {

		private LayoutInflater inflater = null;

		mainpet viewme=new mainpet();

		String friendid;
		Context context;
		ViewHolder holder;
		public ArrayList<mainpet> data; 

		public Pet_Main_List(ArrayList<mainpet> d) { 

			this.data=d; 
			// getSystemService here is the enclosing activity's method.
			inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return data.size();
		}
		@Override
		public Object getItem(int position) {
			// This returns the position rather than the pet. The click handler gets the pet from
			// the row's tag instead.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View vi;
			// Only a fresh row is inflated and has its views looked up. A recycled row reuses the
			// holder from its tag.
			if(convertView==null){
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.mainpet, null);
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

			// Tagging the name view with the bound pet lets the item click listener recover it
			// from the tapped row.
			holder.petnametxt.setTag(viewme);
			holder.petnametxt.setText(viewme.getName());
			holder.breedtxt.setText(viewme.getAnimal());
			holder.ownername.setText(viewme.getClientname());
			holder.txtvet.setText(viewme.getVetNum());
			holder.txtemer.setText(viewme.getEmerNum());
			holder.txtnotes.setText(viewme.getNotes());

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

	@Override
	public void onBackPressed(){
		Log.d("CDA", "onBackPressed Called");
		// Back always leads to Home, whatever screen opened this one.
		Intent setIntent = new Intent(PetMainList.this,Home.class);
		startActivity(setIntent);
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		// The wait dialog goes with the screen; a reply that comes later is not shown (see mUpdateResults).
		// There is none when no connection was found.
		if (progDialog != null) progDialog.dismiss();
		super.onDestroy();
	}

}
