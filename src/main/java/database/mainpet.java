/*
 * Holds one pet's details as String fields with getters and setters, plus the pet's JSONObject in
 * a public field. The strings and PetJson are set separately and nothing here keeps them
 * consistent, so code that changes one must update the other itself.
 */
package database;

import org.json.JSONObject;

public class mainpet {
    /**
     * Public, so it can be replaced without setPetJson. The getter returns this same object, so
     * changes made through it are seen by every holder of the reference.
     */
    public JSONObject PetJson;
    /**
     * Eleven package-private strings, all null until set. They are stored as given, with no format
     * checks.
     */
    String clientname,name,pet_id,animal,vetNum,emerNum,notes,vaccination,vaccinationDate,vaccinationCert,microChip;

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public String getAnimal() {
        return animal;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONObject getPetJson() {
        return PetJson;
    }

    public void setPetJson(JSONObject petJson) {
        PetJson = petJson;
    }

    public String getVetNum() {
        return vetNum;
    }

    public void setVetNum(String vetNum) {
        this.vetNum = vetNum;
    }

    public String getEmerNum() {
        return emerNum;
    }

    public void setEmerNum(String emerNum) {
        this.emerNum = emerNum;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getVaccination() {
        return vaccination;
    }

    public void setVaccination(String vaccination) {
        this.vaccination = vaccination;
    }

    public String getVaccinationDate() {
        return vaccinationDate;
    }

    public void setVaccinationDate(String vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public String getVaccinationCert() {
        return vaccinationCert;
    }

    public void setVaccinationCert(String vaccinationCert) {
        this.vaccinationCert = vaccinationCert;
    }

    public String getMicroChip() {
        return microChip;
    }

    public void setMicroChip(String microChip) {
        this.microChip = microChip;
    }
}
