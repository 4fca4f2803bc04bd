/* Part of the web service stand-in: clients (ClientsListing, ClientsLists, ClientAction, ClientDetails, ClientDelete). */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Clients {

    /** The posted fields a client row keeps (ClientAction's form). */
    static final String[] FIELDS = {"title", "firstname", "surname", "address", "linetwo", "town", "country", "pin",
            "home", "work", "mobile", "email", "emergency_name", "emergency_phone", "emergency_mobile",
            "emergency_relation"};

    static void register(Map<String, WebService.Action> actions) {
        actions.put("ClientsListing", Clients::listing);
        actions.put("ClientsLists", Clients::lists);
        actions.put("ClientAction", Clients::save);
        actions.put("ClientDetails", Clients::details);
        actions.put("ClientDelete", Clients::delete);
    }

    static String name(Map<String, String> client) {
        return (client.getOrDefault("firstname", "") + " " + client.getOrDefault("surname", "")).trim();
    }

    /** The client list screen's rows: name, address, mobile ("N/A" when none), the pets' names and phones. */
    static String listing(Call call) throws Call.SessionExpired {
        String account = call.account();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> client : Data.of("clients", account)) {
            List<String> address = new ArrayList<>();
            for (String part : new String[] {"address", "linetwo", "town", "country", "pin"}) {
                if (!client.getOrDefault(part, "").isEmpty()) {
                    address.add(client.get(part));
                }
            }
            List<String> pets = new ArrayList<>();
            for (Map<String, String> pet : Data.of("pets", account)) {
                if (client.get("id").equals(pet.get("oid"))) {
                    pets.add(pet.get("name"));
                }
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", client.get("id"));
            row.put("name", name(client));
            row.put("address", String.join(", ", address));
            row.put("mobile", client.getOrDefault("mobile", "").isEmpty() ? "N/A" : client.get("mobile"));
            row.put("petname", String.join(", ", pets));
            row.put("homephone", client.getOrDefault("home", ""));
            row.put("workphone", client.getOrDefault("work", ""));
            rows.add(row);
        }
        return rows.isEmpty() ? Call.fail("No clients found.") : Call.ok("Clients list", rows);
    }

    /** The client drop-down of the booking forms: name and id. */
    static String lists(Call call) throws Call.SessionExpired {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> client : Data.of("clients", call.account())) {
            rows.add(Map.of("id", client.get("id"), "name", name(client)));
        }
        return Call.ok("Clients list", rows);
    }

    /** Adds a client, or updates the one named by client_id. */
    static String save(Call call) throws Call.SessionExpired {
        String account = call.account();
        Map<String, String> fields = new LinkedHashMap<>();
        for (String field : FIELDS) {
            fields.put(field, call.get(field));
        }
        if (call.get("client_id").isEmpty()) {
            fields.put("user_id", account);
            Map<String, String> client = Data.insert("clients", fields);
            return Call.ok("Client added successfully.", Map.of("id", client.get("id")));
        }
        Map<String, String> client = call.owned("clients", call.get("client_id"));
        if (client == null) {
            return Call.fail("Client not found.");
        }
        client.putAll(fields);
        return Call.ok("Client updated successfully.", null);
    }

    /** One client, for the detail view and the editor alike. */
    static String details(Call call) throws Call.SessionExpired {
        Map<String, String> client = call.owned("clients", call.get("client_id"));
        if (client == null) {
            return Call.fail("Client not found.");
        }
        Map<String, String> packet = new LinkedHashMap<>();
        packet.put("client_id", client.get("id"));
        for (String field : FIELDS) {
            packet.put(field, client.getOrDefault(field, ""));
        }
        return Call.ok("Clients details", packet);
    }

    /** Deletes a client with its pets (and their photos) and its bookings. */
    static String delete(Call call) throws Call.SessionExpired {
        Map<String, String> client = call.owned("clients", call.get("client_id"));
        if (client == null) {
            return Call.fail("Client not found.");
        }
        String id = client.get("id");
        Data.table("clients").remove(id);
        Data.table("pets").values().removeIf(pet -> {
            boolean drop = id.equals(pet.get("oid")) && client.get("user_id").equals(pet.get("user_id"));
            if (drop) {
                WebService.PHOTOS.remove(pet.getOrDefault("photo", ""));
            }
            return drop;
        });
        Data.table("bookings").values().removeIf(b -> id.equals(b.get("oid")) && client.get("user_id").equals(b.get("user_id")));
        return Call.ok("Client deleted successfully", null);
    }
}
