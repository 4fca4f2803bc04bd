/*
 * Part of the web service stand-in: single and multiple bookings (UserBookingList, ClientBookings,
 * getDefaultVat, SingleBookingAdd, SingleBookingEdit, BookingDetails, BookingDetailsEdit,
 * BookingDelete, sendBookingInvoice, MultipleBookingAction, MultipleBookingDetails). A booking row
 * keeps the posted fields as posted, plus "type" and the totals the server works out; the replies
 * give dates, times and amounts in the forms the screens parse.
 */
package stub;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Bookings {

    static final String[] SINGLE = {"oid", "selpetsitter", "pets", "service", "bookdate", "start", "end", "walkhm",
            "second_walkhm", "is_second_walk_input", "durhm", "comments", "cost", "days", "additional", "discount",
            "fixdis", "deposit", "depositdate", "balance", "balancedate", "sendforconfirm", "vatvalue",
            "reminder_needed", "reminder_time"};
    static final String[] MULTIPLE = {"oid", "selpetsitter", "pets", "service", "bookdate", "start", "end", "walkhm",
            "durhm", "allscatterdays", "comments", "cost", "sendforconfirm", "reminder_needed", "reminder_time"};

    static void register(Map<String, WebService.Action> actions) {
        actions.put("UserBookingList", call -> list(call, null));
        actions.put("ClientBookings", call -> list(call, call.get("client_id")));
        actions.put("getDefaultVat", Bookings::defaultVat);
        actions.put("SingleBookingAdd", call -> save(call, "single", SINGLE, ""));
        actions.put("SingleBookingEdit", call -> save(call, "single", SINGLE, call.get("booking_id")));
        actions.put("MultipleBookingAction", call -> save(call, "multiple", MULTIPLE, call.get("booking_id")));
        actions.put("BookingDetails", call -> details(call, false));
        actions.put("BookingDetailsEdit", call -> details(call, true));
        actions.put("MultipleBookingDetails", Bookings::multipleDetails);
        actions.put("BookingDelete", Bookings::delete);
        actions.put("sendBookingInvoice", Bookings::invoice);
    }

    /** The account's bookings (Main_Booking), or one client's (Client_Booking_List). */
    static String list(Call call, String clientId) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> b : Data.of("bookings", call.account())) {
            if (clientId != null && !clientId.equals(v(b, "oid"))) {
                continue;
            }
            Map<String, String> owner = row("clients", v(b, "oid"));
            Map<String, String> r = new LinkedHashMap<>();
            r.put("id", v(b, "id"));
            r.put("bookingtype", v(b, "type"));
            r.put("clientname", name(owner));
            r.put("petname", pets(b, ""));
            r.put("startdate", day(v(b, "start"), "dd-MMM-yyyy"));
            r.put("enddate", day(v(b, "end"), "dd-MMM-yyyy"));
            r.put("service", v(b, "service"));
            r.put("walktime", time(v(b, "walkhm"), ""));
            r.put("walkduration", duration(v(b, "durhm")));
            if (clientId == null) {
                r.put("client_id", v(b, "oid"));
                r.put("mobile", owner.getOrDefault("mobile", "").isEmpty() ? "N/A" : owner.get("mobile"));
                r.put("homephone", owner.getOrDefault("home", ""));
                r.put("workphone", owner.getOrDefault("work", ""));
            }
            rows.add(r);
        }
        if (rows.isEmpty()) {
            return Call.fail("No booking found");
        }
        return Call.ok(clientId == null ? "Booking listing" : "Client booking listing", rows);
    }

    static String defaultVat(Call call) throws Exception {
        return Call.ok("Ok", Map.of("defaultvat", Data.table("users").get(call.account()).getOrDefault("defaultvat", "0")));
    }

    /** Adds (no id) or updates a booking with the posted fields, and answers the status the forms compare. */
    static String save(Call call, String type, String[] fields, String id) throws Exception {
        String account = call.account();
        Map<String, String> client = call.owned("clients", call.get("oid"));
        if (client == null) {
            return Call.fail("Please select client.");
        }
        Map<String, String> booking = id.isEmpty() ? new LinkedHashMap<>() : call.owned("bookings", id);
        if (booking == null || !id.isEmpty() && !type.equals(booking.get("type"))) {
            return Call.fail("Booking not found");
        }
        booking.put("user_id", account);
        booking.put("type", type);
        for (String field : fields) {
            booking.put(field, call.get(field));
        }
        if (type.equals("single")) {
            totals(booking);
        }
        if (id.isEmpty()) {
            Data.insert("bookings", booking);
        }
        String done = id.isEmpty() ? "Booking added successfully." : "Booking updated successfully.";
        if (!call.get("sendforconfirm").equals("1")) {
            return Call.ok(done, null);
        }
        // no mail goes out here: the reply says what the server would do with the client's email
        if (!client.getOrDefault("email", "").isEmpty()) {
            return Call.ok(done + " Booking confirmation email sent successfully", null);
        }
        return Call.ok(id.isEmpty() ? done + " Unable to confirm booking because client email is not set"
                : "Booking added successfully. Unable to confirm booking because client is not set", null);
    }

    /** Days × cost + additional, less the discount (a fixed amount for "101", else a percentage), plus VAT on that rounded to pence, less the deposit. */
    static void totals(Map<String, String> b) {
        String days = v(b, "days").trim();
        LocalDate start = date(v(b, "start"));
        LocalDate end = date(v(b, "end"));
        int count = days.matches("\\d+") ? Integer.parseInt(days)
                : start == null || end == null ? 0 : (int) ChronoUnit.DAYS.between(start, end) + 1;
        double total = count * num(v(b, "cost"));
        double sub = total + num(v(b, "additional"));
        double grand = v(b, "discount").equals("101") ? sub - num(v(b, "fixdis"))
                : sub - sub * num(v(b, "discount")) / 100;
        double withVat = Double.parseDouble(money(grand)) * (100 + num(v(b, "vatvalue"))) / 100;
        b.put("no_of_day", String.valueOf(count));
        b.put("total_cost", money(total));
        b.put("sub_total", money(sub));
        b.put("grand_total", money(grand));
        b.put("grand_total_with_vat", money(withVat));
        b.put("outstanding", money(withVat - num(v(b, "deposit"))));
    }

    /** A single booking for BookingDetalisview (view) or Client_Booking_edit (edit form). */
    static String details(Call call, boolean edit) throws Exception {
        Map<String, String> b = call.owned("bookings", call.get("booking_id"));
        if (b == null || !v(b, "type").equals("single")) {
            return Call.fail("Booking not found");
        }
        totals(b);
        Map<String, String> sitter = row("sitters", v(b, "selpetsitter"));
        String[] walk = hm(v(b, "walkhm"));
        // no second visit time set: its hour and minute are empty
        String[] second = v(b, "second_walkhm").isBlank() ? new String[] {"", ""} : hm(v(b, "second_walkhm"));
        String[] reminder = v(b, "reminder_time").split(":", -1);
        boolean fixed = v(b, "discount").equals("101");
        Map<String, Object> p = new LinkedHashMap<>();
        if (edit) {
            p.put("oid", name(row("clients", v(b, "oid"))));
            p.put("oid_id", v(b, "oid"));
            p.put("pets", pets(b, "N/A"));
            p.put("selpetsitter", name(sitter));
            p.put("selpetsitter_id", v(b, "selpetsitter"));
            p.put("bookdate", day(v(b, "bookdate"), "dd-MMM-yyyy"));
            p.put("start", day(v(b, "start"), "dd-MMM-yyyy"));
            p.put("start_a", day(v(b, "start"), "yyyy-MM-dd"));
            p.put("end_a", day(v(b, "end"), "yyyy-MM-dd"));
            p.put("end", day(v(b, "end"), "dd-MMM-yyyy"));
            p.put("walkhm", time(v(b, "walkhm"), ""));
            p.put("walkhm_h", walk[0]);
            p.put("walkhm_m", walk[1]);
            p.put("second_walkhm", time(v(b, "second_walkhm"), ""));
            p.put("second_walkhm_h", second[0]);
            p.put("second_walkhm_m", second[1]);
            p.put("durhm", duration(v(b, "durhm")));
            p.put("cost", money(num(v(b, "cost"))));
            p.put("additional", money(num(v(b, "additional"))));
            p.put("discount_id", v(b, "discount"));
            p.put("discount", money(num(v(b, "fixdis"))));
            p.put("deposit", money(num(v(b, "deposit"))));
            p.put("depositdate", day(v(b, "depositdate"), "dd-MMM-yyyy"));
            p.put("outstanding", v(b, "outstanding"));
        } else {
            p.put("booking_for", name(row("clients", v(b, "oid"))));
            p.put("pets", pets(b, "N/A"));
            p.put("serviced_by", sitter.isEmpty() ? "N/A" : name(sitter));
            p.put("booking_date", day(v(b, "bookdate"), "dd-MMM-yyyy"));
            p.put("start_date", day(v(b, "start"), "dd-MMM-yyyy"));
            p.put("end_date", day(v(b, "end"), "dd-MMM-yyyy"));
            p.put("service_provided", v(b, "service").isEmpty() ? "N/A" : v(b, "service"));
            p.put("walk_time", time(v(b, "walkhm"), "N/A"));
            p.put("walk_time_h", walk[0]);
            p.put("walk_time_m", walk[1]);
            p.put("second_visit", v(b, "is_second_walk_input").equals("1") ? time(v(b, "second_walkhm"), "N/A") : "N/A");
            p.put("second_visit_h", second[0]);
            p.put("second_visit_m", second[1]);
            p.put("walk_duration", duration(v(b, "durhm")));
            p.put("cost_per_day", money(num(v(b, "cost"))));
            p.put("additional_services", money(num(v(b, "additional"))));
            p.put("discount", fixed ? money(num(v(b, "fixdis"))) : (v(b, "discount").isBlank() ? "0" : v(b, "discount").trim()) + "%");
            p.put("deposit_paid", money(num(v(b, "deposit"))));
            p.put("date_deposit_paid", v(b, "depositdate").isEmpty() ? "N/A" : day(v(b, "depositdate"), "dd-MMM-yyyy"));
            p.put("outstanding_balance", v(b, "outstanding"));
            p.put("no_of_day", v(b, "no_of_day"));
        }
        p.put("booking_id", v(b, "id"));
        p.put("service", v(b, "service"));
        p.put("is_second_walk_input", v(b, "is_second_walk_input").equals("1") ? "1" : "0");
        p.put("total_cost", v(b, "total_cost"));
        p.put("sub_total", v(b, "sub_total"));
        p.put("grand_total", v(b, "grand_total"));
        p.put("vatvalue", v(b, "vatvalue"));
        p.put("grand_total_with_vat", v(b, "grand_total_with_vat"));
        p.put("balance", v(b, "balance").equals("1") ? "1" : "0");
        p.put("balancedate", v(b, "balancedate").isEmpty() ? "N/A" : day(v(b, "balancedate"), "dd-MMM-yyyy"));
        p.put("comments", v(b, "comments").isEmpty() ? "N/A" : v(b, "comments"));
        p.put("reminder_needed", v(b, "reminder_needed").equals("1") ? "1" : "0");
        p.put("reminder_time_h", reminder[0].trim());
        p.put("reminder_time_m", reminder.length > 1 ? reminder[1].trim() : "");
        return Call.ok("Ok", p);
    }

    /** A multiple booking for MilitipleBookingView and the MiltipelBooking edit form. */
    static String multipleDetails(Call call) throws Exception {
        Map<String, String> b = call.owned("bookings", call.get("booking_id"));
        if (b == null || !v(b, "type").equals("multiple")) {
            return Call.fail("Booking not found");
        }
        Map<String, String> sitter = row("sitters", v(b, "selpetsitter"));
        String[] walk = hm(v(b, "walkhm"));
        String[] reminder = v(b, "reminder_time").split(":", -1);
        List<String> dates = new ArrayList<>();
        for (String d : v(b, "allscatterdays").split(",")) {
            if (!d.isBlank() && !d.trim().equals("N/A")) {
                dates.add(day(d, "dd-MM-yyyy"));
            }
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("booking_id", v(b, "id"));
        p.put("oid", v(b, "oid"));
        p.put("clientname", name(row("clients", v(b, "oid"))));
        p.put("pets", pets(b, "N/A"));
        p.put("selpetsitter", v(b, "selpetsitter"));
        p.put("selpetsittername", sitter.isEmpty() ? " " : name(sitter));
        p.put("bookdate", day(v(b, "bookdate"), "dd-MMM-yyyy"));
        p.put("start", day(v(b, "start"), "dd-MMM-yyyy"));
        p.put("end", day(v(b, "end"), "dd-MMM-yyyy"));
        p.put("service", v(b, "service"));
        p.put("walkhm", time(v(b, "walkhm"), ""));
        p.put("walkhm_h", walk[0]);
        p.put("walkhm_m", walk[1]);
        p.put("durhm", duration(v(b, "durhm")));
        p.put("allscatterdays", dates.isEmpty() ? "N/A" : String.join(",", dates));
        p.put("cost", money(num(v(b, "cost"))));
        p.put("comments", v(b, "comments"));
        p.put("reminder_needed", v(b, "reminder_needed").equals("1") ? "1" : "0");
        p.put("reminder_time_h", reminder[0].trim());
        p.put("reminder_time_m", reminder.length > 1 ? reminder[1].trim() : "");
        return Call.ok("Ok", p);
    }

    static String delete(Call call) throws Exception {
        if (call.owned("bookings", call.get("booking_id")) == null) {
            return Call.fail("Booking not found");
        }
        Data.table("bookings").remove(call.get("booking_id"));
        return Call.ok("Booking deleted successfully ", null);
    }

    /** The invoice goes to the client's email; with none set it can't be sent. */
    static String invoice(Call call) throws Exception {
        Map<String, String> b = call.owned("bookings", call.get("booking_id"));
        if (b == null) {
            return Call.fail("Booking not found");
        }
        if (row("clients", v(b, "oid")).getOrDefault("email", "").isEmpty()) {
            return Call.fail("Unable to send invoice because client email is not set");
        }
        return Call.ok("Invoice sent successfully.", null);
    }

    /** A field of a row, "" when the row lacks it. */
    private static String v(Map<String, String> row, String field) {
        String value = row.get(field);
        return value == null ? "" : value;
    }

    private static Map<String, String> row(String table, String id) {
        Map<String, String> row = Data.table(table).get(id);
        return row == null ? Map.of() : row;
    }

    private static String name(Map<String, String> person) {
        return (person.getOrDefault("firstname", "") + " " + person.getOrDefault("surname", "")).trim();
    }

    /** The posted pet names ("A ,B ") as "A, B", or none when empty (or "N/A", as the edit forms send it back). */
    private static String pets(Map<String, String> b, String none) {
        List<String> names = new ArrayList<>();
        for (String pet : v(b, "pets").split(",")) {
            if (!pet.isBlank() && !pet.trim().equals("N/A")) {
                names.add(pet.trim());
            }
        }
        return names.isEmpty() ? none : String.join(", ", names);
    }

    /** A date posted as "7-Mar-2024" (labels), "2024-3-7" (pickers) or "07-03-2024" (multiple bookings). */
    static LocalDate date(String text) {
        for (String pattern : new String[] {"d-MMM-yyyy", "yyyy-M-d", "d-M-yyyy"}) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern, Locale.US));
            } catch (RuntimeException e) {
                // try the next form
            }
        }
        return null;
    }

    private static String day(String text, String pattern) {
        LocalDate date = date(text);
        return date == null ? text.trim() : date.format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    /** "H:M" as hour and minute ("0" each when not set). */
    private static String[] hm(String text) {
        String[] part = text.split(":", -1);
        return part.length == 2 && part[0].trim().matches("\\d+") && part[1].trim().matches("\\d+")
                ? new String[] {part[0].trim(), part[1].trim()} : new String[] {"0", "0"};
    }

    private static String time(String text, String none) {
        String[] t = hm(text);
        return text.isBlank() ? none : LocalTime.of(Integer.parseInt(t[0]), Integer.parseInt(t[1]))
                .format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
    }

    /** The posted "02 :30 " as "02:30". */
    private static String duration(String text) {
        String[] t = hm(text);
        return String.format(Locale.US, "%02d:%02d", Integer.parseInt(t[0]), Integer.parseInt(t[1]));
    }

    private static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
