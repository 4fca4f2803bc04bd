/*
 * Carries the fields of a new business account from the registration screen to the web-service
 * call as plain strings, with one getter and one setter per field. Nothing is checked, trimmed or
 * derived, and a field that is never set stays null.
 */
package com.evneren;

/**
 * A new business account as sent by Registration_Action, all as text. company and website are read
 * directly by JsonWebserviceManager.
 */
public class Registiondata {
    /**
     * The fields are package-private, so any class in com.evneren can bypass the accessors. Keep a
     * renamed field in step with its getter and setter.
     */
    String tittle;
    String username;
    String password;
    String firstname;
    String surname;
    String addresslinefirst;
    String addresslinesecond;
    String town;
    String country;
    String postcode;
    String telephone;
    String mobile;
    String email;
    /**
     * reemail is kept apart from email. Nothing here compares the two, so any check that they
     * match has to happen outside this object.
     */
    String reemail;
    String company;
    String website;

    /**
     * The accessor names follow the field's spelling, tittle included, so they are getTittle and
     * setTittle.
     */
    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * password is held exactly as given, with no hashing or masking in this class.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getAddresslinefirst() {
        return addresslinefirst;
    }

    public void setAddresslinefirst(String addresslinefirst) {
        this.addresslinefirst = addresslinefirst;
    }

    public String getAddresslinesecond() {
        return addresslinesecond;
    }

    public void setAddresslinesecond(String addresslinesecond) {
        this.addresslinesecond = addresslinesecond;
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

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReemail() {
        return reemail;
    }

    public void setReemail(String reemail) {
        this.reemail = reemail;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * Setters only store the reference. Passing null puts a field back in its unset state.
     */
    public void setWebsite(String website) {
        this.website = website;
    }
}
