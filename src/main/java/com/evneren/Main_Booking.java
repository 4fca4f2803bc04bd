/*
 * Shows the user's booking list. The list is loaded from a web service on a background thread and
 * drawn into a ListView once the reply is posted back to the UI thread. Setup copies the user and
 * employee ids from default shared preferences into Comman; webService stores the reply in the
 * result field, and updateResultsInUI parses it. Each row stores its booking on the name view's
 * tag, and the static Comman.mainbookingType holds each row's type, which a row tap uses to pick
 * the single or multiple detail screen. Row buttons dial the client's mobile after SIM and
 * permission checks, or open pet details, and other screens get their input through static fields
 * before being started.
 */
package com.evneren;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.evneren.loginresponsedata.LoginResponse;
import com.evneren.utilies.Utils_2;

import database.mainbookingdata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_Booking extends BaseActivity {

	Button multiplebooking;
	Button addbooking;
	/**
	 * Raw reply written by the worker thread and read later on the UI thread; it stays "" until a
	 * reply arrives.
	 */
	String result = "";
	TextView errortxt;
	public ArrayList<mainbookingdata> objList;
	ListView main_booking_list;
	Booking_ListData adpter;
	SharedPreferences shp;
	boolean isInternetPresent = false;
	TextView mienu;
	ProgressDialog progDialog;
	RelativeLayout butlayout;
	SharedPreferences preferences;

    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to the call
     * permission request.
     */
    final int RC_PERM_CALL_PHONE = 9098;
    private String[] CALL_PHONE = {Manifest.permission.CALL_PHONE};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main__booking);
		
		initializeViews();
	}

	/**
	 * Both preference fields hold the same default preferences; missing ids become "", and the
	 * fetch starts before the menu listener is attached.
	 */
	public void initializeViews() {
		shp = PreferenceManager.getDefaultSharedPreferences(this);
		preferences=PreferenceManager.getDefaultSharedPreferences(this);
		Comman.userid=preferences.getString("userid", "");
		Comman.employe_Id=preferences.getString("employe_id", "");
		
		addbooking = (Button) findViewById(R.id.addbooking);
		multiplebooking = (Button) findViewById(R.id.multiplebooking);
		errortxt = (TextView) findViewById(R.id.errortxt);
		
		main_booking_list = (ListView) findViewById(R.id.main_booking_list);

		mienu = (TextView) findViewById(R.id.menu);
		
		
		
		webService();
		
		mienu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intnt = new Intent(Main_Booking.this, Home.class);
				startActivity(intnt);

			}
		});
	}

	

	/**
	 * Passes its setup through static fields of Client_Booking_edit rather than Intent extras, so
	 * they must be set before startActivity.
	 */
	public void Add_Single_Booking(View v) {
		Client_Booking_edit.labletxt="Add Single Booking";
		Client_Booking_edit.buttonlable="Add";
		Comman.bookingtrpe = "Add";
		Client_Booking_edit.clienttype="";
		Client_Booking_edit.backstrtype="2";
		Client_Booking_edit.oid="";
		startActivity(new Intent(this, Client_Booking_edit.class));
	}

	/**
	 * Same static-field handoff as the single booking button, here with booking type "0" and an
	 * empty oid.
	 */
	public void Add_Multiple_Booking(View v) {
		MiltipelBooking.bookingtype="0";
		MiltipelBooking.lablestr="Add Multiple Booking";
		MiltipelBooking.butstr="Add";
		MiltipelBooking.oid="";
		startActivity(new Intent(this, MiltipelBooking.class));
	}

	/**
	 * The progress dialog is shown on the UI thread, the blocking network call runs on a new
	 * thread, and mHandler brings control back to the UI thread for parsing and view changes.
	 */
	public void webService() {
		progDialog = ProgressDialog.show(this, "", "Wait...");
		Thread thread = new Thread() {
			public void run() {
				try {
					Booking_List(Comman.userid,Comman.employe_Id);
					mHandler.post(mUpdateResults);
				} catch (Exception e) {
					progDialog.dismiss();
					// the UI update, finding no reply, shows the error text
					mHandler.post(mUpdateResults);
				}
			}
		};
		thread.start();
	}

	/**
	 * The reply goes into the shared result field instead of being returned, which is why the UI
	 * update reads it from there.
	 */
	public void Booking_List(String uid, String empid) {
		result = JsonWebserviceManager.bookinglist(uid, empid);
		Log.e("result", result);
		
	}

	/**
	 * Created while the activity is constructed on the main thread, so this Handler posts to the
	 * main looper and mUpdateResults runs where views may be touched.
	 */
	final Handler mHandler = new Handler();	
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}
	};

	/**
	 * A new list is built on every call, so earlier rows are dropped before parsing.
	 */
	private void updateResultsInUI() {
		progDialog.dismiss();
		objList = new ArrayList<mainbookingdata>();
		try {

			JSONObject jsonobj = new JSONObject(result);
			Log.e("jsonString>>>", jsonobj.toString());
			String status = jsonobj.getString("status");
			String responsecode = jsonobj.getString("responsecode");
			// A list is shown only when status is "Booking listing" and responsecode is "0"; any
			// other code apart from 440 shows the status text instead.
			if (status.equals("Booking listing") && responsecode.equals("0")) {
				main_booking_list.setVisibility(View.VISIBLE);
				errortxt.setVisibility(View.GONE);

				objList.clear();
				// Comman.mainbookingType is static and lives beyond this screen, so it is cleared
				// before being refilled in the same order as objList; row positions index both
				// lists alike.
				Comman.mainbookingType.clear();

				// getString throws JSONException when a key is missing. One incomplete entry
				// therefore skips the rest of the entries and the adapter setup, and the catch
				// below shows the error text instead.
				JSONArray jsonarrylistins = jsonobj.getJSONArray("responsepacket");
				for (int j = 0; j < jsonarrylistins.length(); j++) {

					JSONObject jsonbookingobj = jsonarrylistins.getJSONObject(j);
					mainbookingdata obj = new mainbookingdata();

					obj.setBookingJson(jsonbookingobj);

					obj.setId(jsonbookingobj.getString("id"));

					obj.setStartdate(jsonbookingobj.getString("startdate"));
					obj.setEnddate(jsonbookingobj.getString("enddate"));
					obj.setService(jsonbookingobj.getString("service"));
					obj.setWalktime(jsonbookingobj.getString("walktime"));
					obj.setWalkduration(jsonbookingobj.getString("walkduration"));
					obj.setClientname(jsonbookingobj.getString("clientname"));
					obj.setHomephone(jsonbookingobj.getString("homephone"));
					obj.setMobile(jsonbookingobj.getString("mobile"));
					obj.setWorkphone(jsonbookingobj.getString("workphone"));
					obj.setBookingtype(jsonbookingobj.getString("bookingtype"));
					obj.setStrClientId(jsonbookingobj.getString("client_id"));
					// Example: a reply whose entries have types "single" then "multiple" gives
					// ["single","multiple"], so tapping row 1 opens the multiple booking view.
					Comman.mainbookingType.add(jsonbookingobj.getString("bookingtype"));

					obj.setPetname(jsonbookingobj.getString("petname"));
					objList.add(obj);
					
				}
				adpter = new Booking_ListData(objList);
				main_booking_list.setAdapter(adpter);

				main_booking_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						LoginResponse.MemberAccess memberAccess= Utils_2.getSharedPrefernceData(Main_Booking.this);
						// A type other than "multiple" or "single" matches neither branch, and the
						// tap does nothing; the viewing screen opens only when getBookview() is 1,
						// and otherwise an access-denied toast is shown.
						if (Comman.mainbookingType.get(position).equals("multiple")) {
							// The booking comes from the tag that getView put on the name view,
							// not from getItem, which returns only the position.
							Home.bookingdata = ((mainbookingdata) ((TextView) arg1.findViewById(R.id.nametxt)).getTag());
							MilitipleBookingView.bookingtype="";
							if (memberAccess.getBookview()== 1){
								startActivity(new Intent(Main_Booking.this, MilitipleBookingView.class));
							}else {
								Toast.makeText(Main_Booking.this, getResources().getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
							}
						} else if (Comman.mainbookingType.get(position).equals("single")) {
							BookingDetalisview.type = "1";
							Home.bookingdata = ((mainbookingdata) ((TextView) arg1.findViewById(R.id.nametxt)).getTag());
							if (memberAccess.getBookview()== 1){
								startActivity(new Intent(Main_Booking.this, BookingDetalisview.class));
							}else {
								Toast.makeText(Main_Booking.this, getResources().getString(R.string.access_denied), Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
			} else if (responsecode.equals("440")) {

				AlertDialog.Builder alrt = new AlertDialog.Builder(this);

				alrt.setTitle("EvneRen");
				alrt.setMessage(status);
				alrt.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						UserLogoutForce(Main_Booking.this);
					}
				});
				alrt.show();

			} else {
				main_booking_list.setVisibility(View.GONE);
				errortxt.setVisibility(View.VISIBLE);
				errortxt.setText(status);
			}

		} catch (Exception e) {
			// an unreadable reply, or none (null)
			e.printStackTrace();
			main_booking_list.setVisibility(View.GONE);
			errortxt.setVisibility(View.VISIBLE);
			errortxt.setText("Check Network Connection");
		}
	}

	/**
	 * Adapter over the parsed bookings; each row shows the booking and has call and pet buttons
	 * bound to that row's position.
	 */
	public class Booking_ListData extends BaseAdapter {
		Context context;
		public ArrayList<mainbookingdata> data;
		private LayoutInflater inflater = null;
		mainbookingdata viewme = new mainbookingdata();
		String friendid;
		boolean[] itemChecked;

		public Booking_ListData(ArrayList<mainbookingdata> objec) {
			this.data = objec;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.itemChecked = new boolean[objec.size()];
		}

		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position, not the booking, so callers must read the booking from the
			// row's tag.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View vi, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row and caches its child views in a ViewHolder only for a new view;
			// recycled views reuse the holder kept in their tag.
			if (vi == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.bookings_main, null);
				holder.nametxt = (TextView) vi.findViewById(R.id.nametxt);
				holder.pettxt=(TextView) vi.findViewById(R.id.pettxt);
				holder.datetxt = (TextView) vi.findViewById(R.id.datetxt);
				holder.endtxt = (TextView) vi.findViewById(R.id.endtxt);
				holder.servicetxt = (TextView) vi.findViewById(R.id.servicetxt);
				holder.durtxt = (TextView) vi.findViewById(R.id.durtxt);
				holder.walktxt = (TextView) vi.findViewById(R.id.walktxt);
				holder.callbut = (TextView) vi.findViewById(R.id.callbut);
				holder.petbut = (TextView) vi.findViewById(R.id.petbut);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}

			// viewme is overwritten on every bind, so the click listeners below read
			// data.get(position) rather than this field.
			viewme = data.get(position);
			holder.nametxt.setTag(viewme);

			holder.nametxt.setText(viewme.getClientname());
			holder.pettxt.setText(viewme.getPetname());
			holder.endtxt.setText(viewme.getEnddate());
			holder.servicetxt.setText(viewme.getService());
			holder.walktxt.setText(viewme.getWalktime());
			holder.durtxt.setText(viewme.getWalkduration());
			holder.datetxt.setText(viewme.getStartdate());

			// Listeners are set again on every bind so that a recycled row calls the number for
			// its current position.
			holder.callbut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("63456365",data.get(position).getMobile());
					TelephonyManager
							telephonyManager = (TelephonyManager) Main_Booking.this.getSystemService(Context.TELEPHONY_SERVICE);
							// Only a ready SIM leads to a call; states not listed here drop out of
							// the switch with no message.
							switch (telephonyManager.getSimState()) {
								case TelephonyManager.SIM_STATE_READY:
								{


									// "N/A" from the server marks a missing mobile and gives an
									// alert instead of a call.
									if(data.get(position).getMobile().equals("N/A"))
											{
												Comman.CallAlertDialog(Main_Booking.this, "No number is available");
											}
											else
											{
												Log.e("viewme.getMobile()", data.get(position).getMobile());
												callPhone(data.get(position).getMobile());
											}



								}
								break;
								case TelephonyManager.SIM_STATE_ABSENT:
									Comman.CallAlertDialog(Main_Booking.this, "No SIM card is available in the device");
									break;
								case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
									Comman.CallAlertDialog(Main_Booking.this, "Your device requries a network PIN to unlock");
									break;
								case TelephonyManager.SIM_STATE_PIN_REQUIRED:
									Comman.CallAlertDialog(Main_Booking.this, "Your device requires the SIM PIN to unlock");
									break;
								case TelephonyManager.SIM_STATE_PUK_REQUIRED:
									Comman.CallAlertDialog(Main_Booking.this, " Your device requires the SIM PUK to unlock");
									break;
								case TelephonyManager.SIM_STATE_UNKNOWN:
									Comman.CallAlertDialog(Main_Booking.this, "No SIM is available");
									break;
							}

				}
			});

			holder.petbut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands the client id and back-navigation value to Pet_Details through static
					// fields before the screen starts.
					Comman.Clients_ID=data.get(position).getStrClientId();
					Pet_Details.backpress="2";
					Intent details_intent=new Intent(Main_Booking.this, Pet_Details.class);
					startActivity(details_intent);
				}
			});
			return vi;
		}

		protected void runOnUiThread(Runnable runnable) {
		}

		class ViewHolder {
			TextView pettxt,nametxt,datetxt,endtxt,servicetxt,durtxt,walktxt,callbut,petbut;

		}
	}
	// Call Permission //

	/**
	 * Places a call to the given number, requesting the call permission first if it is missing
	 */
	public void callPhone(String phone_num) {
		// If the permission is missing, only the request is made and no call is placed, so the
		// user must tap call again after granting.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {
			requestCallPermissions();

		} else {

			// An empty number is skipped quietly, with no dialog.
			if(!phone_num.equals("")){
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse("tel:" + phone_num));
				startActivity(callIntent);
			}
		}
	}

	private void requestCallPermissions() {

		// Provide an additional rationale to the user if the permission was not granted
		// and the user would benefit from additional context for the use of the permission.
		// Display a dialog with a button to request the missing permission.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.CALL_PHONE)) {

			// Asking again from the dialog's OK button sends the answer to
			// onRequestPermissionsResult with RC_PERM_CALL_PHONE.
			new AlertDialog.Builder(this)
					.setMessage("Please allow call permission to make a call.")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(Main_Booking.this, CALL_PHONE,
									RC_PERM_CALL_PHONE);
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.create()
					.show();

		} else {

			// Request Permission //
			ActivityCompat.requestPermissions(this, CALL_PHONE, RC_PERM_CALL_PHONE);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		if (requestCode == RC_PERM_CALL_PHONE) {
			// One permission is requested, so only the first result is checked, and an empty
			// result counts as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

			} else {

				Toast.makeText(this, "Oops you just denied the call permission", Toast.LENGTH_LONG).show();
			}
		}
	}


	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		// Home is started before this activity finishes, so back opens Home rather than the screen
		// beneath in the stack.
		Intent intnt = new Intent(Main_Booking.this, Home.class);
		startActivity(intnt);
		super.onBackPressed();
		finish();

	}
}
