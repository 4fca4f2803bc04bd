/* Part of the web service stand-in: appointments, the schedule, the calendar and visit status. */
package stub;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class Appointments {

    /** The repeat mode ids the app posts, in the order of their labels (the app's Comman.Repeats). */
    static final List<String> MODES = List.of("daily", "weekday", "odddays", "evendays", "weekly", "monthly", "Yearly");
    static final List<String> MODE_TEXTS = List.of("Daily", "Every weekday (Monday to Friday)", "Every odd day",
            "Every even day", "Weekly", "Monthly", "Yearly");
    /** The weekday flags, Monday first (DayOfWeek order). */
    static final List<String> WEEK = List.of("week_mo", "week_tu", "week_we", "week_th", "week_fr", "week_sa", "week_su");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("d-MMM-yyyy", Locale.US);
    static final DateTimeFormatter CALENDAR = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.US);
    static final DateTimeFormatter GRID = DateTimeFormatter.ofPattern("yyyy-MM-d", Locale.US);
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    static final String[] READ = {"d-MMM-yyyy", "d-M-yyyy", "yyyy-M-d"};
    /** How far the calendar looks ahead for repeats that never end. */
    static final int HORIZON_DAYS = 366;

    static void register(Map<String, WebService.Action> actions) {
        actions.put("AppointmentAction", Appointments::save);
        actions.put("AppointmentDetails", Appointments::details);
        actions.put("AppointmentDelete", Appointments::delete);
        actions.put("BookingScheduleReport", Appointments::report);
        actions.put("ScheduleStatus", Appointments::status);
    }

    /** A date in any form the app sends ("7-Mar-2014", "07-03-2014", "7-3-2014 ", "2014-03-5"), or null. */
    static LocalDate date(String text) {
        for (String pattern : READ) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern, Locale.US));
            } catch (Exception e) {
                // try the next form
            }
        }
        return null;
    }

    /** A time posted as "H:M" (minutes padded or not), or null. */
    static LocalTime time(String text) {
        String[] parts = text.trim().split("\\s*:\\s*");
        try {
            return LocalTime.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (Exception e) {
            return null;
        }
    }

    static String save(Call call) throws Call.SessionExpired {
        String account = call.account();
        String id = call.get("event_id");
        if (!id.isEmpty() && call.owned("appointments", id) == null) {
            return Call.fail("Appointment not found.");
        }
        if (call.get("subject").trim().isEmpty()) {
            return Call.fail("Please enter title.");
        }
        if (date(call.get("start")) == null) {
            return Call.fail("Please enter start date.");
        }
        if ("1".equals(call.get("repeatevent")) && "1".equals(call.get("endson"))
                && !call.get("endson_count_input").trim().matches("[1-9][0-9]{0,3}")) {
            return Call.fail("Please number of occurrences for end.");
        }
        Map<String, String> row = new LinkedHashMap<>();
        call.params.keySet().forEach(name -> row.put(name, call.get(name)));
        row.keySet().removeAll(List.of("action", "token", "event_id"));
        row.put("user_id", account);
        if (id.isEmpty()) {
            Data.insert("appointments", row);
            return Call.ok("Appointment added successfully.", null);
        }
        row.put("id", id);
        Data.table("appointments").put(id, row);
        return Call.ok("Appointment updated successfully.", null);
    }

    static String details(Call call) throws Call.SessionExpired {
        Map<String, String> row = call.owned("appointments", call.get("booking_id"));
        if (row == null) {
            return Call.fail("Appointment not found.");
        }
        LocalDate start = date(row.get("start"));
        LocalDate end = date(row.getOrDefault("end", ""));
        Map<String, String> packet = new LinkedHashMap<>();
        packet.put("subject", row.get("subject"));
        packet.put("start", row.get("start"));
        packet.put("start_a", start.format(GRID));
        packet.put("end", row.getOrDefault("end", ""));
        packet.put("end_a", end == null ? "" : end.format(GRID));
        packet.put("desc", row.getOrDefault("desc", ""));
        packet.put("starttime", row.getOrDefault("timestarthm", ""));
        packet.put("endtime", row.getOrDefault("timeendthm", ""));
        packet.put("alldayevent", "1".equals(row.get("alldayevent")) ? "1" : "0");
        packet.put("repeatevent", repeats(row) ? "1" : "0");
        int mode = Math.max(0, MODES.indexOf(row.getOrDefault("repeatsmode", "")));
        packet.put("repeatsmode_text", MODE_TEXTS.get(mode));
        packet.put("repeatsmode", MODES.get(mode));
        String endson = row.getOrDefault("endson", "");
        packet.put("endson", List.of("1", "2", "3").contains(endson) ? endson : "3");
        packet.put("endson_count_input", row.getOrDefault("endson_count_input", ""));
        packet.put("endsondate", row.getOrDefault("endsondate", ""));
        for (String day : WEEK) {
            packet.put(day, "1".equals(row.get(day)) ? "1" : "0");
        }
        return Call.ok("Ok", packet);
    }

    static String delete(Call call) throws Call.SessionExpired {
        String account = call.account();
        String id = call.get("event_id");
        if (call.owned("appointments", id) == null) {
            return Call.fail("Appointment not found.");
        }
        Data.table("appointments").remove(id);
        Data.table("visits").values().removeIf(v -> account.equals(v.get("user_id"))
                && "appointment".equals(v.get("bookingtype")) && id.equals(v.get("booking_id")));
        return Call.ok("Appointment deleted successfully.", null);
    }

    static boolean repeats(Map<String, String> appointment) {
        return "1".equals(appointment.get("repeatevent"));
    }

    /** Whether a day fits the appointment's repeat mode. */
    static boolean fits(Map<String, String> appointment, LocalDate start, LocalDate day) {
        switch (appointment.getOrDefault("repeatsmode", "daily")) {
            case "weekday":
                return day.getDayOfWeek().getValue() <= DayOfWeek.FRIDAY.getValue();
            case "odddays":
                return day.getDayOfMonth() % 2 == 1;
            case "evendays":
                return day.getDayOfMonth() % 2 == 0;
            case "weekly":
                boolean any = WEEK.stream().anyMatch(d -> "1".equals(appointment.get(d)));
                DayOfWeek weekday = day.getDayOfWeek();
                return any ? "1".equals(appointment.get(WEEK.get(weekday.getValue() - 1))) : weekday == start.getDayOfWeek();
            case "monthly":
                return day.getDayOfMonth() == start.getDayOfMonth();
            case "Yearly":
                return day.getDayOfMonth() == start.getDayOfMonth() && day.getMonth() == start.getMonth();
            default:
                return true;
        }
    }

    /**
     * The days between from and to (inclusive) on which the appointment takes place: each occurrence
     * of its repeat rule (or its one start date), with the days up to its end date when it spans several.
     */
    static Set<LocalDate> occurrences(Map<String, String> appointment, LocalDate from, LocalDate to) {
        Set<LocalDate> days = new TreeSet<>();
        LocalDate start = date(appointment.get("start"));
        if (start == null) {
            return days;
        }
        LocalDate end = date(appointment.getOrDefault("end", ""));
        long span = end == null || end.isBefore(start) ? 0 : ChronoUnit.DAYS.between(start, end);
        String endson = appointment.getOrDefault("endson", "");
        LocalDate until = date(appointment.getOrDefault("endsondate", ""));
        int count = Integer.MAX_VALUE;
        LocalDate last = to;
        if (!repeats(appointment)) {
            count = 1;
        } else if ("1".equals(endson)) {
            count = Integer.parseInt(appointment.get("endson_count_input").trim());
        } else if ("2".equals(endson) && until != null && until.isBefore(to)) {
            last = until;
        }
        for (LocalDate day = start; count > 0 && !day.isAfter(last); day = day.plusDays(1)) {
            if (!repeats(appointment) || fits(appointment, start, day)) {
                count--;
                for (long i = 0; i <= span; i++) {
                    LocalDate covered = day.plusDays(i);
                    if (!covered.isBefore(from) && !covered.isAfter(to)) {
                        days.add(covered);
                    }
                }
            }
        }
        return days;
    }

    static String name(Map<String, String> person) {
        return person == null ? " " : (person.getOrDefault("firstname", "") + " " + person.getOrDefault("surname", "")).trim();
    }

    static String clock(String hm) {
        LocalTime time = time(hm);
        return time == null ? "" : time.format(CLOCK);
    }

    /** One visit row of the schedule, with every key the Schedule and Calendar screens read. */
    static Map<String, Object> visit(String account, Map<String, String> row, String type, String visittype,
                                     LocalDate day, String walkhm) {
        boolean appointment = type.equals("appointment");
        Map<String, String> client = appointment ? null : Data.table("clients").get(row.get("oid"));
        Map<String, String> sitter = appointment ? null : Data.table("sitters").get(row.get("selpetsitter"));
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("booking_id", row.get("id"));
        visit.put("bookingtype", type);
        visit.put("date", day.format(SHOWN));
        visit.put("visittype", visittype);
        visit.put("service", appointment ? row.get("subject") : row.getOrDefault("service", ""));
        visit.put("walktime", appointment && "1".equals(row.get("alldayevent")) ? "All day" : clock(walkhm));
        visit.put("duration", appointment ? length(row) : durhm(row.getOrDefault("durhm", "")));
        visit.put("clientname", client == null || name(client).isEmpty() ? " " : name(client));
        List<String> address = new ArrayList<>();
        for (String field : List.of("address", "linetwo", "town", "pin")) {
            if (client != null && !client.getOrDefault(field, "").trim().isEmpty()) {
                address.add(client.get(field).trim());
            }
        }
        visit.put("address", String.join(", ", address));
        visit.put("serviceby", sitter == null ? "N/A" : name(sitter));
        visit.put("notes", row.getOrDefault(appointment ? "desc" : "comments", ""));
        visit.put("petnames", appointment ? "" : pets(account, row.getOrDefault("pets", "")));
        boolean done = false;
        for (Map<String, String> v : Data.of("visits", account)) {
            done |= sameVisit(v, row.get("id"), type, visittype, day) && "1".equals(v.get("iscompleted"));
        }
        visit.put("iscompleted", done ? 1 : 0);
        visit.put("sort", day + " " + (appointment && "1".equals(row.get("alldayevent")) ? "" : String.valueOf(time(walkhm))));
        return visit;
    }

    static boolean sameVisit(Map<String, String> v, String id, String type, String visittype, LocalDate day) {
        return id.equals(v.get("booking_id")) && type.equals(v.get("bookingtype"))
                && visittype.equals(v.get("visittype")) && day.equals(date(v.get("scheduledate")));
    }

    /** "02 :30 " as posted gives "02:30". */
    static String durhm(String posted) {
        return posted.replace(" ", "");
    }

    /** The time from an appointment's start to its end time, "HH:MM", when both are set. */
    static String length(Map<String, String> appointment) {
        LocalTime from = time(appointment.getOrDefault("timestarthm", ""));
        LocalTime to = time(appointment.getOrDefault("timeendthm", ""));
        if (from == null || to == null || to.isBefore(from)) {
            return "";
        }
        long minutes = Duration.between(from, to).toMinutes();
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** The booking's pets as names ("Rex, Bella"), whether they were posted as names or as pet ids. */
    static String pets(String account, String posted) {
        List<String> names = new ArrayList<>();
        for (String part : posted.split(",")) {
            Map<String, String> pet = Data.table("pets").get(part.trim());
            if (!part.trim().isEmpty() && !part.trim().equals("N/A")) {
                names.add(pet != null && account.equals(pet.get("user_id")) ? pet.get("name") : part.trim());
            }
        }
        return names.isEmpty() ? "N/A" : String.join(", ", names);
    }

    /**
     * Every visit between from and to: each day of each single booking (and its second visit), each
     * service date of each multiple booking and each day of each appointment up to appointmentsTo, in
     * date and time order.
     */
    static List<Map<String, Object>> visits(String account, LocalDate from, LocalDate to, LocalDate appointmentsTo) {
        List<Map<String, Object>> visits = new ArrayList<>();
        for (Map<String, String> booking : Data.of("bookings", account)) {
            Set<LocalDate> days = new LinkedHashSet<>();
            if ("multiple".equals(booking.get("type"))) {
                for (String part : booking.getOrDefault("allscatterdays", "").split(",")) {
                    days.add(date(part));
                }
            } else {
                LocalDate first = date(booking.getOrDefault("start", ""));
                LocalDate last = date(booking.getOrDefault("end", ""));
                for (LocalDate d = first; d != null && last != null && !d.isAfter(last); d = d.plusDays(1)) {
                    days.add(d);
                }
            }
            for (LocalDate day : days) {
                if (day == null || day.isBefore(from) || day.isAfter(to)) {
                    continue;
                }
                String type = "multiple".equals(booking.get("type")) ? "multiple" : "single";
                visits.add(visit(account, booking, type, "first", day, booking.getOrDefault("walkhm", "")));
                if (type.equals("single") && "1".equals(booking.get("is_second_walk_input"))) {
                    visits.add(visit(account, booking, type, "second", day, booking.getOrDefault("second_walkhm", "")));
                }
            }
        }
        for (Map<String, String> appointment : Data.of("appointments", account)) {
            for (LocalDate day : occurrences(appointment, from, appointmentsTo)) {
                visits.add(visit(account, appointment, "appointment", "first", day, appointment.getOrDefault("timestarthm", "")));
            }
        }
        visits.sort(Comparator.comparing(v -> (String) v.get("sort")));
        visits.forEach(v -> v.remove("sort"));
        return visits;
    }

    /** BookingScheduleReport: the visits between two dates, those of one day, or all the days that have any. */
    static String report(Call call) throws Call.SessionExpired {
        String account = call.account();
        String type = call.get("resulttype");
        LocalDate start = date(call.get("start"));
        if (type.equals("calendar")) {
            LocalDate ahead = (start == null || start.isBefore(LocalDate.now()) ? LocalDate.now() : start).plusDays(HORIZON_DAYS);
            Set<String> days = new LinkedHashSet<>();
            visits(account, LocalDate.MIN, LocalDate.MAX, ahead).forEach(v -> days.add(date((String) v.get("date")).format(CALENDAR)));
            return Call.ok("Ok", new ArrayList<>(days));
        }
        List<Map<String, Object>> visits;
        if (type.equals("singledate")) {
            LocalDate day = start == null ? LocalDate.now() : start;
            visits = visits(account, day, day, day);
        } else if (type.equals("schedule")) {
            LocalDate end = date(call.get("end"));
            if (start == null || end == null) {
                return Call.fail("Please select start and end dates.");
            }
            visits = visits(account, start, end, end);
        } else {
            return Call.fail("Unknown result type.");
        }
        return visits.isEmpty() ? Call.fail("No record found.") : Call.ok("Ok", visits);
    }

    /** ScheduleStatus: toggles the done state of one visit of a booking or appointment. */
    static String status(Call call) throws Call.SessionExpired {
        String account = call.account();
        String id = call.get("booking_id");
        String type = call.get("bookingtype");
        LocalDate day = date(call.get("scheduledate"));
        if (call.owned(type.equals("appointment") ? "appointments" : "bookings", id) == null || day == null) {
            return Call.fail("Booking not found.");
        }
        for (Map<String, String> v : Data.of("visits", account)) {
            if (sameVisit(v, id, type, call.get("visittype"), day)) {
                v.put("iscompleted", "1".equals(v.get("iscompleted")) ? "0" : "1");
                return Call.ok("Schedule status has been saved", null);
            }
        }
        Map<String, String> visit = new LinkedHashMap<>();
        for (String field : List.of("booking_id", "bookingtype", "visittype", "scheduledate")) {
            visit.put(field, call.get(field));
        }
        visit.put("iscompleted", "1");
        visit.put("user_id", account);
        Data.insert("visits", visit);
        return Call.ok("Schedule status has been saved", null);
    }
}
