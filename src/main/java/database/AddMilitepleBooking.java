/*
 * Holds the values of one booking as String fields, with a getter and setter for each and no other
 * logic. Nothing is checked or converted, so dates, times, cost and needReminder keep whatever
 * text the caller stores. Each field is null until set.
 */
package database;

public class AddMilitepleBooking {
    /**
     * These fields are package-private, so classes in package database can read and write them
     * directly as well as through the accessors.
     */
    String Pet;
    String selpetsitter;
    String bookdate;
    String start;
    String end;
    String service;
    String walkhm;
    String durhm;
    String allscatterdays;
    String cost;
    String comments;
    String sendforconfirm;
    String user_id;
    /**
     * needReminder is a String rather than a boolean, so callers must agree on the text that
     * stands for yes or no.
     */
    String needReminder;
    String reminderTime;
    String booking_id;

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    /**
     * Declared between methods, which Java allows anywhere in the class body; its default is null
     * like the others.
     */
    String  oid;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPet() {
        return Pet;
    }

    /**
     * The field is Pet with a capital letter, so the lowercase parameter does not hide it and no
     * this is needed.
     */
    public void setPet(String pet) {
        Pet = pet;
    }

    public String getSelpetsitter() {
        return selpetsitter;
    }

    public void setSelpetsitter(String selpetsitter) {
        this.selpetsitter = selpetsitter;
    }

    public String getBookdate() {
        return bookdate;
    }

    public void setBookdate(String bookdate) {
        this.bookdate = bookdate;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getWalkhm() {
        return walkhm;
    }

    public void setWalkhm(String walkhm) {
        this.walkhm = walkhm;
    }

    public String getDurhm() {
        return durhm;
    }

    public void setDurhm(String durhm) {
        this.durhm = durhm;
    }

    public String getAllscatterdays() {
        return allscatterdays;
    }

    public void setAllscatterdays(String allscatterdays) {
        this.allscatterdays = allscatterdays;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getSendforconfirm() {
        return sendforconfirm;
    }

    public void setSendforconfirm(String sendforconfirm) {
        this.sendforconfirm = sendforconfirm;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNeedReminder() {
        return needReminder;
    }

    public void setNeedReminder(String needReminder) {
        this.needReminder = needReminder;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }
}
