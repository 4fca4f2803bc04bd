package Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

public class PermissionRequester {
    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * request and returns false, and the answer arrives later in onRequestPermissionsResult with
     * requestCode.
     */
    public static boolean request(Activity activity, String permission, String message, int requestCode){

        // If the Activity doesn't implement ActivityCompat.OnRequestPermissionsResultCallback,
        // throw an IllegalStateException.
        if (!(activity instanceof ActivityCompat.OnRequestPermissionsResultCallback)) {
            // Checked before anything else, because an Activity without this callback could never
            // receive the request result.
            throw new IllegalStateException(
                    "The Activity must implement ActivityCompat"
                            + ".OnRequestPermissionsResultCallback");
        }
        // Check if the permission has been granted
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            // Permission is already available, do the desired task.
            return true;
        } else {
            // Permission is missing and must be requested.

            // Finally request permissions with a request code that will
            // be received in Activity's onRequestPermissionsResult().
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }

        return false;
    }
    /**
     * Returns false in every case, even when all permissions are already held. The request is only
     * made when at least one permission is missing.
     */
    public static boolean requests(Activity activity, String[] permissions, String message, int requestCode){

        // If the Activity doesn't implement ActivityCompat.OnRequestPermissionsResultCallback,
        // throw an IllegalStateException.
        if (!(activity instanceof ActivityCompat.OnRequestPermissionsResultCallback)) {
            throw new IllegalStateException(
                    "The Activity must implement ActivityCompat"
                            + ".OnRequestPermissionsResultCallback");
        }
        // Request the permissions if any of them is missing; the request code will
        // be received in Activity's onRequestPermissionsResult().
        if (!hasPermissions(activity,permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        return false;
    }

    /**
     * Returns true when context or permissions is null or the array is empty. Returns false at the
     * first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                Log.d("EDDY","permission:"+permission);
                Log.d("EDDY","ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED:"+(ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) );
                if ( ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
