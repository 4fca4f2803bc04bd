// Stand-in for Firebase Messaging: the real Google service cannot run here. This holds only what
// the app calls.
package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for the Firebase app object. initializeApp only records that it was called.
 */
public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Returns the one app object of the process, creating it on the first call.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseApp(app != null ? app : context);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
