/*
 * Holds one status row: visit type, schedule date, booking id, booking type and a selection flag,
 * each with a getter and setter.
 */
package database;

public class schedulestatusdata {
    String visittype,scheduledate,booking_id,bookingtype;
    /**
     * False until setSelected(true) is called, since Java defaults boolean fields to false; the
     * strings default to null.
     */
    boolean isSelected;

    public String getBookingtype() {
        return bookingtype;
    }

    public void setBookingtype(String bookingtype) {
        this.bookingtype = bookingtype;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getVisittype() {
        return visittype;
    }

    public void setVisittype(String visittype) {
        this.visittype = visittype;
    }

    public String getScheduledate() {
        return scheduledate;
    }

    public void setScheduledate(String scheduledate) {
        this.scheduledate = scheduledate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
