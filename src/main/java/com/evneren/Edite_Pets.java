package com.evneren;

import Utils.DownloadImageTask;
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
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import database.Pet_Edit_data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for editing a pet. Pet_List_details sets the pet and owner ids before starting it.
 */
public class Edite_Pets extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

	public static String Pet_id = "";
	public static String oid = "";

	static final int REQUEST_STORAGE = 1;
	static final int PICK_IMAGE = 2;

	TextView backtxt,ownertxt;
	ImageView Imagetxt;
	EditText name,breed,sex,age,dob,sizetxt,colourtxt,microchipnum,vaccinationtxt,vaccinationdatetxt,health_probtxt,socialtxt,feed_insttxt,notes;
	CheckBox neuteredcheckbox,vaccinationcertcheckbox;
	SharedPreferences preferences;
	Pet_Edit_data petdata = new Pet_Edit_data();
	ProgressDialog progDialog;
	String result="";

	final Handler mHandler = new Handler();
	/**
	 * Fills the form from the pet's details.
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
		setContentView(R.layout.activity_edite__pets);
		initializeViews();
	}

	public void initializeViews(){
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		Comman.userid = preferences.getString("userid", "");

		backtxt = (TextView)findViewById(R.id.backtxt);
		ownertxt = (TextView)findViewById(R.id.ownertxt);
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

		progDialog = ProgressDialog.show(Edite_Pets.this, "", "Wait...");
		new Thread() {
			public void run() {
				try{
					Comman.pettype = "edit";
					Pet_Details(Pet_id);
					mHandler.post(mUpdateResults);
				}catch(Exception e){
					progDialog.dismiss();
				}
			}
		}.start();
	}

	public void Pet_Details(String Pet_id) {
		result = JsonWebserviceManager.Pet_Details(Pet_id);
		Log.e("result", result);
	}

	private void updateResultsInUI() {
		progDialog.dismiss();
		try {
			JSONObject json = new JSONObject(result);
			Log.e("jsonString>>>", json.toString());
			String status = json.getString("status");
			String responsecode = json.getString("responsecode");
			if (status.equals("Pet details") && responsecode.equals("0")) {
				JSONObject jObject1 = json.getJSONObject("responsepacket");
				name.setText(jObject1.getString("name"));
				ownertxt.setText(jObject1.getString("ownername"));
				breed.setText(jObject1.getString("breed"));
				sex.setText(jObject1.getString("sex"));
				age.setText(jObject1.getString("age"));
				if (jObject1.has("dob")) {
					dob.setText(jObject1.getString("dob"));
				}
				notes.setText(jObject1.getString("notes"));
				vaccinationtxt.setText(jObject1.getString("vac"));
				vaccinationdatetxt.setText(jObject1.getString("vaccdate"));
				vaccinationcertcheckbox.setChecked(jObject1.getString("cert").equals("1"));
				microchipnum.setText(jObject1.getString("microchipnum"));
				neuteredcheckbox.setChecked(jObject1.getString("neuteredspayed").equals("1"));
				sizetxt.setText(jObject1.getString("size"));
				colourtxt.setText(jObject1.getString("color"));
				health_probtxt.setText(jObject1.getString("health"));
				socialtxt.setText(jObject1.getString("social"));
				feed_insttxt.setText(jObject1.getString("feedinstruc"));
				// The current photo, until another one is chosen.
				new DownloadImageTask(Imagetxt).execute(jObject1.getString("petimage"));
			} else if (responsecode.equals("440")) {
				logoutAlert(status);
			} else {
				Comman.CallAlertDialog(Edite_Pets.this, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * onClick of the photo button. The gallery opens once the storage permission is granted; when
	 * it has to be asked, onRequestPermissionsResult opens it after the user allows.
	 */
	public void Pet_Photo(View v) {
		if (PermissionRequester.request(this, Manifest.permission.READ_EXTERNAL_STORAGE,
				"Please allow storage permission to choose a photo.", REQUEST_STORAGE)) {
			pickPhoto();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
			File imageFile = new File(getCacheDir(), "petimage.jpg");
			try (InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(imageFile)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				petdata.setPetimage(imageFile.getPath());
				Imagetxt.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
			} catch (Exception e) {
				Log.e("EDDY", "photo not read: " + e);
			}
		}
	}

	/**
	 * onClick of the save button.
	 */
	public void Save_Pet_info(View v) {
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
		petdata.setNeuteredcheckbox(neuteredcheckbox.isChecked() ? "1" : "0");
		petdata.setVaccinationcertcheckbox(vaccinationcertcheckbox.isChecked() ? "1" : "0");
		petdata.setUser_id(Comman.userid);
		petdata.setPet_id(Pet_id);
		petdata.setOid(oid);

		if (petdata.getName().equals("")) {
			Comman.CallAlertDialog(Edite_Pets.this, "Please enter pet name.");
			name.requestFocus();
			return;
		}

		Comman.Pet_type = "Edit";
		progDialog = ProgressDialog.show(Edite_Pets.this, "", "Wait...");
		new Thread() {
			public void run() {
				try{
					Pet_Edit(petdata);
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
			if (status.equals("Pet updated successfully.") && responsecode.equals("0")) {
				AlertDialog.Builder altert = new AlertDialog.Builder(Edite_Pets.this);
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
				Comman.CallAlertDialog(Edite_Pets.this, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void logoutAlert(String status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Edite_Pets.this);
		builder.setTitle("EvneRen");
		builder.setMessage(status);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				BaseActivity.UserLogoutForce(Edite_Pets.this);
			}
		});
		builder.show();
	}

	/**
	 * Back and a successful save return to the pet's details, which load the pet again.
	 */
	@Override
	public void onBackPressed() {
		Log.d("CDA", "onBackPressed Called");
		startActivity(new Intent(Edite_Pets.this, Pet_List_details.class));
		super.onBackPressed();
		finish();
	}
}
