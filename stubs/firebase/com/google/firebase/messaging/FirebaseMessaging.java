// Stand-in for Firebase Messaging: the real Google service cannot run here. This holds only what
// the app calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for the messaging entry point. getToken issues one registration token per process and
 * hands it back in an already completed Task, as the real call does once it has a token.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The registration token of this process: "standin-" followed by a random UUID, the same for
     * every call.
     */
    public synchronized Task<String> getToken() {
        if (token == null) {
            token = "standin-" + UUID.randomUUID();
        }
        return Tasks.forResult(token);
    }
}
