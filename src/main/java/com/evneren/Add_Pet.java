/*
 * Collects a new pet's details and sends them to the web service as an add. The static type, oid
 * and clientnaem must be set before the activity starts: onCreate binds the views, and loadForm
 * either fetches the account's clients for a spinner (type "0") or shows the given owner's name.
 * Network calls run on plain threads that write the shared result field and post a runnable to
 * mHandler, whose UI-thread code parses the reply. The photo path, the form fields and the owner
 * id are gathered into petdata, which save hands to Pet_Edit. Back and a successful save both go
 * through openPrevious.
 */
package com.evneren;

import Utils.PermissionRequester;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import database.Pet_Edit_data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for adding a pet to a client. The calling screen sets the static fields before starting it.
 */
public class Add_Pet extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * Where the form was opened from: "0" the pet list (no client chosen yet), "1" the client
	 * editor, "2" right after a new client was added.
	 */
	public static String type = "";
	/**
	 * The owner (client) id and the owner's name as "firstname surname".
	 */
	public static String oid = "";
	public static String clientnaem = "";

	static final int REQUEST_STORAGE = 1;
	static final int PICK_IMAGE = 2;

	/**
	 * The form's layout and the save status it waits for; Edite_Pets sets its own.
	 */
	int layout = R.layout.activity_add__pet;
	/**
	 * setContentView reads layout in onCreate, and updateResultsInUI1 compares the reply's status
	 * to savedStatus exactly, so a subclass has to assign both in its own field initializers,
	 * which run before onCreate.
	 */
	String savedStatus = "Pet added successfully.";

	TextView backtxt,ownertxt;
	Spinner ownerspinner;
	ImageView Imagetxt;
	EditText name,breed,sex,age,dob,sizetxt,colourtxt,microchipnum,vaccinationtxt,vaccinationdatetxt,health_probtxt,socialtxt,feed_insttxt,notes;
	CheckBox neuteredcheckbox,vaccinationcertcheckbox;
	SharedPreferences preferences;
	/**
	 * Filled in steps: onActivityResult stores the photo path, readForm the text and boxes, and
	 * Add_Pet_info the owner id. A photo chosen earlier therefore survives a failed name check.
	 */
	Pet_Edit_data petdata = new Pet_Edit_data();
	ProgressDialog progDialog;
	/**
	 * Written by the worker threads and read by the UI-thread handlers only after their post, so
	 * each reply is parsed once its call has finished.
	 */
	String result="";

	final Handler mHandler = new Handler();
	/**
	 * Shows the client dropdown (type "0").
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUI();
		}
	};
	/**
	 * Shows the save response.
	 */
	final Runnable mUpdateResults1 = new Runnable() {
		public void run() {
			updateResultsInUI1();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		initializeViews();
	}

	public void initializeViews(){
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Copied into the shared Comman.userid, which both readForm and the client-list call use;
		// a missing pref gives "".
		Comman.userid = preferences.getString("userid", "");

		backtxt = (TextView)findViewById(R.id.backtxt);
		ownertxt = (TextView)findViewById(R.id.ownertxt);
		ownerspinner = (Spinner)findViewById(R.id.ownerspinner);
		Imagetxt = (ImageView)findViewById(R.id.Imagetxt);
		name = (EditText)findViewById(R.id.name);
		breed = (EditText)findViewById(R.id.breed);
		sex = (EditText)findViewById(R.id.sex);
		age = (EditText)findViewById(R.id.age);
		dob = (EditText)findViewById(R.id.dob);
		sizetxt = (EditText)findViewById(R.id.sizetxt);
		colourtxt = (EditText)findViewById(R.id.colourtxt);
		microchipnum = (EditText)findViewById(R.id.microchipnum);
		vaccinationtxt = (EditText)findViewById(R.id.vaccinationtxt);
		vaccinationdatetxt = (EditText)findViewById(R.id.vaccinationdatetxt);
		health_probtxt = (EditText)findViewById(R.id.health_probtxt);
		socialtxt = (EditText)findViewById(R.id.socialtxt);
		feed_insttxt = (EditText)findViewById(R.id.feed_insttxt);
		notes = (EditText)findViewById(R.id.notes);
		neuteredcheckbox = (CheckBox)findViewById(R.id.neuteredcheckbox);
		vaccinationcertcheckbox = (CheckBox)findViewById(R.id.vaccinationcertcheckbox);

		backtxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Runs only after every view is bound, because both branches write into ownertxt or
		// ownerspinner.
		loadForm();
	}

	void loadForm() {
		// From the pet list no client is known yet, so the owner is picked from the account's
		// clients. Otherwise the caller has set oid and clientnaem.
		if(type.equals("0")){
			ownertxt.setVisibility(View.GONE);
			ownerspinner.setVisibility(View.VISIBLE);
			progDialog = ProgressDialog.show(Add_Pet.this, "", "Wait...");
			new Thread() {
				public void run() {
					try{
						Client_dropDown(Comman.userid);
						// Posted only when the call returns without throwing. On an exception the
						// dialog is dismissed and the spinner stays without an adapter, so
						// Add_Pet_info later asks for an owner.
						mHandler.post(mUpdateResults);
					}catch(Exception e){
						progDialog.dismiss();
					}
				}
			}.start();
		}else{
			ownertxt.setText(clientnaem);
		}
	}

	public void Client_dropDown(String userid) {
		result = JsonWebserviceManager.ClientsListsdropdown(userid);
		Log.e("result", result);
	}

	void updateResultsInUI() {
		progDialog.dismiss();
		try {
			JSONObject json = new JSONObject(result);
			Log.e("jsonString>>>", json.toString());
			String status = json.getString("status");
			String responsecode = json.getString("responsecode");
			// Both the exact status text and code "0" are needed here; code 440 with any status
			// leads to the forced-logout prompt.
			if (status.equals("Clients list") && responsecode.equals("0")) {
				JSONArray myjsonarray = json.getJSONArray("responsepacket");
				// Cleared first so a reload does not append duplicates, and filled in step so that
				// index i of Client_List names the client whose id is at index i of
				// Client_List_id.
				Comman.Client_List.clear();
				Comman.Client_List_id.clear();
				for (int i = 0; i < myjsonarray.length(); i++) {
					JSONObject jsonObject = myjsonarray.getJSONObject(i);
					Comman.Client_List.add(jsonObject.getString("name"));
					Comman.Client_List_id.add(jsonObject.getString("id"));
				}
				// The adapter wraps the shared Client_List, so the spinner position chosen later
				// is also an index into Client_List_id.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Comman.Client_List);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ownerspinner.setAdapter(adapter);
			} else if (responsecode.equals("440")) {
				logoutAlert(status);
			} else {
				Comman.CallAlertDialog(Add_Pet.this, status);
			}
		} catch (JSONException e) {
			// Bad JSON or a missing key only logs the trace; the dialog is already gone and the
			// spinner keeps whatever adapter it had.
			e.printStackTrace();
		}
	}

	/**
	 * onClick of the photo button. The gallery opens once the storage permission (from TIRAMISU on,
	 * READ_MEDIA_IMAGES) is granted; when it has to be asked, onRequestPermissionsResult opens it
	 * after the user allows.
	 */
	public void Pet_Photo(View v) {
		if (PermissionRequester.request(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE,
				"Please allow storage permission to choose a photo.", REQUEST_STORAGE)) {
			pickPhoto();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty grant array, as an interrupted request gives, or a denial opens nothing; the
		// user has to tap the photo button again.
		if (requestCode == REQUEST_STORAGE && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			pickPhoto();
		}
	}

	void pickPhoto() {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
	}

	/**
	 * The chosen picture is copied to a file, whose path Pet_Edit sends as the petimage part.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			// The file has a fixed name in the app's cache directory, so each pick overwrites the
			// previous copy and only the last photo chosen is sent.
			File imageFile = new File(getCacheDir(), "petimage.jpg");
			try (InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(imageFile)) {
				byte[] buffer = new byte[8192];
				// The loop copies 8 KB chunks until read returns -1 at the end of the stream, and
				// the try-with-resources closes both streams even when a read fails.
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				// The path is stored only after the whole copy has succeeded; on failure the catch
				// only logs, and petdata keeps any earlier path.
				petdata.setPetimage(imageFile.getPath());
				Imagetxt.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
			} catch (Exception e) {
				Log.e("EDDY", "photo not read: " + e);
			}
		}
	}

	/**
	 * onClick of the add button.
	 */
	public void Add_Pet_info(View v) {
		if (!readForm()) {
			return;
		}
		if (type.equals("0")) {
			// getSelectedItemPosition gives -1 when nothing is selected, for example when the
			// client list failed to load or came back empty.
			int position = ownerspinner.getSelectedItemPosition();
			if (position < 0) {
				Comman.CallAlertDialog(Add_Pet.this, "Please select the owner.");
				return;
			}
			// The spinner position indexes the parallel id list: choosing the third name sends
			// Client_List_id.get(2) as the owner id.
			petdata.setOid(Comman.Client_List_id.get(position));
		} else {
			petdata.setOid(oid);
		}
		save("Add");
	}

	/**
	 * Copies the form into petdata; false, after the message, when the name is empty.
	 */
	boolean readForm() {
		petdata.setName(name.getText().toString());
		petdata.setBreed(breed.getText().toString());
		petdata.setSex(sex.getText().toString());
		petdata.setAge(age.getText().toString());
		petdata.setDob(dob.getText().toString());
		petdata.setSizetxt(sizetxt.getText().toString());
		petdata.setColourtxt(colourtxt.getText().toString());
		petdata.setMicrochipnum(microchipnum.getText().toString());
		petdata.setVaccinationtxt(vaccinationtxt.getText().toString());
		petdata.setVaccinationdatetxt(vaccinationdatetxt.getText().toString());
		petdata.setHealth_probtxt(health_probtxt.getText().toString());
		petdata.setSocialtxt(socialtxt.getText().toString());
		petdata.setFeed_insttxt(feed_insttxt.getText().toString());
		petdata.setNotes(notes.getText().toString());
		// The details screen shows "Yes" only for "1".
		petdata.setNeuteredcheckbox(neuteredcheckbox.isChecked() ? "1" : "0");
		petdata.setVaccinationcertcheckbox(vaccinationcertcheckbox.isChecked() ? "1" : "0");
		petdata.setUser_id(Comman.userid);

		// Only an exactly empty name is rejected; a name made of spaces passes, because the text
		// is not trimmed.
		if (petdata.getName().equals("")) {
			Comman.CallAlertDialog(Add_Pet.this, "Please enter pet name.");
			name.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Sends the pet as PetAction, "Add" or "Edit".
	 */
	void save(String petType) {
		// Set before the worker starts, because JsonWebserviceManager reads this shared field to
		// choose the PetAction mode.
		Comman.Pet_type = petType;
		progDialog = ProgressDialog.show(Add_Pet.this, "", "Wait...");
		new Thread() {
			public void run() {
				try{
					Pet_Edit(petdata);
					// As with the client list, a thrown call skips the post and only removes the
					// dialog, so no reply is shown.
					mHandler.post(mUpdateResults1);
				}catch(Exception e){
					progDialog.dismiss();
				}
			}
		}.start();
	}

	public void Pet_Edit(Pet_Edit_data data) {
		result = JsonWebserviceManager.Pet_Edit(data);
		Log.e("result", result);
	}

	private void updateResultsInUI1() {
		progDialog.dismiss();
		try {
			JSONObject json = new JSONObject(result);
			Log.e("jsonString>>>", json.toString());
			String status = json.getString("status");
			String responsecode = json.getString("responsecode");
			// Success needs code "0" and a status equal to savedStatus; a "0" reply with any other
			// text falls through to the plain alert.
			if (status.equals(savedStatus) && responsecode.equals("0")) {
				AlertDialog.Builder altert = new AlertDialog.Builder(Add_Pet.this);
				// Not cancelable, so the dialog can only close through OK, which returns to the
				// previous screen through onBackPressed.
				altert.setCancelable(false);
				altert.setMessage(status);
				altert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBackPressed();
					}
				});
				altert.show();
			} else if (responsecode.equals("440")) {
				logoutAlert(status);
			} else {
				Comman.CallAlertDialog(Add_Pet.this, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The forced logout runs only after OK is pressed, and the message shown is the server's
	 * status text.
	 */
	void logoutAlert(String status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Add_Pet.this);
		builder.setTitle("EvneRen");
		builder.setMessage(status);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				BaseActivity.UserLogoutForce(Add_Pet.this);
			}
		});
		builder.show();
	}

	/**
	 * Back and a successful add return to where the form was opened from: the pet list, the
	 * client editor, or the client list after a new client.
	 */
	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		// The previous screen is started before super.onBackPressed finishes this one; the
		// following finish call closes the form as well.
		openPrevious();
		super.onBackPressed();
		finish();
	}

	/**
	 * Any type other than "0", "1" or "2", such as the initial "", starts nothing, so back just
	 * closes the form.
	 */
	void openPrevious() {
		if (type.equals("0")) {
			startActivity(new Intent(Add_Pet.this, PetMainList.class));
		} else if (type.equals("1")) {
			startActivity(new Intent(Add_Pet.this, Client_List_Edit_Details.class));
		} else if (type.equals("2")) {
			startActivity(new Intent(Add_Pet.this, Client_List.class));
		}
	}
}
