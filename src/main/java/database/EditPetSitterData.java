/*
 * Carries a pet sitter's details, including both ids, as plain strings to the request that saves
 * the sitter. Each field has only a getter and a setter, and a field that is never set stays null.
 */
package database;

/**
 * A pet sitter's details as sent by PetsitterAction, all as text.
 */
public class EditPetSitterData {
    /**
     * The fields are package-private, so code in package database may read them without the
     * accessors.
     */
    String title;
    String firstname;
    String surname;
    String address;
    String linetwo;
    String town;
    String country;
    /**
     * pin is stored as text, so any leading zeros or letters in it are kept unchanged.
     */
    String pin;
    /**
     * home, mobile and work are three separate numbers, and this class requires none of them.
     */
    String home;
    String mobile;
    String work;
    String email;
    /**
     * role is free text here; any limit on its values has to be enforced by whoever sets it.
     */
    String role;
    /**
     * petsitter_id and user_id are plain strings set by the caller, and nothing here checks that
     * they are present.
     */
    String petsitter_id;
    String user_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLinetwo() {
        return linetwo;
    }

    public void setLinetwo(String linetwo) {
        this.linetwo = linetwo;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPetsitter_id() {
        return petsitter_id;
    }

    public void setPetsitter_id(String petsitter_id) {
        this.petsitter_id = petsitter_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
