package database;

import org.json.JSONObject;

/**
 * One row of the pet sitter list as strings, with the source JSON held next to them.
 */
public class Pet_Sitter_data {
    /**
     * This is public, so it can be read or replaced without the accessors.
     */
    public JSONObject PetsitterJson;
    String id;
    String name;
    String address;

    public JSONObject getPetsitterJson() {
        return PetsitterJson;
    }

    public void setPetsitterJson(JSONObject petsitterJson) {
        PetsitterJson = petsitterJson;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
