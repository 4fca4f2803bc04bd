package com.evneren;

import android.app.Activity;
import android.os.Bundle;

/**
 * Form for editing a pet. Pet_List_details sets the pet and owner ids before starting it.
 */
public class Edite_Pets extends Activity {

	public static String Pet_id = "";
	public static String oid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
