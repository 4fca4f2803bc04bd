/*
 * Holds the values of one appointment as String fields: subject, start and end with separate time
 * fields, all-day and repeat settings, endson settings, seven week_ fields and ids. Each field has
 * a plain getter and setter. Nothing is validated or converted, and nothing ties related fields
 * together, so a repeat setting can be stored with any endson or week_ values. Fields are null
 * until set.
 */
package database;

public class Add_Appointments_data {
    /**
     * Fields are declared in three places: here, just before getWeek_we, and at the end. Java
     * treats them all the same, so new fields can go anywhere in the class.
     */
    String   booking_id;
    /**
     * The field is User_id with a capital letter, so setUser_id assigns it without this because
     * the lowercase parameter does not hide it.
     */
    String   subject,start,timestarthm,end,timeendthm,alldayevent,repeatevent,desc,User_id;
    String  repeatsmode;

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getTimestarthm() {
        return timestarthm;
    }

    public void setTimestarthm(String timestarthm) {
        this.timestarthm = timestarthm;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getTimeendthm() {
        return timeendthm;
    }

    public void setTimeendthm(String timeendthm) {
        this.timeendthm = timeendthm;
    }

    public String getAlldayevent() {
        return alldayevent;
    }

    public void setAlldayevent(String alldayevent) {
        this.alldayevent = alldayevent;
    }

    public String getRepeatevent() {
        return repeatevent;
    }

    public void setRepeatevent(String repeatevent) {
        this.repeatevent = repeatevent;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRepeatsmode() {
        return repeatsmode;
    }

    public void setRepeatsmode(String repeatsmode) {
        this.repeatsmode = repeatsmode;
    }

    public String getEndson() {
        return endson;
    }

    public void setEndson(String endson) {
        this.endson = endson;
    }

    public String getEndson_count_input() {
        return endson_count_input;
    }

    public void setEndson_count_input(String endson_count_input) {
        this.endson_count_input = endson_count_input;
    }

    public String getEndsondate() {
        return endsondate;
    }

    public void setEndsondate(String endsondate) {
        this.endsondate = endsondate;
    }

    /**
     * endson, endson_count_input and endsondate are stored independently; nothing here picks one
     * of them based on another.
     */
    String  endson;
    String  endson_count_input;
    String  endsondate;

    public String getWeek_we() {
        return week_we;
    }

    public void setWeek_we(String week_we) {
        this.week_we = week_we;
    }

    public String getWeek_tu() {
        return week_tu;
    }

    public void setWeek_tu(String week_tu) {
        this.week_tu = week_tu;
    }

    public String getWeek_th() {
        return week_th;
    }

    public void setWeek_th(String week_th) {
        this.week_th = week_th;
    }

    public String getWeek_su() {
        return week_su;
    }

    public void setWeek_su(String week_su) {
        this.week_su = week_su;
    }

    public String getWeek_sa() {
        return week_sa;
    }

    public void setWeek_sa(String week_sa) {
        this.week_sa = week_sa;
    }

    public String getWeek_mo() {
        return week_mo;
    }

    public void setWeek_mo(String week_mo) {
        this.week_mo = week_mo;
    }

    public String getWeek_fr() {
        return week_fr;
    }

    public void setWeek_fr(String week_fr) {
        this.week_fr = week_fr;
    }

    /**
     * Seven strings, one for each week_ accessor pair. Their accessors above are ordered
     * differently from this declaration, which has no effect.
     */
    String week_we,week_tu,week_th,week_su,week_sa,week_mo,week_fr;


}
