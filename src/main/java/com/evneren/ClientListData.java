/*
 * Carries one row of the client list as seven strings, each with a plain getter and setter and no
 * checks, so any value that is never set reads back as null.
 */
package com.evneren;

/**
 * One row of the client list, as strings.
 */
public class ClientListData {
    /**
     * The id is kept as text like the other fields, so it can be passed on as it is without
     * parsing; "42" stays "42".
     */
    String id;
    String name;
    String address;
    String mobile;
    String homephone;
    String workphone;
    String petName;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHomephone() {
        return homephone;
    }

    public void setHomephone(String homephone) {
        this.homephone = homephone;
    }

    public String getWorkphone() {
        return workphone;
    }

    public void setWorkphone(String workphone) {
        this.workphone = workphone;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }
}
