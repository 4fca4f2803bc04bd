/*
 * Holds one booking row as String fields plus the booking's JSONObject, and can be written with
 * Java serialization. Default serialization handles the String fields. Custom writeObject and
 * readObject carry the transient JSONObject as its JSON text, written after the default fields and
 * read back in that same order.
 */
package database;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Clientbookinglistingdata implements Serializable {
    /**
     * This is public, so it can be replaced without calling setBookingJson. A JSONObject is not
     * Serializable, so it is written as its JSON text (writeObject, readObject).
     */
    public transient JSONObject bookingJson;
    String id;
    String startdate;
    String enddate;
    String service;
    String walktime;
    String walkduration;
    String clientname;
    String bookingtype;
    String petname;

    public String getId() {
        return id;
    }

    public JSONObject getBookingJson() {
        return bookingJson;
    }

    public void setBookingJson(JSONObject bookingJson) {
        this.bookingJson = bookingJson;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getWalktime() {
        return walktime;
    }

    public void setWalktime(String walktime) {
        this.walktime = walktime;
    }

    public String getWalkduration() {
        return walkduration;
    }

    public void setWalkduration(String walkduration) {
        this.walkduration = walkduration;
    }

    public String getClientname() {
        return clientname;
    }

    public void setClientname(String clientname) {
        this.clientname = clientname;
    }

    public String getBookingtype() {
        return bookingtype;
    }

    public void setBookingtype(String bookingtype) {
        this.bookingtype = bookingtype;
    }

    public String getPetname() {
        return petname;
    }

    public void setPetname(String petname) {
        this.petname = petname;
    }

    /**
     * Called by ObjectOutputStream. It writes null when there is no JSON, so null round-trips as
     * null rather than as an empty object.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // This must stay after defaultWriteObject, because readObject reads the default fields
        // first and then this string.
        out.writeObject(bookingJson == null ? null : bookingJson.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads the one extra object that writeObject wrote. For example, the text {"id":"7"}
        // comes back as a new JSONObject with the same content, not the original instance.
        String json = (String) in.readObject();
        try {
            bookingJson = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            // JSONException is not an IOException, so it is wrapped in InvalidObjectException,
            // which keeps the method within its declared exceptions.
            throw new InvalidObjectException(e.getMessage());
        }
    }
}
