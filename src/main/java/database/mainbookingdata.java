package database;

/**
 * Row data for the list of all bookings: the client booking row plus the client's phone numbers and
 * id.
 */
public class mainbookingdata extends Clientbookinglistingdata {
    String mobile;
    String homephone;
    String workphone;
    String strClientId;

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

    public String getStrClientId() {
        return strClientId;
    }

    public void setStrClientId(String strClientId) {
        this.strClientId = strClientId;
    }
}
