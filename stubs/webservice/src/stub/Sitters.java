/* Part of the web service stand-in: pet sitters and services. */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Sitters {

    static final String[] SITTER_FIELDS = {"title", "firstname", "surname", "address", "linetwo", "town", "country",
            "pin", "home", "work", "mobile", "email", "role"};
    /** The services every account starts with (the ones the multiple booking form names). */
    static final String[] DEFAULT_SERVICES = {"Dog Walking", "Home Boarding", "Feeding", "House Sitting", "Pet Taxi"};

    static void register(Map<String, WebService.Action> actions) {
        actions.put("PetsittersListing", Sitters::listing);
        actions.put("PetsitterLists", Sitters::lists);
        actions.put("PetsitterDetails", Sitters::details);
        actions.put("PetsitterAction", Sitters::save);
        actions.put("PetsitterDelete", Sitters::delete);
        actions.put("ServicesListing", Sitters::services);
        actions.put("ServiceAction", Sitters::saveService);
        actions.put("ServicesDelete", Sitters::deleteService);
    }

    static String name(Map<String, String> sitter) {
        return (sitter.get("firstname") + " " + sitter.get("surname")).trim();
    }

    /** The sitters of the account with their name and their address on one line ("" when none is kept). */
    static String listing(Call call) throws Call.SessionExpired {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> sitter : Data.of("sitters", call.account())) {
            List<String> parts = new ArrayList<>();
            for (String field : new String[] {"address", "linetwo", "town", "country", "pin"}) {
                if (!sitter.getOrDefault(field, "").isEmpty()) {
                    parts.add(sitter.get(field));
                }
            }
            rows.add(Map.of("id", sitter.get("id"), "name", name(sitter), "address", String.join(", ", parts)));
        }
        return rows.isEmpty() ? Call.fail("No pet sitters found.") : Call.ok("Petsitters list", rows);
    }

    /** Names and ids for the booking forms' pet sitter choice. */
    static String lists(Call call) throws Call.SessionExpired {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> sitter : Data.of("sitters", call.account())) {
            rows.add(Map.of("id", sitter.get("id"), "name", name(sitter)));
        }
        return Call.ok("Pet sitters list", rows);
    }

    /** For "view" the role is shown as its label; for "edit" the form needs the posted role and a title of its list. */
    static String details(Call call) throws Call.SessionExpired {
        Map<String, String> sitter = call.owned("sitters", call.get("petsitter_id"));
        if (sitter == null) {
            return Call.fail("Pet sitter not found.");
        }
        Map<String, String> packet = new LinkedHashMap<>();
        for (String field : SITTER_FIELDS) {
            packet.put(field, sitter.getOrDefault(field, ""));
        }
        if (call.get("detailstype").equals("edit")) {
            packet.put("title", packet.get("title").isEmpty() ? "Not Require" : packet.get("title"));
        } else {
            packet.put("role", Map.of("employed", "Employed", "subcontracted", "Sub-contracted")
                    .getOrDefault(packet.get("role"), packet.get("role")));
        }
        return Call.ok("Petsitters details", packet);
    }

    /** Adds a sitter, or updates the one named by petsitter_id. */
    static String save(Call call) throws Call.SessionExpired {
        String account = call.account();
        boolean edit = !call.get("petsitter_id").isEmpty();
        Map<String, String> sitter = edit ? call.owned("sitters", call.get("petsitter_id")) : new LinkedHashMap<>();
        if (sitter == null) {
            return Call.fail("Pet sitter not found.");
        }
        if (call.get("firstname").isEmpty() || call.get("surname").isEmpty()) {
            return Call.fail("Please enter first name and surname.");
        }
        for (String field : SITTER_FIELDS) {
            sitter.put(field, call.get(field));
        }
        if (edit) {
            return Call.ok("Pet sitter updated successfully.", null);
        }
        sitter.put("user_id", account);
        Data.insert("sitters", sitter);
        return Call.ok("Pet sitter added successfully.", null);
    }

    /** Drops the sitter and the bookings made with it. */
    static String delete(Call call) throws Call.SessionExpired {
        Map<String, String> sitter = call.owned("sitters", call.get("petsitter_id"));
        if (sitter == null) {
            return Call.fail("Pet sitter not found.");
        }
        Data.table("sitters").remove(sitter.get("id"));
        Data.table("bookings").values().removeIf(b -> sitter.get("user_id").equals(b.get("user_id"))
                && sitter.get("id").equals(b.get("selpetsitter")));
        return Call.ok("Pet sitter deleted successfully", null);
    }

    /**
     * The account's services; its default ones are added the first time they are listed. The app hides edit
     * and delete where is_default is "0", so the reply marks the defaults "0" and the user's own services "1".
     */
    static String services(Call call) throws Call.SessionExpired {
        String account = call.account();
        if (Data.of("services", account).stream().noneMatch(s -> s.get("is_default").equals("1"))) {
            for (String service : DEFAULT_SERVICES) {
                Data.insert("services", Map.of("user_id", account, "service_name", service,
                        "default_cost_per_day", "", "is_default", "1"));
            }
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> service : Data.of("services", account)) {
            rows.add(Map.of("id", service.get("id"), "name", service.get("service_name"),
                    "is_default", service.get("is_default").equals("1") ? "0" : "1",
                    "default_cost_per_day", service.get("default_cost_per_day")));
        }
        return Call.ok("Services listing", rows);
    }

    /** A service of the account that its user may change (not a default one), or null. */
    static Map<String, String> ownService(Call call) throws Call.SessionExpired {
        Map<String, String> service = call.owned("services", call.get("service_id"));
        return service == null || service.get("is_default").equals("1") ? null : service;
    }

    /** Adds a service, or updates the one named by service_id. */
    static String saveService(Call call) throws Call.SessionExpired {
        String account = call.account();
        boolean edit = !call.get("service_id").isEmpty();
        Map<String, String> service = edit ? ownService(call) : new LinkedHashMap<>();
        if (service == null) {
            return Call.fail("Service not found.");
        }
        if (call.get("service_name").isEmpty()) {
            return Call.fail("Please enter service name.");
        }
        service.put("service_name", call.get("service_name"));
        service.put("default_cost_per_day", call.get("default_cost_per_day"));
        if (edit) {
            return Call.ok("Service updated successfully.", null);
        }
        service.put("user_id", account);
        service.put("is_default", "0");
        Data.insert("services", service);
        return Call.ok("Service added successfully.", null);
    }

    static String deleteService(Call call) throws Call.SessionExpired {
        Map<String, String> service = ownService(call);
        if (service == null) {
            return Call.fail("Service not found.");
        }
        Data.table("services").remove(service.get("id"));
        return Call.ok("Service deleted successfully.", null);
    }
}
