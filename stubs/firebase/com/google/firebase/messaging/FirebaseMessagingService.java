// Stand-in for Firebase Messaging: the real Google service cannot run here. This holds only what
// the app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the service that receives pushed messages. Nothing delivers messages here; tests
 * call onMessageReceived directly with a RemoteMessage they build.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called for each pushed message.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Called when a new registration token is issued.
     */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
