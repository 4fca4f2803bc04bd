/*
 * Covers multiple bookings: the add and edit form MiltipelBooking, the Main_Booking list and
 * MilitipleBookingView. It reuses the client, sitter and service seeded by BookingsTest.data along
 * with its picker and dialog helpers. Tests fill the form through date, time and list dialogs and
 * expect the validation dialogs in order. They then compare either the stored booking row or the
 * view's texts. addForm reaches an empty add form through the booking list, while view seeds a
 * booking row and opens it from that list.
 */
package com.evneren;

import static com.evneren.BookingsTest.clickRow;
import static com.evneren.BookingsTest.ok;
import static com.evneren.BookingsTest.pick;
import static com.evneren.BookingsTest.pickDate;
import static com.evneren.BookingsTest.pickTime;
import static com.evneren.BookingsTest.row;
import static com.evneren.BookingsTest.shownDialogWith;
import static com.evneren.BookingsTest.text;
import static com.evneren.BookingsTest.texts;
import static com.evneren.BookingsTest.tickAndClose;
import static com.evneren.BookingsTest.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;

import stub.Data;

public class MultipleBookingsTest extends AppTest {

    @Before
    public void clientSitterAndService() throws Exception {
        // Runs before each test so that BookingsTest.tom, BookingsTest.sitter and the service
        // exist.
        BookingsTest.data();
    }

    @Test
    public void addMultipleBookingFromTheBookingList() throws Exception {
        MiltipelBooking form = addForm();
        pick(form.clienttxt, 0);
        form.pettxt.performClick();
        tickAndClose(0);
        form.sertxt.performClick();
        clickRow((ListView) shownDialogWith(R.id.mylist).findViewById(R.id.mylist), 0);
        pickDate(form.starttxt, 2024, 3, 5);
        pickDate(form.endtxt, 2024, 3, 8);
        pick(form.providedtxt, 0);
        pickTime(form.walktxt, 9, 30);
        type(form, R.id.percosttxt, "40");
        form.Save_Data(null);
        // Every other field is filled, yet save still refuses until service dates are chosen.
        expectDialog("Please select service dates.");
        form.servicedatestxt.performClick();
        // Ticks items 0 and 2 of the 5 to 8 March range, which are the 5th and 7th. They are
        // stored as "05-03-2024 ,07-03-2024 ", with a space before the comma and a trailing space,
        // just as pets is stored as "Rex ".
        tickAndClose(0, 2);
        form.Save_Data(null);
        expectDialog("Booking added successfully.");

        Map<String, String> saved = Data.of("bookings", "1").get(0);
        assertEquals(List.of("multiple", BookingsTest.tom.get("id"), BookingsTest.sitter.get("id"), "Rex ", "05-03-2024",
                "08-03-2024", "05-03-2024 ,07-03-2024 ", "9:30", "40"), values(saved, "type", "oid", "selpetsitter",
                "pets", "start", "end", "allscatterdays", "walkhm", "cost"));
        ok();
        Main_Booking after = open(started(Main_Booking.class));
        waitUntil(() -> after.main_booking_list.getCount() == 1);
        // A booking of type multiple opens MilitipleBookingView when its row is tapped.
        clickRow(after.main_booking_list, 0);
        started(MilitipleBookingView.class);
    }

    @Test
    public void multipleBookingViewShowsEveryFieldWithTheReminder() throws Exception {
        // The view reformats the row seeded by view(). For example, 2024-3-1 becomes 01-Mar-2024,
        // walkhm 9:30 becomes 09:30 AM, "01 :00 " becomes 01:00 and cost 40 becomes 40.00. The
        // dates lose their stray spaces, reminder_needed 1 shows Yes and reminder_time 2:0 shows
        // "02 Hour(s) 00 Min(s)", and the reminder 07:30 AM is two hours before the 09:30 walk.
        assertEquals(List.of("Tom Hart", "Rex", "Anna Lee", "01-Mar-2024", "05-Mar-2024", "08-Mar-2024", "Dog Walking",
                "09:30 AM", "01:00", "05-03-2024,07-03-2024", "40.00", "Key under mat", "Yes", "02 Hour(s) 00 Min(s)",
                "07:30 AM"), texts(view(), R.id.ownertxt, R.id.pettxt, R.id.sertxt, R.id.bookingdatetxt,
                R.id.startdatext, R.id.endtxt, R.id.providedtxt, R.id.walktxt, R.id.durtxt, R.id.servicedatetxt,
                R.id.costtxt, R.id.notestxt, R.id.need_reminder, R.id.reminder_before, R.id.reminderTxt));
    }

    @Test
    public void editedMultipleBookingShowsTheChange() throws Exception {
        view().Edit_Booking(null);
        MiltipelBooking form = open(started(MiltipelBooking.class));
        // Waits for both the client name and the shared client list, so the form is fully loaded
        // before it is edited.
        waitUntil(() -> text(form, R.id.clienttxt).equals("Tom Hart") && !Comman.Client_List.isEmpty());
        pickDate(form.starttxt, 2024, 3, 4);
        type(form, R.id.percosttxt, "45");
        type(form, R.id.commentstxt, "Back door");
        form.Save_Data(null);
        // Changing the start date makes save ask for the service dates again. Reopening the dialog
        // and closing it without new ticks keeps the 5th and 7th, as the view shows below.
        expectDialog("Please select service dates.");
        form.servicedatestxt.performClick();
        tickAndClose();
        form.Save_Data(null);
        expectDialog("Booking updated successfully.");
        ok();
        MilitipleBookingView view = open(started(MilitipleBookingView.class));
        waitUntil(() -> text(view, R.id.notestxt).equals("Back door"));
        assertEquals(List.of("45.00", "Rex", "01-Mar-2024", "04-Mar-2024", "05-03-2024,07-03-2024", "02 Hour(s) 00 Min(s)"),
                texts(view, R.id.costtxt, R.id.pettxt, R.id.bookingdatetxt, R.id.startdatext, R.id.servicedatetxt,
                        R.id.reminder_before));
    }

    @Test
    public void multipleBookingKeepsToTheAcceptedDates() throws Exception {
        // The range from 26 to 29 October crosses that change, yet the day list must still hold
        // one entry per calendar day. The previous default zone is put back in finally so other
        // tests are unaffected.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London")); // the clocks go back on 27 October 2024
        try {
            MiltipelBooking form = addForm();
            pick(form.clienttxt, 0);
            pickDate(form.starttxt, 2024, 10, 26);
            pickDate(form.endtxt, 2024, 10, 20);
            // The rejected end date is not kept, which is why the service dates dialog then asks
            // for an end date.
            expectDialog("End date must be greater than start date.");
            form.servicedatestxt.performClick();
            expectDialog("Please select end date.");
            pickDate(form.endtxt, 2024, 10, 29);
            assertEquals(List.of("26-10-2024", "27-10-2024", "28-10-2024", "29-10-2024"), serviceDays(form));
            pickDate(form.starttxt, 2024, 10, 27);
            // Moving the start to the 27th rebuilds the list to three days.
            assertEquals(List.of("27-10-2024", "28-10-2024", "29-10-2024"), serviceDays(form));
            tickAndClose(0);
            pickDate(form.starttxt, 2024, 10, 30);
            // Setting the start after the end is refused and the start stays on the 27th, as the
            // stored start below shows.
            expectDialog("Start date must be smaller than end date.");
            pickDate(form.endtxt, 2024, 10, 28);
            form.Save_Data(null);
            // Changing the end date again requires the service dates to be confirmed. Closing the
            // dialog keeps the ticked 27th, which is stored with its trailing space.
            expectDialog("Please select service dates.");
            form.servicedatestxt.performClick();
            tickAndClose();
            form.Save_Data(null);
            expectDialog("Booking added successfully.");
            assertEquals(List.of("27-10-2024", "28-10-2024", "27-10-2024 "),
                    values(Data.of("bookings", "1").get(0), "start", "end", "allscatterdays"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The add form, opened from the booking list; its service field is tapped before the service list is in. */
    private static MiltipelBooking addForm() throws Exception {
        loginAsOwner().Booking_Tag(null);
        Main_Booking list = open(started(Main_Booking.class));
        // The empty-list message confirms that no booking exists before one is added.
        waitUntil(() -> text(list, R.id.errortxt).equals("No booking found"));
        list.Add_Multiple_Booking(null);
        MiltipelBooking form;
        synchronized (Data.class) { // the stand-in answers nothing until the block ends
            form = open(started(MiltipelBooking.class));
            form.providedtxt.performClick();
        }
        // The service field was tapped before the services loaded, so this wait checks that the
        // form still fills both its client list and its service list.
        waitUntil(() -> !Comman.Client_List.isEmpty() && !form.serviceProvided.isEmpty());
        return form;
    }

    /** Opens the service dates dialog and reads its days. */
    private static List<String> serviceDays(MiltipelBooking form) {
        form.servicedatestxt.performClick();
        // The dialog is found by its close button, and each day's text sits in its row's petname
        // view.
        ListView days = shownDialogWith(R.id.closeBtn).findViewById(R.id.mylist);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < days.getCount(); i++) {
            texts.add(text(row(days, i), R.id.petname));
        }
        return texts;
    }

    @Test
    public void multipleBookingInvoiceAndDelete() throws Exception {
        MilitipleBookingView view = view();
        view.sendInvoice(null);
        // Sending an invoice asks for confirmation first and then reports success.
        ok();
        expectDialog("Invoice sent successfully.");
        ok();
        view.Delete_Booking(null);
        ok();
        expectDialog("Booking deleted successfully ");
        // After the delete is confirmed, the bookings table is empty.
        assertTrue(Data.table("bookings").isEmpty());
    }

    /** A multiple booking of the client of BookingsTest, opened from the booking list. */
    private static MilitipleBookingView view() throws Exception {
        // Seeds the fields in the same shapes the add form stores, such as "Rex " and "05-03-2024
        // ,07-03-2024 ", so the view's clean-up of spaces is exercised.
        Data.insert("bookings", row("user_id=1;type=multiple;oid=" + BookingsTest.tom.get("id") + ";selpetsitter="
                + BookingsTest.sitter.get("id") + ";pets=Rex ;service=Dog Walking;bookdate=2024-3-1;start=05-03-2024"
                + ";end=08-03-2024;walkhm=9:30;durhm=01 :00 ;allscatterdays=05-03-2024 ,07-03-2024 ;comments=Key under mat"
                + ";cost=40;reminder_needed=1;reminder_time=2:0"));
        clickRow(BookingsTest.bookingList().main_booking_list, 0);
        MilitipleBookingView view = open(started(MilitipleBookingView.class));
        // The fields load after the screen opens; a non-empty owner name shows the booking has
        // arrived.
        waitUntil(() -> !text(view, R.id.ownertxt).isEmpty());
        return view;
    }
}
