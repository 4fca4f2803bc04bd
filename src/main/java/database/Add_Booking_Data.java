/*
 * Holds one booking as plain strings for the add and edit requests: owner, sitter, dates, service,
 * walk times, cost figures, pets and reminder choice. Each field has a getter and a setter and
 * nothing more. No value is parsed, checked or computed, and a field that is never set is null.
 */
package database;

/**
 * A single booking as sent by SingleBookingAdd and SingleBookingEdit, all as text.
 */
public class Add_Booking_Data {
    /**
     * The fields are package-private, so classes in package database can read them directly; all
     * other code goes through the accessors.
     */
    String oid;
    String selpetsitter;
    String startdate;
    String bookdate;
    String enddate;
    String service;
    /**
     * walkhm, second_walkhm and durhm are kept as text in whatever format the caller supplies;
     * nothing here splits them into numbers.
     */
    String walkhm;
    String second_walkhm;
    /**
     * This flag is stored as a string rather than a boolean, so the code that fills it defines
     * which values are allowed.
     */
    String is_second_walk_input;
    String durhm;
    /**
     * The money fields cost, additional, discount, deposit, balance, vatvalue and
     * grand_total_with_vat are independent strings. Setting one never updates another, so a caller
     * that changes cost must also set balance and the totals itself.
     */
    String cost;
    String days;
    String additional;
    String discount;
    String deposit;
    String depositdate;
    String balancedate;
    String balance;
    String comments;
    String user_id;
    /**
     * booking_id is null until set, like the other fields. The class does not tell an add from an
     * edit by whether it is filled.
     */
    String booking_id;
    /**
     * pets is a single string, so the caller must pack several pets into it in whatever form the
     * receiving side reads.
     */
    String pets;
    String sendforconfirm;
    String fixdis;
    String vatvalue;
    String grand_total_with_vat;
    /**
     * needReminder and reminderTime are set separately; nothing here clears or checks reminderTime
     * when needReminder changes.
     */
    String needReminder;
    String reminderTime;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getSelpetsitter() {
        return selpetsitter;
    }

    public void setSelpetsitter(String selpetsitter) {
        this.selpetsitter = selpetsitter;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getBookdate() {
        return bookdate;
    }

    public void setBookdate(String bookdate) {
        this.bookdate = bookdate;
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

    public String getWalkhm() {
        return walkhm;
    }

    public void setWalkhm(String walkhm) {
        this.walkhm = walkhm;
    }

    public String getSecond_walkhm() {
        return second_walkhm;
    }

    public void setSecond_walkhm(String second_walkhm) {
        this.second_walkhm = second_walkhm;
    }

    public String getIs_second_walk_input() {
        return is_second_walk_input;
    }

    public void setIs_second_walk_input(String is_second_walk_input) {
        this.is_second_walk_input = is_second_walk_input;
    }

    public String getDurhm() {
        return durhm;
    }

    public void setDurhm(String durhm) {
        this.durhm = durhm;
    }

    /**
     * Returns the stored text unchanged. For example, "12.50" comes back as "12.50", with no
     * rounding or currency handling.
     */
    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDepositdate() {
        return depositdate;
    }

    public void setDepositdate(String depositdate) {
        this.depositdate = depositdate;
    }

    public String getBalancedate() {
        return balancedate;
    }

    public void setBalancedate(String balancedate) {
        this.balancedate = balancedate;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getPets() {
        return pets;
    }

    public void setPets(String pets) {
        this.pets = pets;
    }

    public String getSendforconfirm() {
        return sendforconfirm;
    }

    public void setSendforconfirm(String sendforconfirm) {
        this.sendforconfirm = sendforconfirm;
    }

    public String getFixdis() {
        return fixdis;
    }

    public void setFixdis(String fixdis) {
        this.fixdis = fixdis;
    }

    public String getVatvalue() {
        return vatvalue;
    }

    public void setVatvalue(String vatvalue) {
        this.vatvalue = vatvalue;
    }

    public String getGrand_total_with_vat() {
        return grand_total_with_vat;
    }

    public void setGrand_total_with_vat(String grand_total_with_vat) {
        this.grand_total_with_vat = grand_total_with_vat;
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

    /**
     * Like every setter here, this stores the reference only, and a later call replaces it.
     */
    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }
}
