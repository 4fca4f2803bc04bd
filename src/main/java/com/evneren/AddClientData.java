/*
 * Holds the details of a new client as sixteen text fields, each with a getter and setter. Nothing
 * is checked or converted, so every value is stored as given and reads back null until it is set.
 * The fields are package-private, so code in com.evneren can also read or write them without the
 * accessors.
 */
package com.evneren;

/**
 * A new client as sent by the ClientAction add call, all as text. The first address line is the
 * field Lineone, which JsonWebserviceManager reads directly.
 */
public class AddClientData {
    String title;
    String firstname;
    String surname;
    String Lineone;
    String linetwo;
    String town;
    String country;
    String pin;
    /**
     * home, mobile and work are kept as text, so a number written with a leading zero keeps that
     * zero instead of losing it as an integer would.
     */
    String home;
    String mobile;
    String work;
    String email;
    /**
     * The four emergency-contact fields are independent of each other and of the rest, so any of
     * them can be left unset while the others are filled.
     */
    String emergencyName;
    String emergencyPhone;
    String emergencyMobile;
    String emergencyRelation;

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

    public String getLineone() {
        return Lineone;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the value
     * reach the field; without it the parameter would only be assigned to itself.
     */
    public void setLineone(String Lineone) {
        this.Lineone = Lineone;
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

    public String getEmergencyName() {
        return emergencyName;
    }

    public void setEmergencyName(String emergencyName) {
        this.emergencyName = emergencyName;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public String getEmergencyMobile() {
        return emergencyMobile;
    }

    public void setEmergencyMobile(String emergencyMobile) {
        this.emergencyMobile = emergencyMobile;
    }

    public String getEmergencyRelation() {
        return emergencyRelation;
    }

    public void setEmergencyRelation(String emergencyRelation) {
        this.emergencyRelation = emergencyRelation;
    }
}
