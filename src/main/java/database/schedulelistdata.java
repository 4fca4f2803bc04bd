/*
 * Holds one schedule list row: thirteen String fields, the appointment's JSONObject and a
 * selection flag, each with a getter and setter. The flag is plain state on the row object, so it
 * stays with the object when a list is reordered. Nothing here links the flag to the strings or
 * the JSON.
 */
package database;

import org.json.JSONObject;

public class schedulelistdata {
    /**
     * iscompleted is a String, not a boolean, so any check on it compares text. All these fields
     * are null until set.
     */
    String  clientname,service,bookingtype,iscompleted,walktime,date,visittype,notes,duration,petnames,serviceby,address,booking_id;
    /**
     * Public, like the other JSON fields in package database, so it can be changed without the
     * setter. The getter returns the same object.
     */
    public JSONObject AppointmentJson;
    /**
     * Starts false for every new object, because Java gives boolean fields that default.
     */
    boolean isSelected;

    public String getServiceby() {
        return serviceby;
    }

    public void setServiceby(String serviceby) {
        this.serviceby = serviceby;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPetnames() {
        return petnames;
    }

    public void setPetnames(String petnames) {
        this.petnames = petnames;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getBookingtype() {
        return bookingtype;
    }

    public void setBookingtype(String bookingtype) {
        this.bookingtype = bookingtype;
    }

    public String getIscompleted() {
        return iscompleted;
    }

    public void setIscompleted(String iscompleted) {
        this.iscompleted = iscompleted;
    }

    public String getWalktime() {
        return walktime;
    }

    public void setWalktime(String walktime) {
        this.walktime = walktime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVisittype() {
        return visittype;
    }

    public void setVisittype(String visittype) {
        this.visittype = visittype;
    }

    public JSONObject getAppointmentJson() {
        return AppointmentJson;
    }

    public void setAppointmentJson(JSONObject appointmentJson) {
        AppointmentJson = appointmentJson;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Named setSelected and isSelected so the boolean follows the usual JavaBeans pattern for the
     * field isSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
