/*
 * Drives the client screens under Robolectric against the in-memory tables in Data. Tests seed
 * rows with Data.insert and move through the activities with the AppTest helpers. They then check
 * both what the list, details and editor screens show and what Data's tables hold afterwards. The
 * private helpers build on each other: clientList logs in and opens the list, row waits for the
 * adapter to reach an expected size before building a row view, and editor walks from that row
 * through the details screen to a loaded editor.
 */
package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Data;

public class ClientsTest extends AppTest {

    /**
     * Every client belongs to user 1 and shares the surname, address and emergency contact, so
     * only first name and mobile vary. Callers use the returned map's "id" as the client's key,
     * for example as a pet's or booking's oid.
     */
    private static Map<String, String> client(String firstname, String mobile) {
        return Data.insert("clients", Map.of("user_id", "1", "title", "Mr", "firstname", firstname, "surname", "Ray",
                "address", "1 High St", "town", "Leeds", "mobile", mobile, "email", "",
                "emergency_name", "Kim", "emergency_relation", "Sister"));
    }

    /**
     * Reaches the list through the home screen's button rather than opening Client_List directly,
     * so the launch from Home is covered as well.
     */
    private static Client_List clientList() throws Exception {
        loginAsOwner().Client_List(null);
        return open(started(Client_List.class));
    }

    /** Waits for the list's rows and returns the row view at the position. */
    private static View row(Client_List list, int position, int count) {
        ListView view = list.findViewById(R.id.clientlist_data);
        // The rows arrive asynchronously, and after a search the adapter changes size. Waiting for
        // the exact count keeps getView from reading a stale adapter, for example the two-row one
        // before a filter leaves one row.
        waitUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() == count);
        // Passing null as the convertView builds a fresh row view whose TextViews can be read
        // without a layout pass.
        return view.getAdapter().getView(position, null, view);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Confirmation and success dialogs both wait for this positive button before the flow goes on.
     */
    private static void clickOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Client list row name -> details -> Edit -> the editor, loaded. */
    private static Client_List_Edit_Details editor(String firstname) throws Exception {
        // Only works with exactly one seeded client, since it waits for a one-row list and taps
        // row 0's name.
        row(clientList(), 0, 1).findViewById(R.id.clientname).performClick();
        Client_list_detalis details = open(started(Client_list_detalis.class));
        // The details load after the screen opens. Waiting for the first name makes Edit_client
        // act on a loaded client.
        waitUntil(() -> text(details.getWindow().getDecorView(), R.id.firsttxt).equals(firstname));
        details.Edit_client(null);
        Client_List_Edit_Details editor = open(started(Client_List_Edit_Details.class));
        // The editor fills its fields asynchronously, so the returned editor is ready to type into
        // and save.
        waitUntil(() -> text(editor.getWindow().getDecorView(), R.id.firstnametxt).equals(firstname));
        return editor;
    }

    @Test
    public void listShowsNamesAddressesAndPetsAndSearchFilters() throws Exception {
        // With no client rows at all, the list shows the error text instead of rows.
        Client_List empty = clientList();
        waitUntil(() -> empty.findViewById(R.id.errortxt).getVisibility() == View.VISIBLE);
        assertEquals("No clients found.", text(empty.getWindow().getDecorView(), R.id.errortxt));

        // Bob gets two pets linked through oid = his id, and ann gets none.
        Map<String, String> bob = client("Bob", "07700");
        client("ann", "07711");
        Data.insert("pets", Map.of("user_id", "1", "oid", bob.get("id"), "name", "Rex"));
        Data.insert("pets", Map.of("user_id", "1", "oid", bob.get("id"), "name", "Tom"));
        // Opened directly, since clientList above has already logged in.
        Client_List list = open(Client_List.class);
        View first = row(list, 0, 2);
        assertEquals("Bob Ray", text(first, R.id.clientname));
        // The location joins address and town with ", ", and the pets are joined the same way,
        // giving "Rex, Tom".
        assertEquals("1 High St, Leeds", text(first, R.id.loctaiontxt));
        assertEquals("Rex, Tom", text(first, R.id.petname));

        // "a" leaves only ann even though "Ray" also contains an a, so the filter is not a plain
        // substring search over the full name. "bob" then finding "Bob" shows that case is
        // ignored.
        type(list, R.id.searchlisttxt, "a");
        assertEquals("ann Ray", text(row(list, 0, 1), R.id.clientname));
        type(list, R.id.searchlisttxt, "bob");
        assertEquals("Bob Ray", text(row(list, 0, 1), R.id.clientname));
        type(list, R.id.searchlisttxt, "zz");
        // With no match, the single row is itself a TextView holding the message rather than a
        // client row.
        assertEquals("No Results found", ((TextView) row(list, 0, 1)).getText().toString());

        Client_List early;
        synchronized (Data.class) { // the stand-in answers once the test lets go, so the user types before the list arrives
            early = open(Client_List.class);
            type(early, R.id.searchlisttxt, "b");
        }
        // Expecting both rows shows that the "b" typed before the data arrived does not filter the
        // list once it loads, although "b" alone would match only Bob.
        row(early, 0, 2);
    }

    @Test
    public void addClientOpensAddPetForTheNewClient() throws Exception {
        clientList().AddClient(null);
        Add_client add = open(started(Add_client.class));
        // Saving the empty form reports the first name before any other field.
        add.AddNewClikent(null);
        expectDialog("Please enter first name.");

        type(add, R.id.firstnametxt, "Eve");
        type(add, R.id.surnametxt, "Stone");
        type(add, R.id.moblietxt, "07722");
        add.AddNewClikent(null);
        // A successful save opens Add_Pet and hands it the new client through static fields.
        // Add_Pet.oid is the key of the new row in the clients table.
        started(Add_Pet.class);
        Map<String, String> saved = Data.table("clients").get(Add_Pet.oid);
        assertEquals("2", Add_Pet.type);
        assertEquals("Eve Stone", Add_Pet.clientnaem);
        // The new client is owned by the logged-in owner, user 1.
        assertEquals("1", saved.get("user_id"));
        assertEquals("07722", saved.get("mobile"));
    }

    @Test
    public void memberWithoutEditFlagViewsTheClientButCannotEdit() throws Exception {
        client("Bob", "07700");
        // Only owner_view is set on employee 2, so the member can open the client list but gets no
        // edit right.
        Data.table("employees").get("2").put("owner_view", "1");
        Login login = open(Login.class);
        type(login, R.id.memberUsernameEdt, "demo");
        type(login, R.id.employeUsernameEdt, "sam");
        type(login, R.id.memberpasswordEdt, "sam123");
        login.memberLoginApp(null);
        ((Home) open(started(Home.class))).Client_List(null);
        // Tapping the location text, not only the name, opens the details screen.
        row(open(started(Client_List.class)), 0, 1).findViewById(R.id.loctaiontxt).performClick();
        Client_list_detalis details = open(started(Client_list_detalis.class));
        View screen = details.getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.nametxt).equals("Bob Ray"));
        assertEquals("Mr", text(screen, R.id.tittletxt));
        assertEquals("Leeds", text(screen, R.id.towntxt));
        assertEquals("Sister", text(screen, R.id.emergencyrelationtxt));

        details.Edit_client(null);
        // Without the edit right, Edit_client shows the access_denied toast and stays on the
        // details screen; going back then returns to the list.
        assertEquals(app().getString(R.string.access_denied), ShadowToast.getTextOfLatestToast());
        details.onBackPressed();
        started(Client_List.class);
    }

    @Test
    public void editSavesAndTheDetailsShowTheChange() throws Exception {
        String id = client("Bob", "07700").get("id");
        Client_List_Edit_Details editor = editor("Bob");
        ConnectivityManager network = app().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the save stop at the connection dialog; the leading spaces
        // are part of its text.
        shadowOf(network).setActiveNetworkInfo(null);
        type(editor, R.id.emailtxt, "bob@example.com");
        editor.Save_client_info(null);
        expectDialog("     Check Network Connection");
        // Restores the NetworkInfo captured before going offline.
        shadowOf(network).setActiveNetworkInfo(online);
        type(editor, R.id.firstnametxt, "Robert");
        // The email typed while offline is still in its field, so this save stores both changes.
        // Meanwhile emergency_name, which was not touched, must keep "Kim".
        editor.Save_client_info(null);
        expectDialog("Client updated successfully.");
        clickOk();
        Client_list_detalis details = open(started(Client_list_detalis.class));
        waitUntil(() -> text(details.getWindow().getDecorView(), R.id.nametxt).equals("Robert Ray"));
        assertEquals("Robert", Data.table("clients").get(id).get("firstname"));
        assertEquals("Kim", Data.table("clients").get(id).get("emergency_name"));
        assertEquals("bob@example.com", Data.table("clients").get(id).get("email"));
    }

    @Test
    public void deleteDropsTheClientWithItsPetsAndBookings() throws Exception {
        String id = client("Bob", "07700").get("id");
        Data.insert("pets", Map.of("user_id", "1", "oid", id, "name", "Rex"));
        Data.insert("bookings", Map.of("user_id", "1", "oid", id, "type", "single"));
        // Delete first asks for confirmation (the first OK) and then reports success (the second
        // OK).
        editor("Bob").Delet_Clikent(null);
        clickOk();
        expectDialog("Client deleted successfully");
        clickOk();
        Client_List list = open(started(Client_List.class));
        waitUntil(() -> list.findViewById(R.id.errortxt).getVisibility() == View.VISIBLE);
        // Deleting a client also removes its pets and bookings, and the list falls back to its
        // empty message.
        assertTrue(Data.table("clients").isEmpty() && Data.table("pets").isEmpty() && Data.table("bookings").isEmpty());
    }

    @Test
    public void callButtonCallsTheMobileOrSaysThereIsNone() throws Exception {
        client("Bob", "07700");
        client("Cy", "");
        // With CALL_PHONE already granted, the call button can start ACTION_CALL straight away
        // instead of asking for the permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Client_List list = clientList();
        row(list, 0, 2).findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI is built from the client's mobile, "07700".
        assertEquals("tel:07700", call.getDataString());
        row(list, 1, 2).findViewById(R.id.btn_call).performClick();
        // Row 1 is Cy, whose empty mobile gives a dialog instead of a call.
        expectDialog("No number is available");
    }

    @Test
    public void expiredSessionLogsOutToLogin() throws Exception {
        Home home = loginAsOwner();
        // Clearing the sessions table invalidates the token saved at login, so Client_List's first
        // request is answered as an expired session.
        Data.table("sessions").clear();
        home.Client_List(null);
        open(started(Client_List.class));
        expectDialog("Your session has expired. Please log in again.");
        clickOk();
        started(Login.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // Confirming the dialog removes userid and login_response and leaves no non-empty token.
        assertNull(prefs.getString("userid", null));
        assertEquals("", prefs.getString("token", ""));
        assertFalse(prefs.contains("login_response"));
    }
}
