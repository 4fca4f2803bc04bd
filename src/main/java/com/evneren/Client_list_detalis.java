package com.evneren;

import android.app.Activity;
import android.os.Bundle;

/**
 * Read-only view of the client in Comman.Clients_ID.
 */
public class Client_list_detalis extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
