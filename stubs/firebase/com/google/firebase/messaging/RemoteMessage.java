// Stand-in for Firebase Messaging: the real Google service cannot run here. This holds only what
// the app calls.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for one pushed message: its data payload of string keys and values.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    /**
     * Builds a message carrying a copy of the given data (null gives an empty map).
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? new HashMap<String, String>() : new HashMap<String, String>(data);
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }
}
