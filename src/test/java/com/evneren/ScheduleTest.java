/*
 * Tests the calendar and schedule screens against one set of bookings that book builds relative to
 * a chosen day. The calendar test checks which days are marked, what a tapped day lists and which
 * booking screen a row opens. It also checks that month paging returns to the same month and taps
 * a day while replies are still waiting to be shown. The schedule test checks a day's visit rows
 * field by field, toggles one visit's completion and searches other date ranges. Helpers from
 * AppointmentsTest read the marked days, pick dates, press OK and settle the screen.
 */
package com.evneren;

import static com.evneren.AppointmentsTest.marked;
import static com.evneren.AppointmentsTest.pickDate;
import static com.evneren.AppointmentsTest.pressOk;
import static com.evneren.AppointmentsTest.settle;
import static com.evneren.AppointmentsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

import calender.CalendarAdapter;
import stub.Data;

public class ScheduleTest extends AppTest {

    /**
     * Formats a day the way bookings store it, with the pattern d-MMM-yyyy in US English, so the
     * day is not padded and the month is abbreviated.
     */
    private static String shown(LocalDate day) {
        return day.format(DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.US));
    }

    /** A client, a sitter, a single booking of two days with a second visit, a multiple booking and an appointment. */
    private static String[] book(LocalDate day) {
        String client = Data.insert("clients", Map.of("user_id", "1", "firstname", "Ann", "surname", "Lee",
                "address", "1 High St", "town", "York")).get("id");
        String sitter = Data.insert("sitters", Map.of("user_id", "1", "firstname", "Sam", "surname", "Fox")).get("id");
        // The single booking runs from day to day plus one and has a second walk at 17:30. Its
        // walkhm of 9:5 is unpadded, and the screens must show it as 09:05 AM.
        String single = Data.insert("bookings", Map.ofEntries(Map.entry("user_id", "1"), Map.entry("type", "single"),
                Map.entry("oid", client), Map.entry("selpetsitter", sitter), Map.entry("pets", "Rex ,Bella "),
                Map.entry("service", "Dog walk"), Map.entry("start", shown(day)), Map.entry("end", shown(day.plusDays(1))),
                Map.entry("walkhm", "9:5"), Map.entry("second_walkhm", "17:30"), Map.entry("is_second_walk_input", "1"),
                Map.entry("durhm", "00 :30 "), Map.entry("comments", "Key under mat"))).get("id");
        // The multiple booking lists its days in dd-MM-yyyy, each followed by a space and
        // separated by commas, on day and day plus 7.
        String multiple = Data.insert("bookings", Map.of("user_id", "1", "type", "multiple", "oid", client,
                "service", "Cat sitting", "walkhm", "14:30", "durhm", "01 :00 ", "allscatterdays",
                day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " ," + day.plusDays(7)
                        .format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " ")).get("id");
        Data.insert("appointments", Map.of("user_id", "1", "subject", "Vet", "start", shown(day.plusDays(17)),
                "timestarthm", "12:00", "repeatevent", "0"));
        // Returns the single and multiple booking ids in that order, so tests can match them
        // against the bookings they open.
        return new String[] {single, multiple};
    }

    private static void tapDay(Calendar calendar, LocalDate day) {
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        // CalendarAdapter.dayString is a static list of yyyy-MM-d strings with an unpadded day.
        // The day must be one of the shown month's cells, or indexOf gives -1.
        int position = CalendarAdapter.dayString.indexOf(day.format(DateTimeFormatter.ofPattern("yyyy-MM-d")));
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        settle();
    }

    @Test
    public void calendarMarksBookedDaysListsATappedDayAndOpensItsBookings() throws Exception {
        // Bookings start on the 3rd of the current month. The single booking marks the 3rd and
        // 4th, the multiple booking the 3rd and 10th, and the appointment the 20th, which gives 3
        // 4 10 20. All of these fit in any month.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        String[] ids = book(first.plusDays(2));
        Home home = loginAsOwner();
        // selectedGridDate is static, so it is cleared to keep an earlier selection from carrying
        // into this calendar.
        Calendar.selectedGridDate = "";
        home.Calender_show(null);
        Calendar calendar = open(started(Calendar.class));
        settle();
        assertEquals("3 4 10 20 ", marked(calendar));

        tapDay(calendar, first.plusDays(2));
        ListView list = (ListView) calendar.findViewById(R.id.listData);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the single booking, and its unpadded 9:5 is shown as 09:05 AM.
        assertEquals(List.of("Ann Lee", "09:05 AM", "Dog walk"),
                List.of(text(row, R.id.name), text(row, R.id.startdatetxt), text(row, R.id.servicetxt)));
        list.performItemClick(row, 0, 0);
        started(BookingDetalisview.class);
        // Opening a single booking sets BookingDetalisview.type to 3 and puts the booking id in
        // the appointment json of Home.appdata.
        assertEquals(List.of("3", ids[0]), List.of(BookingDetalisview.type, Home.appdata.getAppointmentJson().getString("booking_id")));

        // The 10th holds only the multiple booking's second date, so its first row opens
        // MilitipleBookingView with that booking's id.
        tapDay(calendar, first.plusDays(9));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        started(MilitipleBookingView.class);
        assertEquals(ids[1], Home.appdata.getAppointmentJson().getString("booking_id"));

        // Nothing is booked on the 6th.
        tapDay(calendar, first.plusDays(5));
        assertEquals("No record found.", text(calendar, R.id.errortxt));

        // Paging forward shows next month's title in US-English MMMM yyyy, and paging back
        // restores the original title.
        String title = text(calendar, R.id.title);
        calendar.findViewById(R.id.next).performClick();
        assertEquals(first.plusMonths(1).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)), text(calendar, R.id.title));
        calendar.findViewById(R.id.previous).performClick();
        assertEquals(title, text(calendar, R.id.title));
        // A day tapped once the month replies are in but not yet shown: each reply goes to its own handler.
        waitUntilWorkersEnd();
        // The tap comes before settle runs, so the replies that have not been shown and the tapped
        // day's reply are all handled afterwards. The marks and the list must still match the
        // first load.
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        int position = CalendarAdapter.dayString.indexOf(first.plusDays(2).format(DateTimeFormatter.ofPattern("yyyy-MM-d")));
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        waitUntilWorkersEnd();
        settle();
        assertEquals("3 4 10 20 ", marked(calendar));
        assertEquals(3, list.getAdapter().getCount());
    }

    /** Waits, without running the main looper, until the app's worker threads have ended. */
    private static void waitUntilWorkersEnd() throws InterruptedException {
        // Polls every 20 ms for a live thread whose class name starts with com.evneren. A plain
        // Thread's class is java.lang.Thread, so only threads of the app's own Thread subclasses
        // match. The loop has no time limit.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.isAlive() && t.getClass().getName().startsWith("com.evneren."))) {
            Thread.sleep(20);
        }
    }

    @Test
    public void scheduleListsTheDaysVisitsTogglesOneAndSearchesOtherDates() throws Exception {
        LocalDate today = LocalDate.now();
        book(today);
        Home home = loginAsOwner();
        home.SChedule_List(null);
        Schedule schedule = open(started(Schedule.class));
        settle();
        ListView list = (ListView) schedule.findViewById(R.id.sudellist);
        // There are three rows: the single booking's morning walk, the multiple booking, and the
        // single booking's 17:30 second walk, which shows as 05:30 PM.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 shows the stored values reformatted. Rex ,Bella becomes Rex, Bella, 00 :30 becomes
        // 00:30, and the address and town are joined with a comma.
        assertEquals(List.of(shown(today), "Ann Lee", "Rex, Bella", "Dog walk", "09:05 AM", "00:30", "1 High St, York",
                        "Sam Fox", "Key under mat"),
                List.of(text(row, R.id.datetxt), text(row, R.id.clienttxt), text(row, R.id.pettxt), text(row, R.id.servicetxt),
                        text(row, R.id.walktimetxt), text(row, R.id.durtxt), text(row, R.id.addresstxt), text(row, R.id.bytxt),
                        text(row, R.id.notestxt)));
        assertEquals(List.of("Cat sitting", "05:30 PM"), List.of(text(list.getAdapter().getView(1, null, list), R.id.servicetxt),
                text(list.getAdapter().getView(2, null, list), R.id.walktimetxt)));
        // red_uncheck marks a visit that is not yet completed.
        assertEquals(R.drawable.red_uncheck, image(row));

        // Tapping the row's status image saves it. After the dialog and a reload, row 0 shows the
        // green tick and the stored visit has iscompleted 1.
        row.findViewById(R.id.checkbox).performClick();
        expectDialog("Schedule status has been saved");
        pressOk();
        settle();
        assertEquals(R.drawable.icon_green_checked, image(list.getAdapter().getView(0, null, list)));
        assertEquals("1", Data.of("visits", "1").get(0).get("iscompleted"));

        // A range from tomorrow to a week ahead still returns three rows, because the single
        // booking's second day and the multiple booking's visit a week later both fall inside it.
        pickDate(schedule.findViewById(R.id.startdate), today.plusDays(1));
        pickDate(schedule.findViewById(R.id.enddate), today.plusDays(7));
        schedule.Search_Report(null);
        settle();
        assertEquals(3, list.getAdapter().getCount());
        // A range 30 to 31 days ahead lies beyond every booked day, so the error text shows.
        pickDate(schedule.findViewById(R.id.startdate), today.plusDays(30));
        pickDate(schedule.findViewById(R.id.enddate), today.plusDays(31));
        schedule.Search_Report(null);
        settle();
        assertEquals("No record found.", text(schedule, R.id.errortxt));
    }

    /**
     * Returns the resource id that Robolectric's shadow records as the image drawable's source, so
     * it can be compared with R.drawable ids.
     */
    private static int image(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.checkbox)).getDrawable()).getCreatedFromResId();
    }
}
