package database;

/**
 * Request data for the BookingScheduleReport call: the result type ("schedule", "singledate" or
 * "calendar"), the user and the start and end dates, all as text.
 */
public class scheduledata {
    String resulttype;
    String user_id;
    String start;
    String end;

    public String getResulttype() {
        return resulttype;
    }

    public void setResulttype(String resulttype) {
        this.resulttype = resulttype;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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
}
