package com.evneren;

import android.app.Activity;
import android.os.Bundle;

/**
 * Form for adding a pet to a client. The calling screen sets the static fields before starting it.
 */
public class Add_Pet extends Activity {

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
