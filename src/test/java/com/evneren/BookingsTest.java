package com.evneren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.Data;
import stub.WebService;

public class BookingsTest extends AppTest {

    static Map<String, String> tom, sitter;

    /** A client with pets, a sitter and a service, which the booking forms list; the other areas' lists start empty. */
    @Before
    public void clientSitterAndService() throws Exception {
        listActions();
        for (List<String> list : List.of(Comman.Client_List, Comman.Client_List_id, Comman.PetSitter_List, Comman.PetSitter_List_id)) {
            list.clear();
        }
        tom = Data.insert("clients", row("user_id=1;firstname=Tom;surname=Hart;mobile=07700900123;email=tom@mail.test"));
        Data.insert("pets", row("user_id=1;name=Rex;oid=" + tom.get("id")));
        sitter = Data.insert("sitters", row("user_id=1;firstname=Anna;surname=Lee"));
        Data.insert("services", row("user_id=1;service_name=Dog Walking;default_cost_per_day=10.00;is_default=1"));
    }

    @Test
    public void addSingleBookingFromTheBookingList() throws Exception {
        loginAsOwner().Booking_Tag(null);
        Main_Booking list = open(started(Main_Booking.class));
        waitUntil(() -> text(list, R.id.errortxt).equals("No booking found"));
        list.Add_Single_Booking(null);
        Client_Booking_edit form = open(started(Client_Booking_edit.class));
        waitUntil(() -> !Comman.PetSitter_List.isEmpty() && form.serviceProvided != null && !form.serviceProvided.isEmpty());
        assertEquals("20%", text(form, R.id.vattxt));
        form.save.performClick();
        expectDialog("Please select client.");

        pick(form.clienttxt, 0);
        form.pettxt.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.closeBtn) != null);
        tickAndClose(0);
        pick(form.petsitter, 0);
        pickDate(form.startdate, 2024, 3, 5);
        pickDate(form.enddate, 2024, 3, 7);
        pick(form.serviceprovided, 0);
        pickTime(form.starttime, 9, 30);
        pick(form.disscounttxt, 2);
        type(form, R.id.costper, "10");
        type(form, R.id.additions, "5");
        type(form, R.id.depsittxt, "20");
        form.sendbox.setChecked(true);
        assertEquals("37.80", text(form, R.id.txtgrand_total_with_vat));
        form.save.performClick();
        expectDialog("Booking added successfully. Booking confirmation email sent successfully");

        Map<String, String> saved = Data.of("bookings", "1").get(0);
        assertEquals(List.of("single", tom.get("id"), sitter.get("id"), "Rex ", "3", "37.80", "17.80"),
                values(saved, "type", "oid", "selpetsitter", "pets", "no_of_day", "grand_total_with_vat", "outstanding"));
        ok();
        Main_Booking after = open(started(Main_Booking.class));
        waitUntil(() -> after.main_booking_list.getCount() == 1);
        View row = row(after.main_booking_list, 0);
        assertEquals("Tom Hart", text(row, R.id.nametxt));
        assertEquals("05-Mar-2024", text(row, R.id.datetxt));
        assertEquals("09:30 AM", text(row, R.id.walktxt));
    }

    // ---- helpers shared with MultipleBookingsTest ----

    /**
     * Test-only stand-ins for the list actions of the other areas that the booking screens call
     * (ClientsLists, ClientsListing, PetsLists, PetsitterLists, ServicesListing), answering from
     * the rows the tests insert; the areas' own actions win once registered.
     */
    @SuppressWarnings("unchecked")
    static void listActions() throws Exception {
        Field field = WebService.class.getDeclaredField("ACTIONS");
        field.setAccessible(true);
        Map<String, WebService.Action> actions = (Map<String, WebService.Action>) field.get(null);
        Function<Map<String, String>, Object> named = r -> Map.of("id", r.get("id"), "name", r.containsKey("name")
                ? r.get("name") : r.get("firstname") + " " + r.get("surname"));
        actions.putIfAbsent("ClientsLists", call -> reply("Clients list", "clients", named));
        actions.putIfAbsent("PetsitterLists", call -> reply("Pet sitters list", "sitters", named));
        actions.putIfAbsent("PetsLists", call -> reply("Pets list", "pets", named));
        actions.putIfAbsent("ServicesListing", call -> reply("Services listing", "services", r -> Map.of("id", r.get("id"),
                "name", r.get("service_name"), "is_default", "1", "default_cost_per_day", r.get("default_cost_per_day"))));
        actions.putIfAbsent("ClientsListing", call -> reply("Clients list", "clients", r -> Map.of("id", r.get("id"),
                "name", r.get("firstname") + " " + r.get("surname"), "address", "", "mobile", "", "petname", "",
                "homephone", "", "workphone", "")));
    }

    private static String reply(String status, String table, Function<Map<String, String>, Object> item) {
        List<Object> rows = new ArrayList<>();
        Data.of(table, "1").forEach(r -> rows.add(item.apply(r)));
        return new Gson().toJson(Map.of("status", status, "responsecode", "0", "responsepacket", rows));
    }

    /** A row from "key=value;key=value". */
    static Map<String, String> row(String fields) {
        Map<String, String> row = new HashMap<>();
        for (String field : fields.split(";")) {
            row.put(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
        }
        return row;
    }

    static List<String> values(Map<String, String> row, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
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
        return list.getAdapter().getView(position, null, list);
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** Taps the label and picks a row of the list dialog it opens. */
    static void pick(View label, int position) {
        label.performClick();
        clickRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mylist), position);
    }

    /** Ticks a row of the latest check list dialog (pets, service dates) and closes it. */
    static void tickAndClose(int... positions) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.mylist);
        for (int position : positions) {
            ((CheckBox) row(list, position).findViewById(R.id.checkBox)).setChecked(true);
        }
        dialog.findViewById(R.id.closeBtn).performClick();
    }

    static void pickDate(View label, int year, int month, int day) {
        label.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.okBtn).performClick();
    }

    static void pickTime(View label, int hour, int minute) {
        label.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker1);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.findViewById(R.id.okBtn).performClick();
    }

    /** Presses the positive button (OK, Yes) of the latest alert. */
    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
