package com.evneren;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One service of the ServicesListing reply (an element of "responsepacket"): its id, name, whether
 * it is one of the default services, and its default cost per day. The screens fill it by hand
 * from org.json; the names match the reply's keys.
 */
public class ServiceProvidedResponseData {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Not private: the booking forms read the name directly.
     */
    @SerializedName("name")
    @Expose
    String name;
    /**
     * "0" marks a service the user may not edit or delete.
     */
    @SerializedName("is_default")
    @Expose
    private String is_default;
    /**
     * Holds the text "null" when the reply has JSON null.
     */
    @SerializedName("default_cost_per_day")
    @Expose
    private String default_cost_per_day;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getDefault_cost_per_day() {
        return default_cost_per_day;
    }

    public void setDefault_cost_per_day(String default_cost_per_day) {
        this.default_cost_per_day = default_cost_per_day;
    }
}
