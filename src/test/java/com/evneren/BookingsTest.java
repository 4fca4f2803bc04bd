/*
 * Tests single bookings from end to end: the add and edit form with its totals and date checks,
 * the booking list and details screens, invoices, calls from a row, deletion, a request that gets
 * no answer, and an employee's read-only access. Before each test, data() empties the static
 * client and sitter lists in Comman. It then seeds user 1 with one client who has a pet, one
 * sitter and one default service, and keeps the client and sitter rows in the static fields tom
 * and sitter. single stores a ready-made booking, so tests that only read or edit skip the form,
 * while bookingList and details walk from login to the screen under test. The helpers at the end
 * are also used by MultipleBookingsTest.
 */
package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Data;

public class BookingsTest extends AppTest {

    /**
     * Set by data() before each test, and read by single and by the assertions on ids.
     */
    static Map<String, String> tom, sitter;

    /** A client with pets, a sitter and a service, which the booking forms list. */
    @Before
    public void clientSitterAndService() throws Exception {
        // data() is static, so the same seeding can run from outside this method too.
        data();
    }

    static void data() throws Exception {
        // These lists are static on Comman, so they keep their contents from one test to the next
        // in the same JVM unless emptied here. Several tests wait for them to fill as a form
        // loads.
        for (List<String> list : List.of(Comman.Client_List, Comman.Client_List_id, Comman.PetSitter_List, Comman.PetSitter_List_id)) {
            list.clear();
        }
        tom = Data.insert("clients", row("user_id=1;firstname=Tom;surname=Hart;mobile=07700900123;email=tom@mail.test"));
        // The pet is tied to the client through oid, set to the client's generated id.
        Data.insert("pets", row("user_id=1;name=Rex;oid=" + tom.get("id")));
        sitter = Data.insert("sitters", row("user_id=1;firstname=Anna;surname=Lee"));
        Data.insert("services", row("user_id=1;service_name=Dog Walking;default_cost_per_day=10.00;is_default=1"));
    }

    @Test
    public void addSingleBookingFromTheBookingList() throws Exception {
        loginAsOwner().Booking_Tag(null);
        Main_Booking list = open(started(Main_Booking.class));
        // An empty list shows "No booking found" once the reply is in, so waiting for that text
        // proves the load finished.
        waitUntil(() -> text(list, R.id.errortxt).equals("No booking found"));
        list.Add_Single_Booking(null);
        Client_Booking_edit form = open(started(Client_Booking_edit.class));
        // The form is used only after the sitter list and the services have arrived, so the
        // pickers below do not meet empty lists.
        waitUntil(() -> !Comman.PetSitter_List.isEmpty() && form.serviceProvided != null && !form.serviceProvided.isEmpty());
        assertEquals("20%", text(form, R.id.vattxt));
        // An empty form stops at the client check first.
        form.save.performClick();
        expectDialog("Please select client.");

        pick(form.clienttxt, 0);
        // The pet list opens only after its reply arrives, which tickAndClose waits for.
        form.pettxt.performClick();
        tickAndClose(0);
        pick(form.petsitter, 0);
        pickDate(form.startdate, 2024, 3, 5);
        pickDate(form.enddate, 2024, 3, 7);
        pick(form.serviceprovided, 0);
        pickTime(form.starttime, 9, 30);
        // A bare "." goes into the three amount fields before the real values, so the totals must
        // cope with text that is not a number.
        type(form, R.id.additions, ".");
        type(form, R.id.depsittxt, ".");
        type(form, R.id.amountdisscounttxt, ".");
        pick(form.disscounttxt, 3);
        type(form, R.id.costper, "7.50");
        type(form, R.id.additions, "5");
        type(form, R.id.depsittxt, "20");
        form.sendbox.setChecked(true);
        // 7.50 a day for three days plus 5 is 27.50. Discount row 3 brings that to 23.38, and 20%
        // VAT gives 28.06.
        assertEquals("23.38", text(form, R.id.txtgrandtotal));
        assertEquals("28.06", text(form, R.id.txtgrand_total_with_vat));
        // With the send box ticked and the client's email set, the success message also reports
        // the confirmation email.
        form.save.performClick();
        expectDialog("Booking added successfully. Booking confirmation email sent successfully");

        Map<String, String> saved = Data.of("bookings", "1").get(0);
        // The pet name is stored with a trailing space and the three days as no_of_day.
        // Outstanding is 28.06 less the deposit of 20, which is 8.06.
        assertEquals(List.of("single", tom.get("id"), sitter.get("id"), "Rex ", "3", "28.06", "8.06"),
                values(saved, "type", "oid", "selpetsitter", "pets", "no_of_day", "grand_total_with_vat", "outstanding"));
        // OK on the success dialog returns to the booking list, which reloads with the new row.
        ok();
        Main_Booking after = open(started(Main_Booking.class));
        waitUntil(() -> after.main_booking_list.getCount() == 1);
        View row = row(after.main_booking_list, 0);
        assertEquals("Tom Hart", text(row, R.id.nametxt));
        // The list shows the start date as dd-MMM-yyyy and the visit time in 12-hour form.
        assertEquals("05-Mar-2024", text(row, R.id.datetxt));
        assertEquals("09:30 AM", text(row, R.id.walktxt));
        clickRow(after.main_booking_list, 0);
        BookingDetalisview details = open(started(BookingDetalisview.class));
        waitUntil(() -> !text(details, R.id.ownertxt).isEmpty());
        assertEquals(List.of("23.38", "28.06", "8.06"),
                texts(details, R.id.grandTotaltxt, R.id.grand_total_with_vat, R.id.outstanding));
    }

    @Test
    public void newBookingFromAClientRowHasThatClientFixed() throws Exception {
        Map<String, String> ann = Data.insert("clients", row("user_id=1;firstname=Ann;surname=Cole"));
        Client_List clients = clientList();
        // Row 1 is the client inserted in this test, after the one seeded in data().
        row(clients.clientlist, 1).findViewById(R.id.btn_new).performClick();
        Client_Booking_edit form = open(started(Client_Booking_edit.class));
        assertEquals("Ann Cole", text(form, R.id.clienttxt));
        // Starting from a client row fixes the client: the label is filled in and disabled.
        assertFalse(form.clienttxt.isEnabled());
        waitUntil(() -> !Comman.PetSitter_List.isEmpty());
        pickDate(form.startdate, 2024, 3, 5);
        pickDate(form.enddate, 2024, 3, 5);
        form.sendbox.setChecked(true);
        form.save.performClick();
        // With no email on this client the booking still saves, and the message says why no
        // confirmation was sent.
        expectDialog("Booking added successfully. Unable to confirm booking because client email is not set");
        assertEquals(ann.get("id"), Data.of("bookings", "1").get(0).get("oid"));
    }

    @Test
    public void changingTheClientDropsThePetsChosenForTheLastOne() throws Exception {
        Data.insert("clients", row("user_id=1;firstname=Ann;surname=Cole"));
        // The activity is only created, not started, so the service label can be tapped before any
        // reply has come. The rest of the lifecycle runs on the next line.
        ActivityController<Client_Booking_edit> opening = Robolectric.buildActivity(Client_Booking_edit.class, addForm()).create();
        opening.get().serviceprovided.performClick(); // before the services have arrived
        Client_Booking_edit form = opening.start().postCreate(null).resume().visible().get();
        waitUntil(() -> Comman.Client_List.size() == 2 && !Comman.PetSitter_List.isEmpty());
        pick(form.clienttxt, 0);
        form.pettxt.performClick();
        tickAndClose(0);
        // Choosing another client must clear the pet ticked for the first one, so the saved pets
        // field is empty.
        pick(form.clienttxt, 1);
        pickDate(form.startdate, 2024, 3, 5);
        pickDate(form.enddate, 2024, 3, 5);
        form.save.performClick();
        expectDialog("Booking added successfully.");
        assertEquals("", Data.of("bookings", "1").get(0).get("pets"));
    }

    /** A refused date is not kept; a day across the clock change is a whole day. */
    @Test
    public void theDayCountFollowsTheDatesTaken() throws Exception {
        // The default zone is switched to one with a spring clock change and restored in finally,
        // so other tests keep the JVM's zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            Client_Booking_edit form = open(addForm());
            waitUntil(() -> !Comman.PetSitter_List.isEmpty());
            pickDate(form.startdate, 2024, 3, 30);
            pickDate(form.enddate, 2024, 4, 1);
            // Both end days are counted, and the day shortened by the clock change still counts as
            // a whole day, giving three.
            assertEquals("3", text(form, R.id.counttxt));
            // An end before the start is refused with a dialog and not kept, so the next count
            // still uses the earlier end date.
            pickDate(form.enddate, 2024, 3, 29);
            expectDialog("End date must be greater than start date.");
            pickDate(form.startdate, 2024, 3, 31);
            // A start one day later against the kept end gives 2.
            assertEquals("2", text(form, R.id.counttxt));
            // A start after the end is refused in the same way and leaves the start as it was, so
            // the new end below gives a four-day span.
            pickDate(form.startdate, 2024, 4, 2);
            expectDialog("Start date must be smaller than end date.");
            pickDate(form.enddate, 2024, 4, 3);
            assertEquals("4", text(form, R.id.counttxt));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The stand-in answers no call while its data is held, so the requests time out. */
    @Test
    public void aRequestWithNoAnswerIsToldToTheUser() throws Exception {
        // One booking exists, so the list has a row to open while the replies are held back.
        single(tom, "");
        Main_Booking list = bookingList();
        list.Add_Single_Booking(null);
        Client_Booking_edit form = open(started(Client_Booking_edit.class));
        waitUntil(() -> !Comman.PetSitter_List.isEmpty());
        pick(form.clienttxt, 0);
        pickDate(form.startdate, 2024, 3, 5);
        pickDate(form.enddate, 2024, 3, 5);
        // Holding the Data class lock keeps the calls from being answered, so every step that
        // needs a timed-out reply happens inside this block.
        synchronized (Data.class) {
            form.save.performClick();
            expectDialog("Check Network Connection");
            clickRow(list.main_booking_list, 0);
            BookingDetalisview details = open(started(BookingDetalisview.class));
            // The details screen's progress dialog closes when the request gives up, and only then
            // is the error dialog checked.
            waitUntil(() -> !details.progDialog.isShowing());
            expectDialog("Check Network Connection");
            // Delete asks first, and OK sends the request, which also times out.
            details.Delete_Booking(null);
            ok();
            waitUntil(() -> !details.progDialog.isShowing());
            expectDialog("Check Network Connection");
        }
    }

    @Test
    public void aSecondVisitWithNoTimeHasNoReminderAndTheClockChangeMovesNone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            // The extra fields turn on the second visit without giving its time, and set dates
            // that span the clock change.
            single(tom, ";is_second_walk_input=1;start=31-Mar-2024;end=2-Apr-2024");
            BookingDetalisview details = details(0);
            // The first visit is the walk time 9:30 less the reminder time 1:15, which is 08:15,
            // unmoved by the clock change. With no second walk time, the second visit shows N/A.
            assertEquals("First Visit:       08:15 AM\nSecond Visit: N/A", text(details, R.id.reminderTxt));
            details.Edit_Booking(null);
            Client_Booking_edit form = open(started(Client_Booking_edit.class));
            waitUntil(() -> text(form, R.id.clienttxt).equals("Tom Hart") && !Comman.PetSitter_List.isEmpty());
            // The edit form builds the same text from the same row.
            assertEquals("First Visit:       08:15 AM\nSecond Visit: N/A", text(form, R.id.reminderTxt));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aClientsBookingsOpenTheirDetails() throws Exception {
        // Each client gets one booking, and the seeded client's is set to the Feeding service to
        // tell the two apart.
        single(Data.insert("clients", row("user_id=1;firstname=Ann;surname=Cole")), "");
        single(tom, ";service=Feeding");
        Client_List clients = clientList();
        // Row 0 is the client seeded in data(), so only that client's booking should be listed.
        row(clients.clientlist, 0).findViewById(R.id.btn_view).performClick();
        Client_Booking_List list = open(started(Client_Booking_List.class));
        waitUntil(() -> list.clientbookinglist.getCount() > 0);
        assertEquals(1, list.clientbookinglist.getCount());
        assertEquals("Feeding", text(row(list.clientbookinglist, 0), R.id.servicetxt));
        clickRow(list.clientbookinglist, 0);
        // Writes Home.data, which the row click set, through an ObjectOutputStream and reads it
        // back, then compares the booking JSON text of the copy with the original.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(); // the row can be passed on whole
        new ObjectOutputStream(bytes).writeObject(Home.data);
        Object passed = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(Home.data.getBookingJson().toString(), ((database.Clientbookinglistingdata) passed).getBookingJson().toString());
        BookingDetalisview details = open(started(BookingDetalisview.class));
        // The details screen shows the clicked booking, so its service and owner match that row.
        waitUntil(() -> text(details, R.id.servicetxt).equals("Feeding"));
        assertEquals("Tom Hart", text(details, R.id.ownertxt));
    }

    @Test
    public void bookingDetailsShowEveryFieldWithTheReminder() throws Exception {
        // The extra fields add a second walk time of 14:0, which the details show as 02:00 PM.
        single(tom, ";second_walkhm=14:0;is_second_walk_input=1");
        BookingDetalisview details = details(0);
        // Cost 10 for 3 days is 30.00, plus 5 makes 35.00, 10% off gives 31.50, 20% VAT gives
        // 37.80, and less the deposit of 20 leaves 17.80 outstanding. The reminders are 09:30 less
        // 1:15, which is 08:15, and 14:00 less 1:15, which is 12:45.
        assertEquals(List.of("Rex", "Anna Lee", "01-Mar-2024", "05-Mar-2024", "07-Mar-2024", "3", "Dog Walking",
                "09:30 AM", "02:00 PM", "01:00", "10.00", "30.00", "5.00", "35.00", "10%", "31.50", "20", "37.80",
                "20.00", "17.80", "No", "Key under mat", "Yes", "01 Hour(s) 15 Min(s)",
                "First Visit:       08:15 AM\nSecond Visit: 12:45 PM"),
                texts(details, R.id.pettxt, R.id.servicedtxt, R.id.bookingdatetxt, R.id.starttxt, R.id.enddatetxt,
                        R.id.nooftxt, R.id.servicetxt, R.id.walktimetxt, R.id.secondvisittxt, R.id.walkdurationtxt,
                        R.id.costpertxt, R.id.tatalCosttxt, R.id.additionaltxt, R.id.subtataltxt, R.id.discounttxt,
                        R.id.grandTotaltxt, R.id.vatvalue, R.id.grand_total_with_vat, R.id.depositPad, R.id.outstanding,
                        R.id.balancepaidtxt, R.id.notestxt, R.id.need_reminder, R.id.reminder_before, R.id.reminderTxt));
    }

    @Test
    public void editedBookingShowsTheChangeInItsDetails() throws Exception {
        single(tom, "");
        details(0).Edit_Booking(null);
        Client_Booking_edit form = open(started(Client_Booking_edit.class));
        waitUntil(() -> text(form, R.id.clienttxt).equals("Tom Hart") && !Comman.PetSitter_List.isEmpty());
        // A cost of 12 for 3 days is 36, plus 5 is 41, 10% off is 36.90, and with 20% VAT it is
        // 44.28, the total checked below.
        type(form, R.id.costper, "12");
        type(form, R.id.comment, "Back door");
        form.save.performClick();
        expectDialog("Booking updated successfully.");
        ok();
        // OK after an update opens the details screen again with the saved values.
        BookingDetalisview details = open(started(BookingDetalisview.class));
        waitUntil(() -> text(details, R.id.notestxt).equals("Back door"));
        assertEquals(List.of("Rex", "Anna Lee", "01-Mar-2024", "12.00", "44.28", "01 Hour(s) 15 Min(s)"),
                texts(details, R.id.pettxt, R.id.servicedtxt, R.id.bookingdatetxt, R.id.costpertxt,
                        R.id.grand_total_with_vat, R.id.reminder_before));
    }

    @Test
    public void deletedBookingLeavesTheList() throws Exception {
        single(tom, "");
        // A booking of user 9 is added to check that deleting touches only user 1's booking.
        Data.insert("bookings", row("user_id=9;type=single;oid=" + tom.get("id")));
        // Delete asks for confirmation. The first OK confirms it, and the second dismisses the
        // result and returns to the list.
        details(0).Delete_Booking(null);
        ok();
        expectDialog("Booking deleted successfully ");
        ok();
        Main_Booking list = open(started(Main_Booking.class));
        waitUntil(() -> text(list, R.id.errortxt).equals("No booking found"));
        // The only booking left is the one of user 9.
        assertEquals("9", Data.table("bookings").values().iterator().next().get("user_id"));
    }

    @Test
    public void invoiceIsSentOnlyToAClientWithEmail() throws Exception {
        single(tom, "");
        single(Data.insert("clients", row("user_id=1;firstname=Ann;surname=Cole")), "");
        // The first row is the booking of the seeded client, who has an email. The second row,
        // opened below, belongs to the client with none.
        details(0).sendInvoice(null);
        ok();
        expectDialog("Invoice sent successfully.");
        ok();
        Main_Booking list = open(started(Main_Booking.class));
        waitUntil(() -> list.main_booking_list.getCount() == 2);
        clickRow(list.main_booking_list, 1);
        BookingDetalisview details = open(started(BookingDetalisview.class));
        waitUntil(() -> text(details, R.id.ownertxt).equals("Ann Cole"));
        details.sendInvoice(null);
        ok();
        expectDialog("Unable to send invoice because client email is not set");
    }

    @Test
    public void rowCallsTheClientsMobileAndOpensTheirPets() throws Exception {
        single(tom, "");
        single(Data.insert("clients", row("user_id=1;firstname=Ann;surname=Cole")), "");
        // The permission is granted first, so the app may start ACTION_CALL.
        shadowOf(app()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Main_Booking list = bookingList();
        row(list.main_booking_list, 0).findViewById(R.id.callbut).performClick();
        // The call intent carries the seeded client's mobile number as a tel: URI.
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:07700900123", call.getDataString());
        row(list.main_booking_list, 1).findViewById(R.id.callbut).performClick();
        // The second client has no mobile number, so the button shows a dialog instead of calling.
        expectDialog("No number is available");
        row(list.main_booking_list, 0).findViewById(R.id.petbut).performClick();
        started(Pet_Details.class);
        // The pet button stores the client's id in Comman.Clients_ID as Pet_Details opens.
        assertEquals(tom.get("id"), Comman.Clients_ID);
    }

    @Test
    public void employeeSeesTheAccountsBookingsButMayNotEditThem() throws Exception {
        single(tom, "");
        Login login = open(Login.class);
        // The member login takes the account's username plus the employee's own username and
        // password.
        type(login, R.id.memberUsernameEdt, "demo");
        type(login, R.id.employeUsernameEdt, "sam");
        type(login, R.id.memberpasswordEdt, "sam123");
        login.memberLoginApp(null);
        Home home = open(started(Home.class));
        home.Booking_Tag(null);
        Main_Booking list = open(started(Main_Booking.class));
        waitUntil(() -> list.main_booking_list.getCount() == 1);
        clickRow(list.main_booking_list, 0);
        BookingDetalisview details = open(started(BookingDetalisview.class));
        waitUntil(() -> text(details, R.id.ownertxt).equals("Tom Hart"));
        details.Edit_Booking(null);
        assertEquals(app().getString(R.string.access_denied), ShadowToast.getTextOfLatestToast());
        // Edit is refused with the access-denied toast, and no screen is started.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** A single booking of the client, with the sitter and the fields the form posts; more overrides them. */
    static Map<String, String> single(Map<String, String> client, String more) {
        // The fields in more are appended after the defaults, and row puts later keys over earlier
        // ones, so more overrides any default it repeats. more must be empty or start with ";".
        return Data.insert("bookings", row("user_id=1;type=single;oid=" + client.get("id") + ";selpetsitter="
                + sitter.get("id") + ";pets=Rex ;service=Dog Walking;bookdate=2024-3-1;start=5-Mar-2024;end=7-Mar-2024"
                + ";walkhm=9:30;durhm=01 :00 ;comments=Key under mat;cost=10;days=3;additional=5;discount=10;deposit=20"
                + ";balance=0;vatvalue=20;reminder_needed=1;reminder_time=1:15" + more));
    }

    static Main_Booking bookingList() throws Exception {
        loginAsOwner().Booking_Tag(null);
        Main_Booking list = open(started(Main_Booking.class));
        // Waits for at least one row, so callers must store a booking first.
        waitUntil(() -> list.main_booking_list.getCount() > 0);
        return list;
    }

    private static BookingDetalisview details(int position) throws Exception {
        clickRow(bookingList().main_booking_list, position);
        BookingDetalisview details = open(started(BookingDetalisview.class));
        // The owner label fills once the details reply is in.
        waitUntil(() -> !text(details, R.id.ownertxt).isEmpty());
        return details;
    }

    /** Asks for the add form from the booking list; returns the intent that opens it. */
    private static Intent addForm() throws Exception {
        loginAsOwner().Booking_Tag(null);
        Main_Booking list = open(started(Main_Booking.class));
        list.Add_Single_Booking(null);
        // Returns the intent rather than the screen, so a caller can build the activity itself, as
        // the client-change test does.
        return started(Client_Booking_edit.class);
    }

    private static Client_List clientList() throws Exception {
        loginAsOwner().Client_List(null);
        Client_List clients = open(started(Client_List.class));
        // The adapter is set only once the client list reply has been shown.
        waitUntil(() -> clients.clientlist.getAdapter() != null);
        return clients;
    }

    // ---- helpers shared with MultipleBookingsTest ----

    static List<String> texts(Activity screen, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(text(screen, id));
        }
        return texts;
    }

    /** A row from "key=value;key=value". */
    static Map<String, String> row(String fields) {
        // Each field is split at its first '=', so a value may itself hold '='. A field without
        // '=', including the one field an empty string gives, makes substring throw, and a
        // repeated key keeps its last value.
        Map<String, String> row = new HashMap<>();
        for (String field : fields.split(";")) {
            row.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
        }
        return row;
    }

    static List<String> values(Map<String, String> row, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            // A missing key puts null in the list in that key's place.
            values.add(row.get(key));
        }
        return values;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading one on screen, so it works
        // whether or not the list has been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static void clickRow(ListView list, int position) {
        // The position is passed as both the position and the id.
        list.performItemClick(row(list, position), position, position);
    }

    /** Taps the label and picks a row of the list dialog it opens. */
    static void pick(View label, int position) {
        label.performClick();
        // The list sits in the latest dialog, the one the label's click opened.
        clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mylist), position);
    }

    /** Ticks a row of the latest check list dialog (pets, service dates) and closes it. */
    static void tickAndClose(int... positions) {
        // Waits for the dialog that holds the close button, since the check list opens only once
        // its reply is in.
        Dialog dialog = shownDialogWith(R.id.closeBtn);
        ListView list = dialog.findViewById(R.id.mylist);
        for (int position : positions) {
            ((CheckBox) row(list, position).findViewById(R.id.checkBox)).setChecked(true);
        }
        dialog.findViewById(R.id.closeBtn).performClick();
    }

    /** Waits for a shown dialog holding the view (the lists that open once a reply is in). */
    static Dialog shownDialogWith(int id) {
        // The latest dialog can be one opened earlier, so the wait needs it both showing and
        // holding the view.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void pickDate(View label, int year, int month, int day) {
        label.performClick();
        // Months given here run from 1 and DatePicker's from 0, hence month - 1 on the next line.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.okBtn).performClick();
    }

    static void pickTime(View label, int hour, int minute) {
        label.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The hour is in 24-hour form, so 9 with 30 shows as 09:30 AM in the booking list.
        TimePicker picker = dialog.findViewById(R.id.timePicker1);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.okBtn).performClick();
    }

    /** Presses the positive button (OK, Yes) of the latest alert. */
    static void ok() {
        // Takes the latest alert, so it must be called right after the dialog it answers and
        // before any other opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
