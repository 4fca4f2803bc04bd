/*
 * Tests the pet sitter list, details, add, edit and delete screens against sitters seeded in the
 * Data table. Helpers open the list from Home and wait for either its adapter or its error text.
 * They show each row as name and address, open a row's details, and reach the edit form through
 * those details. The tests check how a missing town and the role are shown, the prompts that guard
 * the add form, and that an edit keeps the role. They also check that deleting a sitter removes
 * only that sitter's bookings.
 */
package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Data;

public class SittersTest extends AppTest {

    /**
     * Inserts a sitter for user 1 with an empty address and returns its id. An empty town or title
     * is stored as given.
     */
    private static String sitter(String first, String surname, String town, String title, String role) {
        return Data.insert("sitters", Map.of("user_id", "1", "title", title, "firstname", first, "surname", surname,
                "address", "", "town", town, "role", role)).get("id");
    }

    private static Pet_Sitters list(Home home) throws Exception {
        home.Pet_Sitters_list(null);
        return shownList();
    }

    /** The sitters list the app has just started, once its reply is shown. */
    private static Pet_Sitters shownList() throws Exception {
        Pet_Sitters list = open(started(Pet_Sitters.class));
        // Either outcome ends the wait, so an empty list does not stall the test.
        waitUntil(() -> list.adpter != null || list.errortxt.getVisibility() == View.VISIBLE);
        return list;
    }

    /** Each row as the user sees it: "name|address". */
    private static List<String> rows(Pet_Sitters list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.Pet_sitterList.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built new with no view to reuse, so no earlier row's text can leak into
            // it.
            View row = adapter.getView(i, null, list.Pet_sitterList);
            rows.add(((TextView) row.findViewById(R.id.petsittername)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.petsitteradder)).getText());
        }
        return rows;
    }

    private static Pet_Sitter_detalis details(Pet_Sitters list, int position) throws Exception {
        ListView view = list.Pet_sitterList;
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        Pet_Sitter_detalis details = open(started(Pet_Sitter_detalis.class));
        // The name text stays empty until the details load, so a non-empty name means the load has
        // finished.
        waitUntil(() -> details.nametxt.length() > 0);
        return details;
    }

    private static Edit_Pet_sitter editForm() throws Exception {
        // The helper always opens row 0, so the sitter to edit must be listed first.
        Pet_Sitter_detalis details = details(list(loginAsOwner()), 0);
        details.Edit_petsitter(null);
        Edit_Pet_sitter form = open(started(Edit_Pet_sitter.class));
        waitUntil(() -> form.firstnametxt.length() > 0);
        return form;
    }

    /**
     * Requires the given message dialog to be showing, then presses its positive button.
     */
    private static void pressOk(String message) {
        expectDialog(message);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listShowsNameAndAddressAndARowOpensTheDetails() throws Exception {
        sitter("Jo", "Smith", "Leeds", "Mr", "employed");
        sitter("Al", "Brown", "", "", "subcontracted");
        Pet_Sitters list = list(loginAsOwner());
        // Both sitters have an empty address. Jo's line shows only the town, Leeds, and Al, with
        // no town either, shows N/A.
        assertEquals(List.of("Jo Smith|Leeds", "Al Brown|N/A"), rows(list));
        Pet_Sitter_detalis details = details(list, 0);
        assertEquals("Jo Smith", details.nametxt.getText().toString());
        assertEquals("Mr", details.tittletxt.getText().toString());
        // The stored role employed is shown capitalised, as Employed.
        assertEquals("Employed", details.roletxt.getText().toString());
    }

    @Test
    public void addingNeedsARoleThenTheListShowsTheNewSitter() throws Exception {
        Pet_Sitters list = list(loginAsOwner());
        list.addsitter.performClick();
        Edit_Pet_sitter form = open(started(Edit_Pet_sitter.class));
        type(form, R.id.firstnametxt, "Jo");
        // Each attempt stops at the first missing field: surname first, then role. Only the third
        // attempt saves.
        form.Add_petsitter_info(null);
        expectDialog("Please enter surname.");
        type(form, R.id.surnametxt, "Smith");
        form.Add_petsitter_info(null);
        expectDialog("Please select role");
        ((RadioButton) form.findViewById(R.id.subcheck)).setChecked(true);
        form.Add_petsitter_info(null);
        pressOk("Pet sitter added successfully.");
        assertEquals(List.of("Jo Smith|N/A"), rows(shownList()));
        // Ticking subcheck stores the role as subcontracted, and the title left untouched is
        // stored as an empty string.
        Map<String, String> row = Data.of("sitters", "1").get(0);
        assertEquals("subcontracted", row.get("role"));
        assertEquals("", row.get("title"));
    }

    @Test
    public void editLoadsTheSitterAndTheDetailsShowTheChange() throws Exception {
        sitter("Jo", "Smith", "Leeds", "Mrs", "subcontracted");
        Edit_Pet_sitter form = editForm();
        // The form selects the stored title in the spinner and ticks subcheck for a subcontracted
        // role.
        assertEquals("Mrs", ((Spinner) form.findViewById(R.id.titlesepinner)).getSelectedItem());
        assertTrue(((RadioButton) form.findViewById(R.id.subcheck)).isChecked());
        type(form, R.id.surnametxt, "Jones");
        form.findViewById(R.id.butsavepetsitter).performClick();
        pressOk("Pet sitter updated successfully.");
        Pet_Sitter_detalis details = open(started(Pet_Sitter_detalis.class));
        waitUntil(() -> details.nametxt.getText().toString().equals("Jo Jones"));
        // Changing only the surname leaves the stored role as it was.
        assertEquals("subcontracted", Data.of("sitters", "1").get(0).get("role"));
    }

    @Test
    public void deleteAsksThenDropsTheSitterAndItsBookings() throws Exception {
        String jo = sitter("Jo", "Smith", "Leeds", "", "employed");
        String al = sitter("Al", "Brown", "", "", "employed");
        // Each sitter has one booking, of a different type, so the final check shows that only
        // Jo's booking is removed.
        Data.insert("bookings", Map.of("user_id", "1", "type", "single", "selpetsitter", jo));
        Data.insert("bookings", Map.of("user_id", "1", "type", "multiple", "selpetsitter", al));
        Edit_Pet_sitter form = editForm();
        form.Delet_pet_sitter(null);
        // Delete first asks for confirmation in the dialog's title, and only its positive button
        // runs the delete.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this pet sitter and all the bookings for this as well?",
                shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pressOk("Pet sitter deleted successfully");
        assertEquals(List.of("Al Brown|N/A"), rows(shownList()));
        // The edit form finishes, the reopened list shows only Al, and Al's booking is still
        // stored.
        assertTrue(form.isFinishing());
        assertEquals(List.of(al), Data.of("bookings", "1").stream().map(b -> b.get("selpetsitter")).toList());
    }
}
