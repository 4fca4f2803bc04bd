/*
 * Drives the pet screens end to end under Robolectric against rows seeded in the Data tables. The
 * tests cover adding a pet with a picked photo, then listing, viewing, editing and deleting it,
 * adding one straight after its client, rotating the list while it loads, and ticking pets for a
 * booking. Each test logs in as the owner, follows the screen the app starts next with started and
 * open, and uses waitUntil to wait for asynchronous loads before asserting on views and stored
 * rows. Some tests set static fields on Add_Pet and Comman first, so those statics must hold their
 * values before the screen is opened.
 */
package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.Data;

public class PetsTest extends AppTest {

    /**
     * Inserts a client owned by user 1 and returns the id the Data table gave it, which pets then
     * use as their oid.
     */
    private static String client(String firstname, String surname) {
        return Data.insert("clients", Map.of("user_id", "1", "firstname", firstname, "surname", surname)).get("id");
    }

    /**
     * Inserts a pet with a fixed breed under the client whose id is oid, and returns the pet's own
     * id.
     */
    private static String pet(String oid, String name) {
        return Data.insert("pets", Map.of("user_id", "1", "oid", oid, "name", name, "breed", "Beagle")).get("id");
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Waits for the list to show the given number of rows and taps the first. */
    private static void tapFirstRow(ListView list, int rows) {
        // The adapter may still be null while the list loads, so it is checked before its count.
        // Waiting for the exact count also ensures that row 0 is the pet the caller expects.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        // Builds row 0's view from the adapter and passes it with position 0, the same way a tap
        // on that row would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /**
     * True only when the view holds a BitmapDrawable whose bitmap exists, so no drawable, or a
     * drawable of any other type, counts as no photo.
     */
    private static boolean showsPhoto(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    /**
     * Presses the positive button of the most recent alert dialog, so it must come after the
     * action that shows the dialog it should dismiss.
     */
    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void petAddedWithPhotoFromAllPetsIsListedViewedAndEdited() throws Exception {
        // With two clients in the spinner, the test selects index 1 for Bob. The owner text and
        // the stored oid checks below confirm that Bob was picked.
        client("Ann", "Bell");
        String bob = client("Bob", "Cole");
        loginAsOwner().Add_Pet(null);
        PetMainList all = open(started(PetMainList.class));
        waitUntil(() -> text(all.errortxt).equals("No pets found."));

        all.newpet.performClick();
        Add_Pet add = open(started(Add_Pet.class));
        waitUntil(() -> add.ownerspinner.getCount() == 2);
        add.ownerspinner.setSelection(1);
        type(add, R.id.name, "Rex");
        type(add, R.id.breed, "Beagle");
        add.neuteredcheckbox.setChecked(true);
        add.findViewById(R.id.butphoto).performClick();
        // The photo button asks for READ_MEDIA_IMAGES. The test grants it on the shadow
        // application and then hands the grant to onRequestPermissionsResult with REQUEST_STORAGE,
        // which lets the screen go on to the picker.
        String storage = Manifest.permission.READ_MEDIA_IMAGES;
        assertEquals(storage, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(storage);
        add.onRequestPermissionsResult(Add_Pet.REQUEST_STORAGE, new String[] {storage},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // After the grant the screen starts a picker for a result, and its intent is kept so the
        // reply can be matched to it.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A real 4 by 4 PNG is written to memory and registered as the content of the media uri,
        // so the screen has a decodable bitmap to read.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(add.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Sending RESULT_OK with the uri as data has the same effect as the user choosing that
        // photo.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        add.findViewById(R.id.butaddpet).performClick();
        expectDialog("Pet added successfully.");
        ok();

        PetMainList listed = open(started(PetMainList.class));
        tapFirstRow(listed.Pet_main_list, 1);
        Pet_List_details details = open(started(Pet_List_details.class));
        waitUntil(() -> text(details.nametxt).equals("Rex") && showsPhoto(details.Imagetxt));
        assertEquals("Bob Cole", text(details.ownertxt));
        assertEquals("Yes", text(details.neuteredcheckbox));
        // Only one pet exists, so the first stored row is Rex, and its oid must be Bob's id from
        // the spinner choice.
        Map<String, String> stored = Data.table("pets").values().iterator().next();
        assertEquals(bob, stored.get("oid"));

        // Editing must keep both the photo and the owner. The reopened details must show the new
        // breed, the cleared neutered field and still the photo.
        details.btuedit.performClick();
        Edite_Pets edit = open(started(Edite_Pets.class));
        waitUntil(() -> text(edit.name).equals("Rex") && showsPhoto(edit.Imagetxt));
        type(edit, R.id.breed, "Basset");
        edit.neuteredcheckbox.setChecked(false);
        edit.findViewById(R.id.butsavepet).performClick();
        expectDialog("Pet updated successfully.");
        ok();
        Pet_List_details changed = open(started(Pet_List_details.class));
        waitUntil(() -> text(changed.typetxt).equals("Basset") && showsPhoto(changed.Imagetxt));
        assertEquals("No", text(changed.neuteredcheckbox));
        assertEquals(bob, stored.get("oid"));
    }

    @Test
    public void clientsPetIsViewedAndDeleted() throws Exception {
        // Ann owns Tom and Bob owns Max. The client list therefore has two rows, and Ann's pet
        // list must show only Tom.
        String ann = client("Ann", "Bell");
        String tom = pet(ann, "Tom");
        pet(client("Bob", "Cole"), "Max");
        loginAsOwner().Client_List(null);
        Client_List clients = open(started(Client_List.class));
        ListView rows = clients.findViewById(R.id.clientlist_data);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The test taps the pet button inside row 0's view rather than the row itself, and that
        // button opens the client's pets.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_pet).performClick();
        Pet_Details pets = open(started(Pet_Details.class));
        tapFirstRow(pets.petlist, 1);
        Pet_List_details details = open(started(Pet_List_details.class));
        waitUntil(() -> text(details.nametxt).equals("Tom"));
        assertEquals("Ann Bell", text(details.ownertxt));

        // Delete asks for confirmation first, and pressing OK runs the delete. The success dialog
        // appears only after that, so the row is already gone when it shows.
        details.but_delete.performClick();
        ok();
        expectDialog("Pet deleted successfully");
        assertFalse(Data.table("pets").containsKey(tom));
        ok();
        Pet_Details after = open(started(Pet_Details.class));
        // The details screen finishes after the delete, and the client's pet list reopens empty.
        assertTrue(details.isFinishing());
        waitUntil(() -> text(after.errortxt).equals("No pets found."));
    }

    @Test
    public void petAddedRightAfterItsClientNeedsANameAndReturnsToTheClients() throws Exception {
        // Add_Pet takes its mode, owner id and owner name from static fields, so they are set
        // before the screen is opened directly by class.
        loginAsOwner();
        Add_Pet.type = "2";
        Add_Pet.oid = client("Ann", "Bell");
        Add_Pet.clientnaem = "Ann Bell";
        Add_Pet add = open(Add_Pet.class);
        assertEquals("Ann Bell", text(add.ownertxt));
        // Saving with no name is refused with a prompt. Once the pet has a name it saves, and the
        // app then starts the client list.
        add.findViewById(R.id.butaddpet).performClick();
        expectDialog("Please enter pet name.");
        type(add, R.id.name, "Tom");
        add.findViewById(R.id.butaddpet).performClick();
        expectDialog("Pet added successfully.");
        ok();
        started(Client_List.class);
        // The new pet is stored under the client id that was set in Add_Pet.oid.
        assertEquals(Add_Pet.oid, Data.table("pets").values().iterator().next().get("oid"));
    }

    @Test
    public void allPetsScreenRotatedWhileLoadingTakesItsWaitDialogAlong() throws Exception {
        loginAsOwner().Add_Pet(null);
        Intent opened = started(PetMainList.class);
        ActivityController<PetMainList> screen;
        synchronized (Data.class) { // the stand-in answers only once the screen has been rotated
            // setup creates, starts and resumes the screen, and recreate then rebuilds it while
            // the load is still unanswered. The first instance's wait dialog must already be
            // closed, so none stays attached to the destroyed screen.
            screen = Robolectric.buildActivity(PetMainList.class, opened).setup();
            PetMainList first = screen.get();
            screen.recreate();
            assertFalse(first.progDialog.isShowing());
        }
        // After recreate, screen.get returns the new instance, which must receive the reply and
        // show the empty message.
        waitUntil(() -> text(screen.get().errortxt).equals("No pets found."));
    }

    @Test
    public void petsPickedForABookingShowTickedOnTheirOwnRowsOnly() throws Exception {
        loginAsOwner();
        // The picked-pet lists on Comman are static, so they are emptied first so the test starts
        // with no picks.
        Comman.client_Pet_list.clear();
        Comman.client_Pet_list_id.clear();
        Comman.Clients_ID = client("Ann", "Bell");
        String tom = pet(Comman.Clients_ID, "Tom");
        pet(Comman.Clients_ID, "Max");
        Pet_List pick = open(Pet_List.class);
        waitUntil(() -> pick.Pet_list.getAdapter() != null && pick.Pet_list.getAdapter().getCount() == 2);
        // Row 0 is ticked and its view is then reused for row 1. The reused view must show row 1
        // unticked, which proves the tick follows each row's data rather than the view.
        View row = pick.Pet_list.getAdapter().getView(0, null, pick.Pet_list);
        row.findViewById(R.id.checkBox).performClick();
        View recycled = pick.Pet_list.getAdapter().getView(1, row, pick.Pet_list);
        assertFalse(((CheckBox) recycled.findViewById(R.id.checkBox)).isChecked());
        // Done keeps the picks. When the list is reopened Tom is ticked, and Comman holds exactly
        // Tom's name and id.
        pick.donetxt.performClick();

        Pet_List again = open(Pet_List.class);
        waitUntil(() -> again.Pet_list.getAdapter() != null && again.Pet_list.getAdapter().getCount() == 2);
        CheckBox tomBox = again.Pet_list.getAdapter().getView(0, null, again.Pet_list).findViewById(R.id.checkBox);
        assertTrue(tomBox.isChecked());
        assertEquals(List.of("Tom"), Comman.client_Pet_list);
        assertEquals(List.of(tom), Comman.client_Pet_list_id);
    }
}
