package com.evneren.fcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data of one pushed message, filled by Gson from the message's data map. Only the "message"
 * key is kept. It is Serializable so it can travel in an Intent.
 */
public class NotificationBean implements Serializable {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
