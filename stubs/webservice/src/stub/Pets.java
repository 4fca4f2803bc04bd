/* Part of the web service stand-in: pets and their photos. */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Pets {

    /** The fields PetAction posts and a pet row keeps under the same names. */
    static final String[] FIELDS = {"name", "age", "dob", "breed", "notes", "size", "color", "neuteredspayed",
            "health", "social", "feedinstruc", "vac", "vaccdate", "cert", "microchipnum", "oid", "sex"};

    static void register(Map<String, WebService.Action> actions) {
        actions.put("PetsListing", Pets::listing);
        actions.put("ClientPets", Pets::clientPets);
        actions.put("PetsLists", Pets::lists);
        actions.put("PetDetails", Pets::details);
        actions.put("PetAction", Pets::save);
        actions.put("PetDelete", Pets::delete);
    }

    private static Map<String, String> owner(Map<String, String> pet) {
        Map<String, String> client = Data.table("clients").get(pet.get("oid"));
        return client == null ? Map.of() : client;
    }

    /** A field of a row, "" when the row lacks it. */
    private static String val(Map<String, String> row, String field) {
        return row.getOrDefault(field, "");
    }

    private static String name(Map<String, String> person) {
        return (val(person, "firstname") + " " + val(person, "surname")).trim();
    }

    static String listing(Call call) throws Call.SessionExpired {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> pet : Data.of("pets", call.account())) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("pet_id", pet.get("id"));
            row.put("name", val(pet, "name"));
            row.put("animal", val(pet, "breed"));
            row.put("clientname", name(owner(pet)));
            row.put("vet_phone", "");
            row.put("emr_mobile", val(owner(pet), "emergency_mobile"));
            row.put("notes", val(pet, "notes"));
            rows.add(row);
        }
        return rows.isEmpty() ? Call.fail("No pets found.") : Call.ok("Pets list", rows);
    }

    private static List<Map<String, String>> petsOf(Call call) throws Call.SessionExpired {
        List<Map<String, String>> pets = new ArrayList<>();
        for (Map<String, String> pet : Data.of("pets", call.account())) {
            if (val(pet, "oid").equals(call.get("client_id"))) {
                pets.add(pet);
            }
        }
        return pets;
    }

    static String clientPets(Call call) throws Call.SessionExpired {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> pet : petsOf(call)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("pet_id", pet.get("id"));
            for (String field : new String[] {"name", "age", "breed", "oid", "sex", "notes"}) {
                row.put(field, val(pet, field));
            }
            row.put("ownername", name(owner(pet)));
            row.put("petimage", WebService.photoUrl(val(pet, "photo")));
            row.put("emr_mobile", val(owner(pet), "emergency_mobile"));
            row.put("vet_phone", "");
            rows.add(row);
        }
        return rows.isEmpty() ? Call.fail("No pets found.") : Call.ok("Client pet details", rows);
    }

    static String lists(Call call) throws Call.SessionExpired {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> pet : petsOf(call)) {
            rows.add(Map.of("id", pet.get("id"), "name", val(pet, "name")));
        }
        return rows.isEmpty() ? Call.fail("No pets found.") : Call.ok("Pets list", rows);
    }

    static String details(Call call) throws Call.SessionExpired {
        Map<String, String> pet = call.owned("pets", call.get("pet_id"));
        if (pet == null) {
            return Call.fail("Pet not found.");
        }
        Map<String, String> packet = new LinkedHashMap<>();
        for (String field : FIELDS) {
            packet.put(field, val(pet, field));
        }
        packet.put("ownername", name(owner(pet)));
        packet.put("emr_phone", val(owner(pet), "emergency_phone"));
        packet.put("vet_phone", "");
        // Always an absolute URL: the app builds a URL from it before it reads the fields after it.
        packet.put("petimage", WebService.photoUrl(val(pet, "photo")));
        packet.put("pet_id", pet.get("id"));
        return Call.ok("Pet details", packet);
    }

    static String save(Call call) throws Call.SessionExpired {
        String account = call.account();
        boolean edit = !call.get("pet_id").isEmpty();
        Map<String, String> pet = edit ? call.owned("pets", call.get("pet_id")) : new LinkedHashMap<>();
        if (pet == null) {
            return Call.fail("Pet not found.");
        }
        if (call.owned("clients", call.get("oid")) == null) {
            return Call.fail("Please select the owner.");
        }
        for (String field : FIELDS) {
            pet.put(field, call.get(field));
        }
        if (!edit) {
            pet.put("user_id", account);
            pet.put("photo", "");
            pet = Data.insert("pets", pet);
        }
        byte[] photo = call.uploads.get("petimage");
        if (photo != null) {
            pet.put("photo", "pet" + pet.get("id") + ".jpg");
            WebService.PHOTOS.put(pet.get("photo"), photo);
        }
        return Call.ok(edit ? "Pet updated successfully." : "Pet added successfully.", null);
    }

    static String delete(Call call) throws Call.SessionExpired {
        Map<String, String> pet = call.owned("pets", call.get("pet_id"));
        if (pet == null) {
            return Call.fail("Pet not found.");
        }
        Data.table("pets").remove(pet.get("id"));
        WebService.PHOTOS.remove(pet.get("photo"));
        return Call.ok("Pet deleted successfully", null);
    }
}
