/*
 * Tests the appointment form and how the calendar shows saved appointments: adding one with a
 * weekly repeat, resetting the repeat mode, and editing and deleting from a calendar row. The
 * helpers fill the form through its own date, time and list dialogs and always take the latest
 * dialog, so each pick must finish before the next one starts. After a save, the tests check both
 * the stored row, read straight from Data, and the calendar's static state in Utility.startDates
 * and Calendar.selectedGridDate. The tests clear that static state themselves before the calendar
 * opens. The calendar fills on app threads, so settle waits for them before anything is read.
 */
package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import calender.CalendarAdapter;
import calender.Utility;
import stub.Data;

public class AppointmentsTest extends AppTest {

    /** Runs the main looper until no worker thread of the app is left and nothing more is posted. */
    static void settle() {
        // A live thread whose class is in the com.evneren package counts as app work still
        // running. Results are read only when no such thread is left and the main looper has
        // nothing queued, since a thread that has finished may still have posted its reply.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && t.getClass().getName().startsWith("com.evneren."))
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    static void pickDate(View field, LocalDate date) {
        field.performClick();
        // The latest dialog is the one the click just opened. DatePicker months start at zero,
        // hence getMonthValue() - 1.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(date.getYear(), date.getMonthValue() - 1,
                date.getDayOfMonth());
        dialog.findViewById(R.id.okBtn).performClick();
    }

    private static void pickTime(View field, int hour, int minute) {
        field.performClick();
        // Hour and minute are set on the picker in the dialog just opened, and OK writes them into
        // the field.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(R.id.timePicker1)).setHour(hour);
        ((TimePicker) dialog.findViewById(R.id.timePicker1)).setMinute(minute);
        dialog.findViewById(R.id.okBtn).performClick();
    }

    /** The days of the month grid that show an event mark, e.g. "3 4 ". */
    static String marked(Calendar calendar) {
        // Each cell view is built fresh from the adapter, and a cell counts as marked when its
        // view tagged TAG_EVENT is visible.
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        StringBuilder marked = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getView(i, null, grid).findViewWithTag(CalendarAdapter.TAG_EVENT).getVisibility() == View.VISIBLE) {
                // Only the text after the last hyphen of the cell's date string is kept, so the
                // result lists day numbers in grid order, each followed by a space. An empty
                // string means no day is marked.
                marked.append(CalendarAdapter.dayString.get(i).replaceAll(".*-", "")).append(' ');
            }
        }
        return marked.toString();
    }

    static void pressOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Looks the id up from the window's decor view, so any view in the screen's layout can be
     * read.
     */
    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void addAppointmentWithWeeklyRepeatThenCalendarMarksItsDays() throws Exception {
        Home home = loginAsOwner();
        home.Add_new_Appointments(null);
        Add_Appointments add = open(started(Add_Appointments.class));
        // Pressing add on an empty form stops at the title check first.
        add.findViewById(R.id.addapp).performClick();
        expectDialog("Please enter title.");

        type(add, R.id.tetletxt, "Groomer");
        // Start and end fall on the same day, so every further occurrence comes only from the
        // repeat.
        pickDate(add.findViewById(R.id.startdatetxt), LocalDate.of(2024, 3, 4));
        pickDate(add.findViewById(R.id.enddate), LocalDate.of(2024, 3, 4));
        // Hour 9 and minute 5 are stored as "9:05", with no zero before the hour.
        pickTime(add.findViewById(R.id.starttime), 9, 5);
        pickTime(add.findViewById(R.id.endtime), 10, 0);
        type(add, R.id.notestxt, "Bring the lead");
        ((CheckBox) add.findViewById(R.id.repeatcheckbox)).setChecked(true);
        add.findViewById(R.id.repeatslist).performClick();
        ListView modes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mylist);
        // Row 4 of the repeat mode list is the one saved as "weekly", which lets the weekday boxes
        // below apply.
        modes.performItemClick(null, 4, 4);
        ((CheckBox) add.findViewById(R.id.checkmun)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.checktwesd)).setChecked(true);
        // Choosing the after option with a count of 3 saves endson as "1" and limits the series to
        // three occurrences.
        add.findViewById(R.id.afterredio).performClick();
        type(add, R.id.endson_count_input, "3");
        add.findViewById(R.id.addapp).performClick();
        expectDialog("Appointment added successfully.");

        // The stored row is read back from the data of user 1, the owner logged in above.
        Map<String, String> saved = Data.of("appointments", "1").get(0);
        // The two ticked boxes come back as week_mo and week_we set to "1", with week_fr "0".
        assertEquals(List.of("Groomer", "4-Mar-2024", "9:05", "10:00", "weekly", "1", "1", "0", "1", "3"),
                List.of(saved.get("subject"), saved.get("start"), saved.get("timestarthm"), saved.get("timeendthm"),
                        saved.get("repeatsmode"), saved.get("week_mo"), saved.get("week_we"), saved.get("week_fr"),
                        saved.get("endson"), saved.get("endson_count_input")));

        // The calendar keeps its state in static fields. They are emptied before it opens, so the
        // assertion below sees only what this load adds.
        Calendar.selectedGridDate = "";
        Utility.startDates.clear();
        pressOk();
        open(started(Calendar.class));
        settle();
        // From a Monday start, with Monday and Wednesday ticked and a count of 3, the occurrences
        // are that Monday, the Wednesday two days later and the next Monday seven days after the
        // first.
        assertEquals(List.of("04-03-2024", "06-03-2024", "11-03-2024"), Utility.startDates);
    }

    @Test
    public void repeatTickedAgainAfterWeeklyIsDailyAgain() throws Exception {
        Home home = loginAsOwner();
        home.Add_new_Appointments(null);
        Add_Appointments add = open(started(Add_Appointments.class));
        type(add, R.id.tetletxt, "Walk");
        pickDate(add.findViewById(R.id.startdatetxt), LocalDate.of(2024, 3, 4));
        CheckBox repeat = (CheckBox) add.findViewById(R.id.repeatcheckbox);
        repeat.setChecked(true);
        add.findViewById(R.id.repeatslist).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mylist)).performItemClick(null, 4, 4);
        // Unticking and ticking again must bring the mode back to its first entry rather than keep
        // the weekly choice.
        repeat.setChecked(false);
        repeat.setChecked(true);
        add.findViewById(R.id.addapp).performClick();
        expectDialog("Appointment added successfully.");
        // After the repeat is ticked again, the label reads "Daily", the saved mode is "daily" and
        // the weekday box layout is hidden.
        assertEquals(List.of("Daily", "daily", View.GONE), List.of(text(add, R.id.repeatslist),
                Data.of("appointments", "1").get(0).get("repeatsmode"), add.findViewById(R.id.checklyout).getVisibility()));
    }

    @Test
    public void editAndDeleteAnAppointmentListedInTheCalendar() throws Exception {
        // The dates are built from today in the d-MMM-yyyy form with US month names, the same form
        // the add test saw stored, so the seeded appointment starts on the day the calendar opens
        // on.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.US));
        String until = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.US));
        // A daily mode with endson "2" and an endsondate repeats the appointment each day up to
        // that date. The edit form shows this below as the on option.
        Data.insert("appointments", Map.ofEntries(Map.entry("user_id", "1"), Map.entry("subject", "Vet"),
                Map.entry("start", today), Map.entry("timestarthm", "9:05"), Map.entry("end", today),
                Map.entry("timeendthm", "9:30"), Map.entry("alldayevent", "0"), Map.entry("desc", "Jabs"),
                Map.entry("repeatevent", "1"), Map.entry("repeatsmode", "daily"), Map.entry("endson", "2"),
                Map.entry("endsondate", until)));
        Home home = loginAsOwner();
        Calendar.selectedGridDate = "";
        // The static selected date is cleared first, so the calendar does not open on a day left
        // over from an earlier run.
        home.Calender_show(null);
        Calendar calendar = open(started(Calendar.class));
        settle();
        ListView day = (ListView) calendar.findViewById(R.id.listData);
        View row = day.getAdapter().getView(0, null, day);
        // The first row of the day list shows the kind, the start time in 12-hour form and the
        // subject.
        assertEquals(List.of("Appointment", "09:05 AM", "Vet"),
                List.of(text(row, R.id.name), text(row, R.id.startdatetxt), text(row, R.id.servicetxt)));
        day.performItemClick(row, 0, 0);

        Add_Appointments edit = open(started(Add_Appointments.class));
        settle();
        // The edit form is filled from the stored row: subject, start, time, mode label, end date
        // and notes.
        assertEquals(List.of("Vet", today, "9:05", "Daily", until, "Jabs"),
                List.of(text(edit, R.id.tetletxt), text(edit, R.id.startdatetxt), text(edit, R.id.starttime),
                        text(edit, R.id.repeatslist), text(edit, R.id.dateselect), text(edit, R.id.notestxt)));
        assertTrue(((RadioButton) edit.findViewById(R.id.onredio)).isChecked());
        type(edit, R.id.tetletxt, "Vet check-up");
        ((CheckBox) edit.findViewById(R.id.repeatcheckbox)).setChecked(false);
        // Saving with the repeat unticked turns the series into a single appointment.
        edit.findViewById(R.id.addapp).performClick();
        expectDialog("Appointment updated successfully.");
        assertEquals("Vet check-up", Data.of("appointments", "1").get(0).get("subject"));
        Utility.startDates.clear();
        pressOk();
        open(started(Calendar.class));
        settle();
        // Once the repeat is off, only today is left as a start date, in dd-MM-yyyy form.
        assertEquals(List.of(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))), Utility.startDates);

        // Delete asks for confirmation first. The first OK confirms it, and the OK after the
        // success message returns to the calendar.
        edit.findViewById(R.id.delete_appointment).performClick();
        pressOk();
        expectDialog("Appointment deleted successfully.");
        assertTrue(Data.of("appointments", "1").isEmpty());
        pressOk();
        Calendar after = open(started(Calendar.class));
        settle();
        // With the row deleted, no day of the month grid carries a mark.
        assertEquals("", marked(after));
    }
}
