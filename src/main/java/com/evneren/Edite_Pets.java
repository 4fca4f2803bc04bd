/*
 * Edits one pet by reusing the add-pet form of Add_Pet and overriding its load, display and return
 * steps. loadForm fetches the pet's details on a background thread into the inherited result
 * field, then posts mUpdateResults to mHandler so that updateResultsInUI fills the form on the
 * main thread. Save_Pet_info reads the form back, adds the pet and owner ids, and saves in edit
 * mode.
 */
package com.evneren;

import Utils.DownloadImageTask;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for editing a pet: the add form, loaded with the pet. Pet_List_details sets the pet and
 * owner ids before starting it.
 */
public class Edite_Pets extends Add_Pet {

	/**
	 * Static, so the ids stay from the last pet opened until they are set again.
	 */
	public static String Pet_id = "";
	public static String oid = "";

	{
		// An instance initializer runs while each instance is built, so these values are in place
		// before the framework calls any lifecycle method.
		layout = R.layout.activity_edite__pets;
		savedStatus = "Pet updated successfully.";
	}

	@Override
	void loadForm() {
		progDialog = ProgressDialog.show(Edite_Pets.this, "", "Wait...");
		new Thread() {
			public void run() {
				try{
					Comman.pettype = "edit";
					// The request runs here, off the main thread. If it throws, nothing is posted
					// and only the dialog is dismissed.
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

	@Override
	void updateResultsInUI() {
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
				// dob is the only optional key. Every other key read here must be present, or
				// getString throws and the catch below stops filling the form partway.
				if (jObject1.has("dob")) {
					dob.setText(jObject1.getString("dob"));
				}
				notes.setText(jObject1.getString("notes"));
				vaccinationtxt.setText(jObject1.getString("vac"));
				vaccinationdatetxt.setText(jObject1.getString("vaccdate"));
				// Checked only for the text "1"; any other value, such as "0", leaves the box
				// clear.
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
				// Code 440 goes to the logout prompt, which shows the server's status text.
				logoutAlert(status);
			} else {
				Comman.CallAlertDialog(Edite_Pets.this, status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * onClick of the save button.
	 */
	public void Save_Pet_info(View v) {
		if (readForm()) {
			petdata.setPet_id(Pet_id);
			petdata.setOid(oid);
			save("Edit");
		}
	}

	/**
	 * Back and a successful save return to the pet's details, which load the pet again.
	 */
	@Override
	void openPrevious() {
		startActivity(new Intent(Edite_Pets.this, Pet_List_details.class));
	}
}
