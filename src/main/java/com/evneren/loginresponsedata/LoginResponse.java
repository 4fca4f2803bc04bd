/*
 * Holds the login reply as Gson reads it. The top level carries a response type, a code and a
 * status text. It also holds a nested packet with the user's names, ids, email, a token and a list
 * of access entries. Each field is tied to its JSON key by @SerializedName. @Expose only matters
 * when the Gson instance is built to exclude fields without it. Nothing here checks values; it
 * only stores what the reply contains and hands it back through getters and setters.
 */
package com.evneren.loginresponsedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    /**
     * The JSON key is spelled "resposetype", and the field and accessors use the same spelling, so
     * renaming either side breaks the mapping.
     */
    @SerializedName("resposetype")
    @Expose
    private String resposetype;
    /**
     * The code arrives as text, so checks against it must compare strings, such as "0", and not
     * numbers.
     */
    @SerializedName("responsecode")
    @Expose
    private String responsecode;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null when the reply has no "responsepacket" object, so callers must check it before
     * reading user data.
     */
    @SerializedName("responsepacket")
    @Expose
    private Responsepacket responsepacket;

    public String getResposetype() {
        return resposetype;
    }

    public void setResposetype(String resposetype) {
        this.resposetype = resposetype;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Responsepacket getResponsepacket() {
        return responsepacket;
    }

    public void setResponsepacket(Responsepacket responsepacket) {
        this.responsepacket = responsepacket;
    }

    /**
     * User details returned by a successful login. It is a non-static inner class, so code that
     * builds one directly needs an enclosing LoginResponse instance.
     */
    public class Responsepacket {

        /**
         * Kept as a String even if the server sends a number. Gson writes JSON numbers into String
         * fields as their text.
         */
        @SerializedName("user_id")
        @Expose
        private String userId;

        @SerializedName("user_fname")
        @Expose
        private String userFname;

        @SerializedName("user_lname")
        @Expose
        private String userLname;

        /**
         * Stored separately from user_id. Both are plain text and nothing here relates one to the
         * other.
         */
        @SerializedName("employee_id")
        @Expose
        private String employeeId;

        @SerializedName("user_email")
        @Expose
        private String userEmail;

        /**
         * Holds the token exactly as the server sent it. Nothing in this class stores it elsewhere
         * or checks it.
         */
        @SerializedName("token")
        @Expose
        private String token;

        /**
         * Reads a JSON array, so the reply may hold zero, one or several entries. The field is
         * null when the key is missing or null, so callers must check it before iterating.
         */
        @SerializedName("member_access")
        @Expose
        private List<MemberAccess> memberAccess = null;



        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserFname() {
            return userFname;
        }

        public void setUserFname(String userFname) {
            this.userFname = userFname;
        }

        public String getUserLname() {
            return userLname;
        }

        public void setUserLname(String userLname) {
            this.userLname = userLname;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public List<MemberAccess> getMemberAccess() {
            return memberAccess;
        }

        public void setMemberAccess(List<MemberAccess> memberAccess) {
            this.memberAccess = memberAccess;
        }
    }


    /**
     * One set of per-feature access values. Every field is an Integer and not an int, so a key
     * missing from the reply reads back as null and not 0. Unboxing such a value into an int
     * throws a NullPointerException.
     */
    public class MemberAccess {

        /**
         * The bookings group has a base value plus separate view and edit values, stored under the
         * keys "bookings", "bookview" and "bookedit".
         */
        @SerializedName("bookings")
        @Expose
        private Integer bookings;

        @SerializedName("bookview")
        @Expose
        private Integer bookview;

        @SerializedName("bookedit")
        @Expose
        private Integer bookedit;

        /**
         * Owner access comes as browse, view, edit and docs values. Each is mapped from its own
         * snake_case key.
         */
        @SerializedName("owner_browse")
        @Expose
        private Integer ownerBrowse;

        @SerializedName("owner_view")
        @Expose
        private Integer ownerView;

        @SerializedName("owner_edit")
        @Expose
        private Integer ownerEdit;

        @SerializedName("owner_docs")
        @Expose
        private Integer ownerDocs;

        /**
         * Pet-sitter access uses the same browse, view and edit pattern as the owner and pet
         * groups.
         */
        @SerializedName("pet_sitters_browse")
        @Expose
        private Integer petSittersBrowse;

        @SerializedName("pet_sitters_view")
        @Expose
        private Integer petSittersView;

        @SerializedName("pet_sitters_edit")
        @Expose
        private Integer petSittersEdit;

        /**
         * The pet group's browse, view and edit values are also nullable Integers, read from
         * "pet_browse", "pet_view" and "pet_edit".
         */
        @SerializedName("pet_browse")
        @Expose
        private Integer petBrowse;

        @SerializedName("pet_view")
        @Expose
        private Integer petView;

        @SerializedName("pet_edit")
        @Expose
        private Integer petEdit;

        /**
         * The last four values have single keys with no browse/view/edit split: "financials",
         * "outgoing", "overview" and "invoicelist".
         */
        @SerializedName("financials")
        @Expose
        private Integer financials;

        @SerializedName("outgoing")
        @Expose
        private Integer outgoing;

        @SerializedName("overview")
        @Expose
        private Integer overview;

        @SerializedName("invoicelist")
        @Expose
        private Integer invoicelist;

        /**
         * Every accessor below only returns or stores its field. None of them validates a value or
         * supplies a default.
         */
        public Integer getBookings() {
            return bookings;
        }

        public void setBookings(Integer bookings) {
            this.bookings = bookings;
        }

        public Integer getBookview() {
            return bookview;
        }

        public void setBookview(Integer bookview) {
            this.bookview = bookview;
        }

        public Integer getBookedit() {
            return bookedit;
        }

        public void setBookedit(Integer bookedit) {
            this.bookedit = bookedit;
        }

        public Integer getOwnerBrowse() {
            return ownerBrowse;
        }

        public void setOwnerBrowse(Integer ownerBrowse) {
            this.ownerBrowse = ownerBrowse;
        }

        public Integer getOwnerView() {
            return ownerView;
        }

        public void setOwnerView(Integer ownerView) {
            this.ownerView = ownerView;
        }

        public Integer getOwnerEdit() {
            return ownerEdit;
        }

        public void setOwnerEdit(Integer ownerEdit) {
            this.ownerEdit = ownerEdit;
        }

        public Integer getOwnerDocs() {
            return ownerDocs;
        }

        public void setOwnerDocs(Integer ownerDocs) {
            this.ownerDocs = ownerDocs;
        }

        public Integer getPetSittersBrowse() {
            return petSittersBrowse;
        }

        public void setPetSittersBrowse(Integer petSittersBrowse) {
            this.petSittersBrowse = petSittersBrowse;
        }

        public Integer getPetSittersView() {
            return petSittersView;
        }

        public void setPetSittersView(Integer petSittersView) {
            this.petSittersView = petSittersView;
        }

        public Integer getPetSittersEdit() {
            return petSittersEdit;
        }

        public void setPetSittersEdit(Integer petSittersEdit) {
            this.petSittersEdit = petSittersEdit;
        }

        public Integer getPetBrowse() {
            return petBrowse;
        }

        public void setPetBrowse(Integer petBrowse) {
            this.petBrowse = petBrowse;
        }

        public Integer getPetView() {
            return petView;
        }

        public void setPetView(Integer petView) {
            this.petView = petView;
        }

        public Integer getPetEdit() {
            return petEdit;
        }

        public void setPetEdit(Integer petEdit) {
            this.petEdit = petEdit;
        }

        public Integer getFinancials() {
            return financials;
        }

        public void setFinancials(Integer financials) {
            this.financials = financials;
        }

        public Integer getOutgoing() {
            return outgoing;
        }

        public void setOutgoing(Integer outgoing) {
            this.outgoing = outgoing;
        }

        public Integer getOverview() {
            return overview;
        }

        public void setOverview(Integer overview) {
            this.overview = overview;
        }

        public Integer getInvoicelist() {
            return invoicelist;
        }

        public void setInvoicelist(Integer invoicelist) {
            this.invoicelist = invoicelist;
        }
    }
}
