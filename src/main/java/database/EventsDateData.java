/*
 * Holds a single start date string, null until setStartdate is called.
 */
package database;

public class EventsDateData {

    String startdate;

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }
}
