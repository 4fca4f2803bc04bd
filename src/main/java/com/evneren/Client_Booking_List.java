/*
 * Lists the bookings of the client whose id is in Comman.Clients_ID and opens a detail screen for
 * a tapped booking. WebService shows a progress dialog and fetches on a worker thread into result,
 * then posts updateResultsInUI to mHandler, so the reply is parsed and the views are changed on
 * the main thread. The parser builds Clientbookinglistingdata objects, binds them through
 * ClientBookinlist and routes taps by booking type. The back key and the back label both return to
 * Client_List.
 */
package com.evneren;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import database.Clientbookinglistingdata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Client_Booking_List extends Activity {
	String result = "";
	public ArrayList<Clientbookinglistingdata> objList;
	ProgressDialog progDialog;
	TextView errortxt,backtxt;
	ListView clientbookinglist;
	ClientBookinlist bookinlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_client__booking__list);
		
		// Comman.Clients_ID has to be set before this screen starts, because it is the id the
		// request sends.
		Log.e("Comman.Clients_ID", Comman.Clients_ID);
		initializeViews();
	}

	public void initializeViews() {
		errortxt = (TextView)this.findViewById(R.id.errortxt);
		backtxt = (TextView)this.findViewById(R.id.backtxt);
		clientbookinglist = (ListView)this.findViewById(R.id.clientbookinglist);

		
		// The request starts before the back label gets its listener; its reply is handled later
		// on the main thread.
		WebService();
		
		backtxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Client_Booking_List.this,Client_List.class);
				startActivity(intent);
				Client_Booking_List.this.finish();				
			}
		});

	}

	/**
	 * The dialog is shown on the main thread before the worker starts, and updateResultsInUI
	 * dismisses it whether the request succeeds or fails.
	 */
	public void WebService() {

		progDialog = ProgressDialog.show(this, "", "Wait...");
		new Thread() {
			public void run() {
				try {
					client_bookingList(Comman.Clients_ID);
					mHandler.post(mUpdateResults);
				} catch (Exception e) {
					// On failure the dialog is closed here, and the UI update, finding no reply,
					// shows the error text.
					progDialog.dismiss();
					mHandler.post(mUpdateResults);
				}
			}
		}.start();

	}

	/**
	 * Blocking call made on the worker thread. It writes result there, and the post to mHandler
	 * that follows hands the reply to the main thread.
	 */
	public void client_bookingList(String clients_ID) {

		result = JsonWebserviceManager.ClientBookingsList(clients_ID);
		Log.e("result", result);

	}

	final Handler mHandler = new Handler();
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}
	};

	/**
	 * Success means status "Client booking listing" together with responsecode "0"; any other pair
	 * hides the list and shows the status text instead.
	 */
	private void updateResultsInUI() {

		// Dismissed before parsing, so the dialog closes whichever way parsing goes.
		progDialog.dismiss();
		objList = new ArrayList<Clientbookinglistingdata>();
		JSONObject jobject1 = null;
		try {
			jobject1 = new JSONObject(result);
			Log.e("jordan doe", jobject1.toString());
			String status = jobject1.getString("status");
			String responce = jobject1.getString("responsecode");					
			if (status.equals("Client booking listing") && responce.equals("0")) {
				objList.clear();
				clientbookinglist.setVisibility(View.VISIBLE);
				errortxt.setVisibility(View.GONE);
				
				JSONArray orders1 = jobject1.getJSONArray("responsepacket");

				// A missing key in any entry throws JSONException. That ends parsing, and the catch
				// shows the error text instead of the list.
				for (int i = 0; i < orders1.length(); i++) {

					Clientbookinglistingdata listdata = new Clientbookinglistingdata();
					JSONObject order = orders1.getJSONObject(i);
					// The whole JSON entry is kept alongside the fields copied out of it.
					listdata.setBookingJson(order);					
					listdata.setId(order.getString("id"));
					listdata.setPetname(order.getString("petname"));
					listdata.setClientname(order.getString("clientname"));
					listdata.setBookingtype(order.getString("bookingtype"));
					listdata.setEnddate(order.getString("enddate"));
					listdata.setStartdate(order.getString("startdate"));
					listdata.setService(order.getString("service"));
					listdata.setWalkduration(order.getString("walkduration"));
					listdata.setWalktime(order.getString("walktime"));
					objList.add(listdata);

				}

				bookinlist = new ClientBookinlist(objList);
				clientbookinglist.setAdapter(bookinlist);
				// Taps are routed by the tapped entry's booking type; only "multiple" and "single"
				// open a screen, and other types do nothing.
				clientbookinglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							final int poss, long id) {

						Log.e("getBookingtype>>>>",objList.get(poss).getBookingtype());
						Log.e("poss>>>>", Integer.toString(poss));
						if(objList.get(poss).getBookingtype().equals("multiple")){							
							// getView tagged the pet name view with the row's entry, which is
							// passed on through Home.data; the Intent carries no extras.
							TextView txt1 = (TextView) v.findViewById(R.id.petnametxt);						
							Home.data = (Clientbookinglistingdata) txt1.getTag();					

							MilitipleBookingView.bookingtype="2";
							Intent i = new Intent(Client_Booking_List.this,MilitipleBookingView.class);
							startActivity(i);						 
							
						}else if(objList.get(poss).getBookingtype().equals("single")){
							BookingDetalisview.type="0";
							TextView txt1 = (TextView) v.findViewById(R.id.petnametxt);						
							Home.data = (Clientbookinglistingdata) txt1.getTag();						
							Intent i = new Intent(Client_Booking_List.this,BookingDetalisview.class);
							startActivity(i);
							
						}
					}
				});

			} else {
				clientbookinglist.setVisibility(View.GONE);
				errortxt.setVisibility(View.VISIBLE);
				errortxt.setText(status);

			}

		} catch (Exception e) {
			// an unreadable reply, or none (null)
			e.printStackTrace();
			clientbookinglist.setVisibility(View.GONE);
			errortxt.setVisibility(View.VISIBLE);
			errortxt.setText("Check Network Connection");
		}
	}	
	
	/**
	 * Binds each booking to a bookingslist row; getItem returns the position, not the entry.
	 */
	public class ClientBookinlist extends BaseAdapter {

		
		public ArrayList<Clientbookinglistingdata> data;
		private LayoutInflater inflater = null;
		Context context;
		Clientbookinglistingdata viewme = new Clientbookinglistingdata();
		String friendid;
		

		public ClientBookinlist(ArrayList<Clientbookinglistingdata> list) {

			data = list;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
					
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View vi = convertView;
			final ViewHolder holder;

			// A new row gets its seven views cached in a ViewHolder kept as the row's tag. A
			// recycled row reuses it, and every field is rewritten below.
			if (convertView == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.bookingslist, null);
				
				holder.wlaktxt = (TextView) vi.findViewById(R.id.wlaktxt);
				holder.feedtimetxt = (TextView) vi.findViewById(R.id.feedtimetxt);
				holder.servicetxt = (TextView) vi.findViewById(R.id.servicetxt);
				holder.enddatetxt = (TextView) vi.findViewById(R.id.enddatetxt);
				holder.startdatetxt = (TextView) vi.findViewById(R.id.startdatetxt);
				holder.petnametxt = (TextView) vi.findViewById(R.id.petnametxt);
				holder.nametxt = (TextView) vi.findViewById(R.id.nametxt);
				
				
			
				vi.setTag(holder);

			} else {
				holder = (ViewHolder) vi.getTag();

			}			

			viewme = data.get(position);		
			// Tagging the pet name view with the entry lets the click handler get the tapped
			// booking back from the row view.
			holder.petnametxt.setTag(viewme);	
			
			holder.nametxt.setText(viewme.getClientname());				
			holder.petnametxt.setText(viewme.getPetname());
			holder.startdatetxt.setText(viewme.getStartdate());
			holder.enddatetxt.setText(viewme.getEnddate());
			holder.servicetxt.setText(viewme.getService());
			// feedtimetxt shows the walk time and wlaktxt the walk duration.
			holder.feedtimetxt.setText(viewme.getWalktime());
			holder.wlaktxt.setText(viewme.getWalkduration());			
			holder.startdatetxt.setText(viewme.getStartdate());		
			 		
			
			return vi;
		}

		class ViewHolder {			
			TextView nametxt,petnametxt,startdatetxt,enddatetxt,servicetxt,feedtimetxt,wlaktxt;

		}

		/**
		 * Empty; a runOnUiThread call made inside this adapter resolves here, not to the
		 * activity's.
		 */
		protected void runOnUiThread(Runnable runnable) {
			
		}

		
	}
	@Override
	public void onBackPressed() {		
		Log.d("CDA", "onBackPressed Called");
		// Client_List is started before the default back handling finishes this screen.
		Intent intent = new Intent(Client_Booking_List.this, Client_List.class);	
		startActivity(intent);
		super.onBackPressed();
		finish();
		
	}
}
