/*
 * Holds one pet's fields as separate strings alongside a whole JSON object, so callers can use
 * either form. Each field has a plain getter and setter.
 */
package database;

import org.json.JSONObject;

/**
 * One pet of a client as strings, with the source JSON held next to them.
 */
public class PetDetailsData {
    /**
     * This is public, so it can be read or replaced without the accessors.
     */
    public JSONObject PetJson;
    /**
     * The string fields are independent of PetJson. Setting PetJson does not refill them, and
     * changing them does not touch the JSON, so a caller must keep the two in step.
     */
    String name;
    String age;
    String breed;
    String oid;
    String ownername;
    String pet_id;
    String sex;
    String petimage;
    /**
     * strEmerNum, strVet and strNotes carry a str prefix, unlike the other fields, and their
     * accessors keep it, as in getStrEmerNum.
     */
    String strEmerNum;
    String strVet;
    String strNotes;

    /**
     * Returns the very object that was set, not a copy. Any change made through it is seen by
     * every holder of this PetDetailsData.
     */
    public JSONObject getPetJson() {
        return PetJson;
    }

    public void setPetJson(JSONObject petJson) {
        PetJson = petJson;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPetimage() {
        return petimage;
    }

    public void setPetimage(String petimage) {
        this.petimage = petimage;
    }

    public String getStrEmerNum() {
        return strEmerNum;
    }

    public void setStrEmerNum(String strEmerNum) {
        this.strEmerNum = strEmerNum;
    }

    public String getStrVet() {
        return strVet;
    }

    public void setStrVet(String strVet) {
        this.strVet = strVet;
    }

    public String getStrNotes() {
        return strNotes;
    }

    public void setStrNotes(String strNotes) {
        this.strNotes = strNotes;
    }
}
