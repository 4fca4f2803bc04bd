/*
 * Reads the stored login data from the default shared preferences and turns its JSON back into a
 * MemberAccess object.
 */
package com.evneren.utilies;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.evneren.loginresponsedata.LoginResponse;

public class Utils_2 {
    public static LoginResponse.MemberAccess getSharedPrefernceData(Context context) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // When nothing is stored, the default is an empty string, for which Gson returns null, so
        // callers must check for null.
        String json = preferences.getString("login_response", "");
        LoginResponse.MemberAccess response = gson.fromJson(json, LoginResponse.MemberAccess.class);
        return response;
    }
}
