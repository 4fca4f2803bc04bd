/*
 * Exercises Login and Home against Data's employees and sessions tables: owner and member sign-in,
 * validation messages, the remember-me checkbox, access flags taken from the employee record, and
 * logout. Results are read from the default SharedPreferences, the sessions table and
 * JsonWebserviceManager.token.
 */
package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.Data;

public class LoginTest extends AppTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    @Test
    public void ownerLogsInAndIsRememberedNextTime() throws Exception {
        Login login = open(Login.class);
        type(login, R.id.usernametxt, "demo");
        type(login, R.id.passwordtxt, "demo123");
        ((android.widget.CheckBox) login.findViewById(R.id.checkboxs)).setChecked(true);
        login.loginApp(null);
        started(Home.class);
        assertEquals("1", prefs().getString("userid", ""));
        // The token kept in preferences must be a live key of the sessions table.
        assertTrue(Data.table("sessions").containsKey(prefs().getString("token", "")));

        Login again = open(Login.class);
        assertEquals("demo", ((EditText) again.findViewById(R.id.usernametxt)).getText().toString());
        assertEquals("demo123", ((EditText) again.findViewById(R.id.passwordtxt)).getText().toString());
    }

    @Test
    public void wrongPasswordOrEmptyUsernameShowTheirMessages() {
        Login login = open(Login.class);
        login.loginApp(null);
        // An empty form reports the username first.
        expectDialog("Please enter username.");
        type(login, R.id.usernametxt, "demo");
        type(login, R.id.passwordtxt, "wrong");
        login.loginApp(null);
        expectDialog("Invalid username or password.");
    }

    @Test
    public void memberGetsTheEmployeesAccessFlags() throws Exception {
        Login login = open(Login.class);
        type(login, R.id.memberUsernameEdt, "demo");
        type(login, R.id.employeUsernameEdt, "sam");
        type(login, R.id.memberpasswordEdt, "sam123");
        login.memberLoginApp(null);
        Home home = open(started(Home.class));
        // A member login stores the employee's id alongside the session.
        assertEquals("2", prefs().getString("employe_id", ""));

        home.Pet_Sitters_list(null);
        // The employee's flags deny the pet sitter list with the access_denied toast, while the
        // client list still opens.
        assertEquals(app().getString(R.string.access_denied), ShadowToast.getTextOfLatestToast());
        home.Client_List(null);
        started(Client_List.class);
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() throws Exception {
        Home home = loginAsOwner();
        String token = prefs().getString("token", "");
        home.LogoutApp(null);
        started(Login.class);
        // The fallback "x" proves the token was written as an empty string rather than removed.
        assertEquals("", prefs().getString("token", "x"));
        assertEquals("", JsonWebserviceManager.token);
        // Logout also ends the session in the sessions table, not only on the device.
        assertFalse(Data.table("sessions").containsKey(token));
    }
}
