/*
 * Form-POST client for a single web service endpoint. Each static method builds name/value pairs,
 * or a multipart body in Pet_Edit, with an action field naming the server operation. It posts them
 * to strUrl through a DefaultHttpClient created for that call and returns the response body as a
 * String, or null if the exchange fails before the body is read. Session values in the static
 * fields token and user_id, and mode flags held in static fields of Comman, are read while each
 * request is built, so they must be set before the call. Except the callback form of Logout, every
 * method blocks on the network and must run off the main thread, since Android rejects network
 * access there.
 */
package com.evneren;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import database.AddMilitepleBooking;
import database.Add_Appointments_data;
import database.Add_Booking_Data;
import database.EditPetSitterData;
import database.Pet_Edit_data;
import database.client_data_edit;
import database.scheduledata;
import database.schedulestatusdata;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class JsonWebserviceManager {

    /**
     * The endpoint is read from the JVM system property webservice.url when it is set, and
     * otherwise from the built-in default. It is read once, when the class initializes, so setting
     * the property after first use does not redirect later requests.
     */
    public static final String strUrl = System.getProperty("webservice.url", "https://www.petcare-service.example/webservice/app_data.php");
private static final String login_Method = "login";
    private static final String Page = "login";

    /**
     * Session token sent as the token field by most requests. Each method reads it while building
     * its form, so a new value affects requests built afterwards, not one already in flight.
     * Login, memberLogin, both Logout forms, Registion and ForgotPassword do not send it.
     */
    static String token = "";

    /**
     * User id sent as user_id by methods that take no user argument, such as Page, getDefaultVAT,
     * Client_delete and BookingDetails. Methods given a user id argument, such as bookinglist and
     * Client_List, send that argument instead. Add_Client and sendBookingInvoice read
     * Comman.userid rather than this field.
     */
    static String user_id = "";


    SharedPreferences shp;
    SharedPreferences preferences;


    /**
     * Context used to build the "No Connection!" dialogs in the timeout handlers of Login,
     * memberLogin, the blocking Logout, getDefaultVAT and BookingDetails. Those handlers read this
     * static field, not the Context passed into the method. They run on the caller's worker thread,
     * so each dialog is posted to the main thread, and none is shown while this field is unset.
     */
    static Context context;
    static String emplyId = "";

    /**
     * Posts the "UserAppLogin" action with the user name, the password and the device id stored
     * under "regId". Connect and read limits are 60 s each here, six times the 10 s used by most
     * other calls. It returns null when the request fails, after a dialog (see context) for a timeout
     * or a log entry for anything else.
     */
    public static String Login(String uname, String pwd,Context con) {
        // Stays null unless the body is read in full, so a null return means the request did not
        // complete.
        String result = null;
        // A client is created for each call, so the limits set below apply only to this request
        // and no pooled connection is shared with other calls.
        HttpClient httpClient = new DefaultHttpClient();
        // The connection timeout bounds the TCP connect and raises ConnectTimeoutException. The
        // socket timeout bounds each wait for data once connected and raises
        // SocketTimeoutException. Both are in milliseconds, so 60000 gives 60 s; a server that
        // accepts the connection but sends nothing for 60 s ends in the SocketTimeoutException
        // clause.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 60000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 60000);
        JSONObject json = new JSONObject();
       try {
            HttpPost httpost = new HttpPost(strUrl);
            // The 2 is only an initial capacity. The list grows to hold the six pairs added here:
            // action, user, password, secure_v1, device_type and device_id.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("action","UserAppLogin"));
            nameValuePairs.add(new BasicNameValuePair("user", uname));
            nameValuePairs.add(new BasicNameValuePair("password", pwd));
           nameValuePairs.add(new BasicNameValuePair("secure_v1", "1"));
           nameValuePairs.add(new BasicNameValuePair("device_type", "android"));
           // The device id comes from the default shared preferences under regId. If that key has
           // never been written, getString returns the default argument given here, and that value
           // is sent as device_id.
           SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(con);
           String deviceToken = sharedPreferences.getString("regId","" );
           nameValuePairs.add(new BasicNameValuePair("device_id",deviceToken));

           // UrlEncodedFormEntity sends the pairs as application/x-www-form-urlencoded and
           // percent-encodes names and values. For example, a password a&b=c goes out as
           // password=a%26b%3Dc, so the characters cannot split or add fields.
           httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // execute HTTP post request
            HttpResponse response = httpClient.execute(httpost);
            // The status code is read, but the result below is the body whatever the code, so an
            // error response from the server still reaches the caller as a non-null string that
            // the caller must inspect.
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            // EntityUtils.toString reads the whole body into memory as text. That text is returned
            // unparsed, and callers turn it into JSON or check it themselves.
            result = EntityUtils.toString(resEntity);
           Log.d("response", result);
            // Shutdown comes after the body has been read. Shutting down first would close the
            // connection before EntityUtils consumed the stream.
            httpClient.getConnectionManager().shutdown();
        } catch (SocketTimeoutException ade) {
           // Both timeout clauses sit before catch (Exception e) because Java rejects a catch for
           // a subtype placed after its supertype. On this path result stays null and no log entry
           // is written, so the dialog is the only trace of the timeout.
           if (context != null) {
           AlertDialog.Builder alert = new AlertDialog.Builder(context);
           alert.setTitle("       No Connection!");
           alert.setMessage("     Check Network Connection");
           alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
               // The empty listener adds no action. Pressing OK only closes the dialog, which
               // AlertDialog buttons do by default.
               public void onClick(DialogInterface dialog, int which) {
               }
           });
           new Handler(Looper.getMainLooper()).post(alert::show);
           }
       } catch (ConnectTimeoutException ade) {

           if (context != null) {
           AlertDialog.Builder alert = new AlertDialog.Builder(context);
           alert.setTitle("       No Connection!");
           alert.setMessage("     Check Network Connection");
           alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
               }
           });
           new Handler(Looper.getMainLooper()).post(alert::show);
           }

       } catch (Exception e) {
           // Every other failure ends here, for example an unknown host, a refused connection or a
           // call made on the main thread. The method then returns result, which is still null
           // unless the failure came after the body was read.
           Log.d("error", e.getMessage());
           e.printStackTrace();
           // The connection manager is shut down on this path as well, so a failed exchange
           // releases the client's connections.
           httpClient.getConnectionManager().shutdown();
       }

       return result;
   }



    /**
     * Member login with the same flow, 60 s limits and dialog handling as Login, but with the
     * action MemberAppLogin and two account names instead of one. The return value is the raw
     * body, or null after a timeout dialog or an error log entry.
     */
    public static String memberLogin(String emp_memuname,String emp_uname, String pwd,Context con) {
        String result = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 60000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 60000);
        JSONObject json = new JSONObject();
        try {
            HttpPost httpost = new HttpPost(strUrl);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("action","MemberAppLogin"));
            // The parameter order differs from the field order: emp_uname takes the second
            // argument and emp_memuname the first. A call site that swaps the two arguments sends
            // each name under the other key.
            nameValuePairs.add(new BasicNameValuePair("emp_uname", emp_uname));
            nameValuePairs.add(new BasicNameValuePair("emp_memuname", emp_memuname));
            nameValuePairs.add(new BasicNameValuePair("password", pwd));
            nameValuePairs.add(new BasicNameValuePair("secure_v1", "1"));
            nameValuePairs.add(new BasicNameValuePair("device_type", "android"));
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(con);
            // This is the same regId lookup as in Login, so both login actions report the same
            // device id for one installation.
            String deviceToken = sharedPreferences.getString("regId","" );
            nameValuePairs.add(new BasicNameValuePair("device_id",deviceToken));

            httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // execute HTTP post request
            HttpResponse response = httpClient.execute(httpost);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            result = EntityUtils.toString(resEntity);
            Log.d("response", result);
            httpClient.getConnectionManager().shutdown();
        } catch (SocketTimeoutException ade) {
            // The dialog is built from the static context, not from con. Here con serves only the
            // preferences lookup, so a caller that passes a valid con but never sets context gets
            // no dialog on timeout.
            if (context != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("       No Connection!");
            alert.setMessage("     Check Network Connection");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            new Handler(Looper.getMainLooper()).post(alert::show);
            }
        } catch (ConnectTimeoutException ade) {

            if (context != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("       No Connection!");
            alert.setMessage("     Check Network Connection");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            new Handler(Looper.getMainLooper()).post(alert::show);
            }

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }


    /**
     * Receives the UserAppLogout body on the main thread, or null when the request timed out or
     * threw any Exception. It is invoked after the request ends, whatever the outcome.
     */
    public interface LogoutCallback {
        void onLogoutComplete(String result);
    }

    /**
     * Non-blocking logout. The request runs on a single-thread executor created for this call, and
     * the result is handed back through a Handler on the main looper. The method returns at once,
     * so it may be called from the UI thread, and a timeout shows no dialog, unlike the blocking
     * overload.
     */
    public static void Logout(Context con, LogoutCallback callback) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The handler is bound to the main looper whatever thread calls Logout, so the callback
        // runs on the UI thread even when Logout is called from a worker.
        Handler handler = new Handler(Looper.getMainLooper());

        // Everything inside the lambda runs on the executor's thread. That includes the
        // preferences read through the captured con as well as the network exchange.
        executorService.execute(() -> {
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 60000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 60000);

            String result = null;
            try {
                HttpPost httpost = new HttpPost(strUrl);
                // Only action, device_id and device_type are sent, with no token or user_id. The
                // capacity 2 is a hint, and the list grows to three pairs.
                List<NameValuePair> nameValuePairs = new ArrayList<>(2);
                nameValuePairs.add(new BasicNameValuePair("action", "UserAppLogout"));

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(con);
                String deviceToken = sharedPreferences.getString("regId", "");
                nameValuePairs.add(new BasicNameValuePair("device_id", deviceToken));
                nameValuePairs.add(new BasicNameValuePair("device_type", "android"));

                Log.e("Request", nameValuePairs.toString());
                httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // execute HTTP post request
                HttpResponse response = httpClient.execute(httpost);
                int status = response.getStatusLine().getStatusCode();

                HttpEntity resEntity = response.getEntity();
                result = EntityUtils.toString(resEntity);
                Log.d("response", result);
                httpClient.getConnectionManager().shutdown();
            } catch (SocketTimeoutException | ConnectTimeoutException ade) {
                // timeouts are ignored; the callback receives null
            } catch (Exception e) {
                Log.d("error", e.getMessage());
                e.printStackTrace();
                httpClient.getConnectionManager().shutdown();
            }

            // Pass the result back to the main thread through a callback
            String finalResult = result;
            // post only queues the call. The callback runs once the main thread reaches the
            // message, after the work it is currently doing, not at this point on the executor
            // thread.
            handler.post(() -> callback.onLogoutComplete(finalResult));
        });
    }

    /**
     * Blocking form of the same "UserAppLogout" request. On a timeout it posts the dialog built
     * from the static context, when set, and returns null, instead of reporting through a callback.
     */
    public static  String Logout(Context con) {

            // Same body as the callback form. Because it blocks, it must be called off the main
            // thread, otherwise the network call throws, is logged, and null comes back.
            String result = null;
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 60000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 60000);
            JSONObject json = new JSONObject();
            try {
                HttpPost httpost = new HttpPost(strUrl);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("action","UserAppLogout"));
                // The device id is read from the preferences of con. The static context is used
                // only when a timeout dialog is needed.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(con);
                String deviceToken = sharedPreferences.getString("regId","" );
                nameValuePairs.add(new BasicNameValuePair("device_id",deviceToken));
                nameValuePairs.add(new BasicNameValuePair("device_type", "android"));

                Log.e("Request", nameValuePairs.toString());
                httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // execute HTTP post request
                HttpResponse response = httpClient.execute(httpost);
                int status = response.getStatusLine().getStatusCode();

                HttpEntity resEntity = response.getEntity();
                result = EntityUtils.toString(resEntity);
                Log.d("response", result);
                httpClient.getConnectionManager().shutdown();
            }  catch (SocketTimeoutException ade) {
                if (context != null) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("       No Connection!");
                alert.setMessage("     Check Network Connection");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                new Handler(Looper.getMainLooper()).post(alert::show);
                }
            } catch (ConnectTimeoutException ade) {

                if (context != null) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle("       No Connection!");
                alert.setMessage("     Check Network Connection");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                new Handler(Looper.getMainLooper()).post(alert::show);
                }

            } catch (Exception e) {
                Log.d("error", e.getMessage());
                e.printStackTrace();
                httpClient.getConnectionManager().shutdown();
            }

            return result;
    }



    /**
     * Posts the getDefaultVat action. It sends the static user_id and token rather than arguments,
     * so both must be set first. It uses the same 60 s limits and timeout dialog as the login
     * calls and returns the unparsed body, or null on failure.
     */
    public static String getDefaultVAT() {
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 60000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 60000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","getDefaultVat"));
            keyValue.add(new BasicNameValuePair("user_id",user_id));
            keyValue.add(new BasicNameValuePair("token",token));

            Log.d("Request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (SocketTimeoutException ade) {
            if (context != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("       No Connection!");
            alert.setMessage("     Check Network Connection");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            new Handler(Looper.getMainLooper()).post(alert::show);
            }
        } catch (ConnectTimeoutException ade) {

            if (context != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("       No Connection!");
            alert.setMessage("     Check Network Connection");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            new Handler(Looper.getMainLooper()).post(alert::show);
            }

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();
            client.getConnectionManager().shutdown();
        }

        return responsestring;
    }


    // Booking List Start Here


    public static String bookinglist(String userid, String empId) {
        // Posts UserBookingList with the user id from userid, employee_id from empId and the
        // static token. Timeouts are only logged, and no dialog is shown, so a null return is the
        // caller's only sign of failure.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        // The 10 s limits used here match most methods below. Login-type calls use 60 s and
        // BookingDetails uses 3 s.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","UserBookingList"));
            keyValue.add(new BasicNameValuePair("user_id", userid));
            keyValue.add(new BasicNameValuePair("token", token));
            keyValue.add(new BasicNameValuePair("employee_id", empId));
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            // ConnectTimeoutException and SocketTimeoutException are separate subclasses of
            // InterruptedIOException, so their relative order does not matter. Each gets its own
            // log tag, CONN TIMEOUT or SOCK TIMEOUT, and the general clause must come after both.
            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {


            // A SOCK TIMEOUT entry means the connection was made but the server stopped sending
            // for 10 s. A CONN TIMEOUT entry means the connection itself could not be opened in
            // time.
            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            // Any other exception is logged here. responsestring remains null unless the failure
            // came after the body was read.
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;
    }


    /* Appointment Delete */

    public static String deleteAppointment(String userId,String empId,String event_id) {

        // Posts AppointmentDelete for event_id, with employee_id from empId, user_id from userId
        // and the static token. It returns the body, or null after a logged failure.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","AppointmentDelete"));
            keyValue.add(new BasicNameValuePair("user_id",userId));
            keyValue.add(new BasicNameValuePair("token",token));
            keyValue.add(new BasicNameValuePair("employee_id",empId));
            keyValue.add(new BasicNameValuePair("event_id",event_id));
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }



    /**
     * Posts PageContent for pagename with the static user_id and token. The method shares its name
     * with the constant Page, and Java keeps method and field names apart, so both compile and
     * neither hides the other.
     */
    public static String Page(String pagename) {
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","PageContent"));
            keyValue.add(new BasicNameValuePair("pagename",pagename));
            keyValue.add(new BasicNameValuePair("user_id",user_id));
            keyValue.add(new BasicNameValuePair("token",token));
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }



    /**
     * Posts ClientBookings for one client. The session user comes from the static user_id, and
     * only the client id is an argument.
     */
    public static String ClientBookingsList(String clientid) {
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","ClientBookings"));
            keyValue.add(new BasicNameValuePair("client_id", clientid));
            keyValue.add(new BasicNameValuePair("user_id", user_id));
            keyValue.add(new BasicNameValuePair("token", token));
            post.setEntity(new UrlEncodedFormEntity(keyValue));

            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {
            Log.e("CONN TIMEOUT", e.toString());
        } catch (SocketTimeoutException e) {
            Log.e("SOCK TIMEOUT", e.toString());
        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();
        }
        return responsestring;
    }

    /*PetsitterListing*/


    public static String PetsittersListing(String userid) {

        // Posts PetsittersListing for the given user id. PetsitterLists below posts a different
        // action with the same inputs, so the two are not interchangeable.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","PetsittersListing"));
            keyValue.add(new BasicNameValuePair("user_id",userid));
            keyValue.add(new BasicNameValuePair("token",token));
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {
            Log.e("CONN TIMEOUT", e.toString());
        } catch (SocketTimeoutException e) {
            Log.e("SOCK TIMEOUT", e.toString());
        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();
        }
        return responsestring;

    }


    /* Schedule List Details */

    public static String schedulelist(scheduledata schedule,String emp_id) {

        // Builds a BookingScheduleReport request. user_id comes from schedule, not from the static
        // field, and the employee id is the second argument.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            // The values schedule, singledate and calendar each add the same five fields in the
            // same order, so the chosen branch does not change the body. For any other value, for
            // example week, only employee_id and token are sent, with no action. A null resulttype
            // throws here and the method returns null.
            if(schedule.getResulttype().equals("schedule")){
                keyValue.add(new BasicNameValuePair("action", "BookingScheduleReport"));
                keyValue.add(new BasicNameValuePair("user_id", schedule.getUser_id()));
                keyValue.add(new BasicNameValuePair("resulttype", schedule.getResulttype()));
                keyValue.add(new BasicNameValuePair("start", schedule.getStart()));
                keyValue.add(new BasicNameValuePair("end", schedule.getEnd()));
            }
            else if(schedule.getResulttype().equals("singledate")){
                keyValue.add(new BasicNameValuePair("action","BookingScheduleReport"));
                keyValue.add(new BasicNameValuePair("user_id",schedule.getUser_id()));
                keyValue.add(new BasicNameValuePair("resulttype",schedule.getResulttype()));
                keyValue.add(new BasicNameValuePair("start",schedule.getStart()));
                keyValue.add(new BasicNameValuePair("end",schedule.getEnd()));
            }else if(schedule.getResulttype().equals("calendar")){
                keyValue.add(new BasicNameValuePair("action","BookingScheduleReport"));
                keyValue.add(new BasicNameValuePair("user_id",schedule.getUser_id()));
                keyValue.add(new BasicNameValuePair("resulttype",schedule.getResulttype()));
                keyValue.add(new BasicNameValuePair("start",schedule.getStart()));
                keyValue.add(new BasicNameValuePair("end",schedule.getEnd()));

            }
            // These two pairs are added after the branches, so they are sent in every case,
            // including when no resulttype matched.
            keyValue.add(new BasicNameValuePair("employee_id",emp_id));
            keyValue.add(new BasicNameValuePair("token", token));
            Log.e("Request", keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }


    /* Schedule Status Details */

    public static String schedulestatus(schedulestatusdata schedulestatus) {

        // Posts ScheduleStatus with booking_id, bookingtype, visittype and scheduledate from
        // schedulestatus, plus the static user_id and token.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","ScheduleStatus"));
            keyValue.add(new BasicNameValuePair("booking_id",schedulestatus.getBooking_id()));
            keyValue.add(new BasicNameValuePair("bookingtype",schedulestatus.getBookingtype()));
            keyValue.add(new BasicNameValuePair("visittype",schedulestatus.getVisittype()));
            keyValue.add(new BasicNameValuePair("scheduledate",schedulestatus.getScheduledate()));
            keyValue.add(new BasicNameValuePair("user_id",user_id));
            keyValue.add(new BasicNameValuePair("token",token));
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity resEntity = response.getEntity();
            // The request is logged only after execute has returned, so a request that times out
            // or fails never reaches the log.
            Log.e("Request", keyValue.toString());
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {


            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }

    /* Multiple Booking Add Details */

    public static String MultipleBookingAction(AddMilitepleBooking addbooking) {

        // Posts MultipleBookingAction with seventeen fields from addbooking, including user_id and
        // booking_id, plus the static token. Neither the static user_id nor any Comman field is
        // read.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","MultipleBookingAction"));
            keyValue.add(new BasicNameValuePair("user_id",addbooking.getUser_id()));
            keyValue.add(new BasicNameValuePair("oid",addbooking.getOid()));
            keyValue.add(new BasicNameValuePair("selpetsitter",addbooking.getSelpetsitter()));
            keyValue.add(new BasicNameValuePair("bookdate",addbooking.getBookdate()));
            keyValue.add(new BasicNameValuePair("start",addbooking.getStart()));
            keyValue.add(new BasicNameValuePair("end",addbooking.getEnd()));
            keyValue.add(new BasicNameValuePair("service",addbooking.getService()));
            keyValue.add(new BasicNameValuePair("walkhm",addbooking.getWalkhm()));
            keyValue.add(new BasicNameValuePair("durhm",addbooking.getDurhm()));
            keyValue.add(new BasicNameValuePair("pets",addbooking.getPet()));
            keyValue.add(new BasicNameValuePair("allscatterdays",addbooking.getAllscatterdays()));
            keyValue.add(new BasicNameValuePair("comments",addbooking.getComments()));
            keyValue.add(new BasicNameValuePair("sendforconfirm", addbooking.getSendforconfirm()));
            keyValue.add(new BasicNameValuePair("cost",addbooking.getCost()));
            keyValue.add(new BasicNameValuePair("booking_id",addbooking.getBooking_id()));
            keyValue.add(new BasicNameValuePair("reminder_needed",addbooking.getNeedReminder()));
            keyValue.add(new BasicNameValuePair("reminder_time",addbooking.getReminderTime()));
            keyValue.add(new BasicNameValuePair("token",token));
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity resEntity = response.getEntity();
            // As in schedulestatus, the request pairs are logged after the response arrived, so
            // failed attempts leave only the timeout or error entry.
            Log.e("Request", keyValue.toString());
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {
            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }


    /* Petsitter Details */

    public static String petsitterdetails(String petsitter_id) {

        // Requests one pet sitter's details. The detailstype field copies Comman.petsittertype, so
        // the caller must set that flag before calling.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action", "PetsitterDetails"));
            keyValue.add(new BasicNameValuePair("petsitter_id", petsitter_id));
            // Only view and edit add detailstype, and any other value sends none. A null
            // Comman.petsittertype throws here, is logged, and the method returns null without
            // sending anything.
            if (Comman.petsittertype.equals("view")) {
                keyValue.add(new BasicNameValuePair("detailstype", "view"));
            } else if (Comman.petsittertype.equals("edit")) {
                keyValue.add(new BasicNameValuePair("detailstype", "edit"));

            }
            keyValue.add(new BasicNameValuePair("user_id", user_id));
            keyValue.add(new BasicNameValuePair("token", token));
            Log.e("Request", keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }


    /*Pet Sitter Edit */

    public static String petsitteredit(EditPetSitterData editpetsitter) {


        // Posts PetsitterAction for both adding and editing, and Comman.petsittertypeweb chooses
        // the field set. user_id comes from editpetsitter in both cases.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","PetsitterAction"));
            // edit sends petsitter_id and add does not, and the other keys are the same in both
            // branches. Any other value of the flag sends only action and token.
            if(Comman.petsittertypeweb.equals("edit")){
                // The option Not Require is sent as an empty title instead of its label. For
                // example, Mr goes out as title=Mr, while Not Require goes out as title=.
                if(editpetsitter.getTitle().equals("Not Require")){
                    keyValue.add(new BasicNameValuePair("title", ""));
                }else{
                    keyValue.add(new BasicNameValuePair("title",editpetsitter.getTitle()));
                }
                keyValue.add(new BasicNameValuePair("firstname",editpetsitter.getFirstname()));
                keyValue.add(new BasicNameValuePair("surname",editpetsitter.getSurname()));
                keyValue.add(new BasicNameValuePair("address",editpetsitter.getAddress()));
                keyValue.add(new BasicNameValuePair("linetwo",editpetsitter.getLinetwo()));
                keyValue.add(new BasicNameValuePair("country",editpetsitter.getCountry()));
                keyValue.add(new BasicNameValuePair("town",editpetsitter.getTown()));
                keyValue.add(new BasicNameValuePair("pin",editpetsitter.getPin()));
                keyValue.add(new BasicNameValuePair("home",editpetsitter.getHome()));
                keyValue.add(new BasicNameValuePair("work",editpetsitter.getWork()));
                keyValue.add(new BasicNameValuePair("mobile",editpetsitter.getMobile()));
                keyValue.add(new BasicNameValuePair("email",editpetsitter.getEmail()));
                // The display labels are turned into lower-case codes: Employed becomes
                // role=employed and Sub-contracted becomes role=subcontracted. Any other role adds
                // no role field at all, and a null role throws and makes the method return null.
                if(editpetsitter.getRole().equals("Employed")){
                    keyValue.add(new BasicNameValuePair("role","employed"));
                }else if (editpetsitter.getRole().equals("Sub-contracted")){
                    keyValue.add(new BasicNameValuePair("role","subcontracted"));
                }

                keyValue.add(new BasicNameValuePair("petsitter_id",editpetsitter.getPetsitter_id()));
                keyValue.add(new BasicNameValuePair("user_id",editpetsitter.getUser_id()));


            }else if(Comman.petsittertypeweb.equals("add")){
                if(editpetsitter.getTitle().equals("Not Require")){
                    keyValue.add(new BasicNameValuePair("title", ""));
                }else{
                    keyValue.add(new BasicNameValuePair("title",editpetsitter.getTitle()));
                }
                keyValue.add(new BasicNameValuePair("firstname",editpetsitter.getFirstname()));
                keyValue.add(new BasicNameValuePair("surname",editpetsitter.getSurname()));
                keyValue.add(new BasicNameValuePair("address",editpetsitter.getAddress()));
                keyValue.add(new BasicNameValuePair("linetwo",editpetsitter.getLinetwo()));
                keyValue.add(new BasicNameValuePair("country",editpetsitter.getCountry()));
                keyValue.add(new BasicNameValuePair("pin",editpetsitter.getPin()));
                keyValue.add(new BasicNameValuePair("town",editpetsitter.getTown()));
                keyValue.add(new BasicNameValuePair("home",editpetsitter.getHome()));
                keyValue.add(new BasicNameValuePair("work",editpetsitter.getWork()));
                keyValue.add(new BasicNameValuePair("mobile",editpetsitter.getMobile()));
                keyValue.add(new BasicNameValuePair("email",editpetsitter.getEmail()));
                if(editpetsitter.getRole().equals("Employed")){
                    keyValue.add(new BasicNameValuePair("role","employed"));
                }else if (editpetsitter.getRole().equals("Sub-contracted")){
                    keyValue.add(new BasicNameValuePair("role","subcontracted"));
                }
                keyValue.add(new BasicNameValuePair("user_id",editpetsitter.getUser_id()));


            }
            keyValue.add(new BasicNameValuePair("token",token));
            Log.e("nameValuePairs", keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }

/* Petsitter Delete */

    public static String petsitterdelete(String petsitter_id) {

        // Posts PetsitterDelete for petsitter_id with the static user_id and token, and returns
        // the body or null.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","PetsitterDelete"));
            keyValue.add(new BasicNameValuePair("petsitter_id",petsitter_id));
            keyValue.add(new BasicNameValuePair("user_id",user_id));
            keyValue.add(new BasicNameValuePair("token",token));
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }


    /* CLientsListsdropdown */

    public static  String ClientsListsdropdown(String userId){
        // Posts ClientsLists, which is not the ClientsListing action used by Client_List, with
        // user_id from the argument and the static token.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","ClientsLists"));
            keyValue.add(new BasicNameValuePair("user_id",userId));
            keyValue.add(new BasicNameValuePair("token",token));
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }

    /*Edit Pet*/

    public static String Pet_Edit(Pet_Edit_data petedit) {
        // Sends a multipart/form-data body rather than a URL-encoded form, because it may carry an
        // image file. Comman.Pet_type chooses Add or Edit, and Edit adds pet_id to the fields that
        // both modes share.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost upload = new HttpPost(strUrl);
            // BROWSER_COMPATIBLE mode writes part headers the way web browsers do, which servers
            // expecting browser uploads accept.
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // The image part is added only when a path is set. The file's existence is only
            // logged, so a path to a missing file makes writing the body fail inside execute,
            // which lands in the general catch and returns null.
            if (petedit.getPetimage() != null) {
                String filePath = petedit.getPetimage();
                File imageFile = new File(filePath);

                Log.d("EDIT USER PROFILE", "UPLOAD: file length = " + imageFile.getPath());
                Log.d("EDIT USER PROFILE", "UPLOAD: file exist = " + imageFile.exists());

                // The file is sent under the part name petimage with the content type
                // application/octet, and FileBody supplies the file's own name as the filename.
                entity.addPart("petimage", new FileBody(imageFile,"application/octet"));
            }
            // Add and Edit send the same parts apart from pet_id. Any other value sends no action,
            // only token and the image when one is set, and a null Comman.Pet_type throws and
            // returns null.
            if(Comman.Pet_type.equals("Add")){
                entity.addPart("action",new StringBody("PetAction"));
                entity.addPart("user_id",new StringBody(petedit.getUser_id()));
                entity.addPart("age",new StringBody(petedit.getAge()));
                entity.addPart("dob",new StringBody(petedit.getDob()));
                entity.addPart("breed",new StringBody(petedit.getBreed()));
                entity.addPart("name",new StringBody(petedit.getName()));
                entity.addPart("notes",new StringBody(petedit.getNotes()));
                entity.addPart("size",new StringBody(petedit.getSizetxt()));
                entity.addPart("color",new StringBody(petedit.getColourtxt()));
                entity.addPart("neuteredspayed",new StringBody(petedit.getNeuteredcheckbox()));
                entity.addPart("health",new StringBody(petedit.getHealth_probtxt()));
                entity.addPart("social",new StringBody(petedit.getSocialtxt()));
                entity.addPart("feedinstruc",new StringBody(petedit.getFeed_insttxt()));
                entity.addPart("vac",new StringBody(petedit.getVaccinationtxt()));
                entity.addPart("vaccdate",new StringBody(petedit.getVaccinationdatetxt()));
                entity.addPart("cert",new StringBody(petedit.getVaccinationcertcheckbox()));
                entity.addPart("microchipnum",new StringBody(petedit.getMicrochipnum()));
                entity.addPart("oid",new StringBody(petedit.getOid()));
                entity.addPart("sex",new StringBody(petedit.getSex()));
            }else if(Comman.Pet_type.equals("Edit")){
                entity.addPart("action",new StringBody("PetAction"));
                entity.addPart("user_id",new StringBody(petedit.getUser_id()));
                entity.addPart("age",new StringBody(petedit.getAge()));
                entity.addPart("dob",new StringBody(petedit.getDob()));
                entity.addPart("breed",new StringBody(petedit.getBreed()));
                entity.addPart("name",new StringBody(petedit.getName()));
                entity.addPart("notes",new StringBody(petedit.getNotes()));
                entity.addPart("size",new StringBody(petedit.getSizetxt()));
                entity.addPart("color",new StringBody(petedit.getColourtxt()));
                entity.addPart("neuteredspayed",new StringBody(petedit.getNeuteredcheckbox()));
                entity.addPart("health",new StringBody(petedit.getHealth_probtxt()));
                entity.addPart("social",new StringBody(petedit.getSocialtxt()));
                entity.addPart("feedinstruc",new StringBody(petedit.getFeed_insttxt()));
                entity.addPart("vac",new StringBody(petedit.getVaccinationtxt()));
                entity.addPart("vaccdate",new StringBody(petedit.getVaccinationdatetxt()));
                entity.addPart("cert",new StringBody(petedit.getVaccinationcertcheckbox()));
                entity.addPart("microchipnum",new StringBody(petedit.getMicrochipnum()));
                entity.addPart("pet_id",new StringBody(petedit.getPet_id()));
                entity.addPart("oid",new StringBody(petedit.getOid()));
                entity.addPart("sex",new StringBody(petedit.getSex()));

            }

            // The token is added after the branch, so it is sent whichever mode was chosen.
            entity.addPart("token",new StringBody(token));

            Log.e("mpEntity", entity.toString());
            Log.e("EDDY", "DOB: " + petedit.getDob());

            upload.setEntity(entity);

            Log.e("httppost", upload.toString());

            // Unlike most methods here, the status line is not read and the body is not logged.
            // The body text is returned directly.
            HttpResponse response = client.execute(upload);
            responsestring = EntityUtils.toString(response.getEntity());

            client.getConnectionManager().shutdown();
        }  catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }

    /**
     * Posts the action string CountyList with the static user_id and token, and returns the body
     * or null.
     */
    public static String CountryList() {
        String responseString = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {

            HttpPost httpost = new HttpPost(strUrl);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("action","CountyList"));
            nameValuePairs.add(new BasicNameValuePair("user_id",user_id));
            nameValuePairs.add(new BasicNameValuePair("token",token));
            httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpost);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity resEntity = response.getEntity();
            responseString = EntityUtils.toString(resEntity);
            httpClient.getConnectionManager().shutdown();
            Log.d("response", responseString);
        } catch (Exception e) {
            // This method has only the general catch, so a timeout is logged under error like any
            // other failure, not under CONN TIMEOUT or SOCK TIMEOUT.
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responseString;
    }


    /*  Registion */

    public static String Registion(Registiondata register1) {
        // Posts Registration_Action with the account, name, address and contact details from
        // register1. No token or user_id is sent, and device_type is fixed to android as in the
        // login calls.
        String responseString = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
        JSONObject json = new JSONObject();
       try {
            HttpPost httpost = new HttpPost(strUrl);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("action","Registration_Action"));
            nameValuePairs.add(new BasicNameValuePair("uname",register1.getUsername()));
            nameValuePairs.add(new BasicNameValuePair("pass",register1.getPassword()));
            nameValuePairs.add(new BasicNameValuePair("title",register1.getTittle()));
            nameValuePairs.add(new BasicNameValuePair("firstname",register1.getFirstname()));
            nameValuePairs.add(new BasicNameValuePair("surname",register1.getSurname()));
            nameValuePairs.add(new BasicNameValuePair("line1", register1.getAddresslinefirst()));
            nameValuePairs.add(new BasicNameValuePair("line2", register1.getAddresslinesecond()));
            nameValuePairs.add(new BasicNameValuePair("town",register1.getTown()));
            // The value from getCountry is sent under the key county.
            nameValuePairs.add(new BasicNameValuePair("county",register1.getCountry()));
            nameValuePairs.add(new BasicNameValuePair("postcode",register1.getPostcode()));
            nameValuePairs.add(new BasicNameValuePair("phone",register1.getTelephone()));
            nameValuePairs.add(new BasicNameValuePair("mobile",register1.getMobile()));
            nameValuePairs.add(new BasicNameValuePair("email",register1.getEmail()));
            // email2 repeats getEmail, so the two address fields always carry the same value.
            nameValuePairs.add(new BasicNameValuePair("email2",register1.getEmail()));
           // company and website are read as fields of register1, not through getters.
           nameValuePairs.add(new BasicNameValuePair("company",register1.company));
           nameValuePairs.add(new BasicNameValuePair("website",register1.website));
            nameValuePairs.add(new BasicNameValuePair("device_type", "android"));
            // type is the fixed value 2 for every request from this method, whatever register1
            // holds.
            nameValuePairs.add(new BasicNameValuePair("type","2"));
            httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpost);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity resEntity = response.getEntity();
            responseString = EntityUtils.toString(resEntity);
            Log.d("response", responseString);
            httpClient.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {
            Log.e("CONN TIMEOUT", e.toString());
        } catch (SocketTimeoutException e) {
            Log.e("SOCK TIMEOUT", e.toString());
        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();
        }

        return responseString;
    }

    /* Client Edit   */

    public static  String Client_Edit(client_data_edit _data_edit) {
        // Posts ClientAction, the same action as Add_Client. Among the keys, only client_id is
        // absent from Add_Client, and user_id here comes from _data_edit rather than from Comman
        // or the static field.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","ClientAction"));
            keyValue.add(new BasicNameValuePair("title",_data_edit.getTitle()));
            keyValue.add(new BasicNameValuePair("firstname",_data_edit.getFirstname()));
            keyValue.add(new BasicNameValuePair("surname",_data_edit.getSurname()));
            keyValue.add(new BasicNameValuePair("firstname",_data_edit.getFirstname()));
            keyValue.add(new BasicNameValuePair("surname",_data_edit.getSurname()));
            keyValue.add(new BasicNameValuePair("address",_data_edit.getAddress()));
            keyValue.add(new BasicNameValuePair("linetwo",_data_edit.getLinetwo()));
            keyValue.add(new BasicNameValuePair("town",_data_edit.getTown()));
            keyValue.add(new BasicNameValuePair("country",_data_edit.getCountry()));
            keyValue.add(new BasicNameValuePair("pin",_data_edit.getPin()));
            keyValue.add(new BasicNameValuePair("home",_data_edit.getHome()));
            keyValue.add(new BasicNameValuePair("mobile",_data_edit.getMobile()));
            keyValue.add(new BasicNameValuePair("work",_data_edit.getWork()));
            keyValue.add(new BasicNameValuePair("email",_data_edit.getEmail()));
            // client_id and user_id both come from the edited record, so the caller must fill them
            // before calling.
            keyValue.add(new BasicNameValuePair("user_id",_data_edit.getUser_id()));
            keyValue.add(new BasicNameValuePair("client_id",_data_edit.getClient_id()));
            keyValue.add(new BasicNameValuePair("emergency_name",_data_edit.getEmergencyName()));
            keyValue.add(new BasicNameValuePair("emergency_phone",_data_edit.getEmergencyPhone()));
            keyValue.add(new BasicNameValuePair("emergency_mobile",_data_edit.getEmergencyMobile()));
            keyValue.add(new BasicNameValuePair("emergency_relation",_data_edit.getEmergencyRelation()));
            keyValue.add(new BasicNameValuePair("token",token));
            Log.d("response",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            client.getConnectionManager().shutdown();
            Log.d("response", responsestring);
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }


    /**
     * Posts ClientDelete for clientid with the static user_id and token, and returns the body or
     * null with log-only timeouts.
     */
    public static  String Client_delete(String clientid) {

        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","ClientDelete"));
            keyValue.add(new BasicNameValuePair("client_id",clientid));
            keyValue.add(new BasicNameValuePair("user_id",user_id));
            keyValue.add(new BasicNameValuePair("token",token));
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);


            Log.d("response", responsestring);

            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }


    /**
     * Password reset by email through "ForgotPassword", with no token sent. logoutFlag goes out as
     * "logoutfromall" in decimal text; for example, 1 is sent as "1" and 0 as "0". A null logoutFlag
     * throws when unboxed, and the method returns null.
     */
    public static String ForgotPassword(String email,Integer logoutFlag) {
        String responseString = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost httpost = new HttpPost(strUrl);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("action","ForgotPassword"));
            nameValuePairs.add(new BasicNameValuePair("email",email));
            nameValuePairs.add(new BasicNameValuePair("logoutfromall",Integer.toString(logoutFlag)));
            httpost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpClient.execute(httpost);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            // The request pairs, including the email, are logged only after a response arrived, so
            // a timed-out reset leaves only the timeout entry.
            Log.e("requestForgot", nameValuePairs.toString());
            responseString = EntityUtils.toString(resEntity);
            Log.d("response", responseString);

            httpClient.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responseString;
    }


    /*  Client List */


    public static  String Client_List(String userId) {

        // Posts ClientsListing for the given user id and logs the pairs before sending, so the
        // request shows up even when the exchange then fails.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","ClientsListing"));
            keyValue.add(new BasicNameValuePair("user_id",userId));
            keyValue.add(new BasicNameValuePair("token",token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);

            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }

    /**
     * Posts ClientPets for one client with the static user_id and token.
     */
    public static  String Client_Pet_Details(String clientid) {

        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","ClientPets"));
            keyValue.add(new BasicNameValuePair("client_id",clientid));
            keyValue.add(new BasicNameValuePair("user_id",user_id));
            keyValue.add(new BasicNameValuePair("token",token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            // The same pairs are logged a second time, after execute, so a successful call shows
            // the request twice and a failed one once.
            Log.e("Request", keyValue.toString());
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);

            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }

    /*  Client Add */

    public static  String Add_Client(AddClientData addclient) {
        // Adds a client through ClientAction without client_id. The address goes out under the key
        // address and the emergency contact under four emergency_ keys.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","ClientAction"));
            // user_id comes from Comman.userid, neither from addclient nor from the static
            // user_id, so that field must hold the owning user before the call.
            keyValue.add(new BasicNameValuePair("user_id",Comman.userid));
            keyValue.add(new BasicNameValuePair("title",addclient.getTitle()));
            keyValue.add(new BasicNameValuePair("firstname",addclient.getFirstname()));
            keyValue.add(new BasicNameValuePair("surname",addclient.getSurname()));
            // address is read directly from the Lineone field of addclient rather than through a
            // getter.
            keyValue.add(new BasicNameValuePair("address",addclient.Lineone));
            keyValue.add(new BasicNameValuePair("linetwo",addclient.getLinetwo()));
            keyValue.add(new BasicNameValuePair("town",addclient.getTown()));
            keyValue.add(new BasicNameValuePair("country",addclient.getCountry()));
            keyValue.add(new BasicNameValuePair("pin",addclient.getPin()));
            keyValue.add(new BasicNameValuePair("home",addclient.getHome()));
            keyValue.add(new BasicNameValuePair("work",addclient.getWork()));
            keyValue.add(new BasicNameValuePair("mobile",addclient.getMobile()));
            keyValue.add(new BasicNameValuePair("email",addclient.getEmail()));
            keyValue.add(new BasicNameValuePair("emergency_name",addclient.getEmergencyName()));
            keyValue.add(new BasicNameValuePair("emergency_phone",addclient.getEmergencyPhone()));
            keyValue.add(new BasicNameValuePair("emergency_mobile",addclient.getEmergencyMobile()));
            keyValue.add(new BasicNameValuePair("emergency_relation",addclient.getEmergencyRelation()));
            keyValue.add(new BasicNameValuePair("token",token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {
            Log.e("CONN TIMEOUT", e.toString());
        } catch (SocketTimeoutException e) {
            Log.e("SOCK TIMEOUT", e.toString());
        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();
        }
        return responsestring;
    }


    /*  Client Details */

    public static String Client_Details(String client_id1) {

        // Requests one client's details, with client_id from the argument and the static user_id
        // and token.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action", "ClientDetails"));
            // Comman.type chooses detailstype view or edit, and any other value sends none. A null
            // Comman.type throws here and returns null before any request is made.
            if(Comman.type.equals("view")){
                keyValue.add(new BasicNameValuePair("detailstype","view"));

            }else if(Comman.type.equals("edit")){
                keyValue.add(new BasicNameValuePair("detailstype","edit"));
            }
            keyValue.add(new BasicNameValuePair("client_id", client_id1));
            keyValue.add(new BasicNameValuePair("user_id", user_id));
            keyValue.add(new BasicNameValuePair("token", token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);

            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }


    /*  Pet Details   */


    public static String Pet_Details(String pet_id1) {
        // Requests one pet's details, with pet_id from the argument and the static user_id and
        // token.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action", "PetDetails"));
            // Comman.pettype controls detailstype the same way Comman.type does in Client_Details:
            // view or edit, none for other values, and null ends in the general catch.
            if(Comman.pettype.equals("view")){
                keyValue.add(new BasicNameValuePair("detailstype","view"));
            }else if (Comman.pettype.equals("edit")){
                keyValue.add(new BasicNameValuePair("detailstype","edit"));

            }
            keyValue.add(new BasicNameValuePair("pet_id", pet_id1));
            keyValue.add(new BasicNameValuePair("user_id", user_id));
            keyValue.add(new BasicNameValuePair("token", token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {
            Log.e("CONN TIMEOUT", e.toString());
        } catch (SocketTimeoutException e) {
            Log.e("SOCK TIMEOUT", e.toString());
        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();
        }
        return responsestring;
    }
    /**
     * Posts PetDelete for pet_id with the static user_id and token, and returns the body or null.
     */
    public static  String Pet_Delete(String pet_id) {

        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","PetDelete"));
            keyValue.add(new BasicNameValuePair("pet_id",pet_id));
            keyValue.add(new BasicNameValuePair("user_id",user_id));
            keyValue.add(new BasicNameValuePair("token",token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {
            Log.e("CONN TIMEOUT", e.toString());
        } catch (SocketTimeoutException e) {
            Log.e("SOCK TIMEOUT", e.toString());
        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();
        }
        return responsestring;
    }

/* Appointment Add Listing */

    public static  String Add_Appoin(Add_Appointments_data add_data) {
        // Posts AppointmentAction. Comman.Add_Appointype decides whether the recurrence fields are
        // included, and both branches take user_id from add_data.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            // When true, the request also carries repeatevent, repeatsmode, the three endson
            // fields and the seven week_ day flags. When false, it carries only subject, the start
            // and end dates and times, event_id, user_id, alldayevent and desc.
            if (Comman.Add_Appointype ) {

                keyValue.add(new BasicNameValuePair("action", "AppointmentAction"));
                keyValue.add(new BasicNameValuePair("subject", add_data.getSubject()));
                keyValue.add(new BasicNameValuePair("start", add_data.getStart()));
                keyValue.add(new BasicNameValuePair("timestarthm", add_data.getTimestarthm()));
                keyValue.add(new BasicNameValuePair("end", add_data.getEnd()));
                keyValue.add(new BasicNameValuePair("timeendthm", add_data.getTimeendthm()));
                keyValue.add(new BasicNameValuePair("user_id", add_data.getUser_id()));
                keyValue.add(new BasicNameValuePair("alldayevent", add_data.getAlldayevent()));
                // event_id is filled from getBooking_id in both branches.
                keyValue.add(new BasicNameValuePair("event_id", add_data.getBooking_id()));
                keyValue.add(new BasicNameValuePair("repeatevent", add_data.getRepeatevent()));
                keyValue.add(new BasicNameValuePair("repeatsmode", add_data.getRepeatsmode()));
                keyValue.add(new BasicNameValuePair("endson", add_data.getEndson()));
                keyValue.add(new BasicNameValuePair("endson_count_input", add_data.getEndson_count_input()));
                keyValue.add(new BasicNameValuePair("endsondate", add_data.getEndsondate()));
                keyValue.add(new BasicNameValuePair("week_fr", add_data.getWeek_fr()));
                keyValue.add(new BasicNameValuePair("week_mo", add_data.getWeek_mo()));
                keyValue.add(new BasicNameValuePair("week_sa", add_data.getWeek_sa()));
                keyValue.add(new BasicNameValuePair("week_su", add_data.getWeek_su()));
                keyValue.add(new BasicNameValuePair("week_th", add_data.getWeek_th()));
                keyValue.add(new BasicNameValuePair("week_tu", add_data.getWeek_tu()));
                keyValue.add(new BasicNameValuePair("week_we", add_data.getWeek_we()));
                keyValue.add(new BasicNameValuePair("desc", add_data.getDesc()));

            } else {
                keyValue.add(new BasicNameValuePair("action", "AppointmentAction"));
                keyValue.add(new BasicNameValuePair("subject", add_data.getSubject()));
                keyValue.add(new BasicNameValuePair("start", add_data.getStart()));
                keyValue.add(new BasicNameValuePair("timestarthm", add_data.getTimestarthm()));
                keyValue.add(new BasicNameValuePair("end", add_data.getEnd()));
                keyValue.add(new BasicNameValuePair("event_id", add_data.getBooking_id()));
                keyValue.add(new BasicNameValuePair("timeendthm", add_data.getTimeendthm()));
                keyValue.add(new BasicNameValuePair("user_id", add_data.getUser_id()));
                keyValue.add(new BasicNameValuePair("alldayevent", add_data.getAlldayevent()));
                keyValue.add(new BasicNameValuePair("desc", add_data.getDesc()));

            }
            keyValue.add(new BasicNameValuePair("user_id",user_id));
            keyValue.add(new BasicNameValuePair("token",token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);

            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }

 /*Bookings Details*/

    public static String BookingDetails(String bookingid) {
        // Booking details, keyed by booking_id. Comman.bookingType chooses between the
        // "BookingDetails" and "BookingDetailsEdit" actions, and any other value sends no action.
        // Unlike the other methods, every failure here posts a dialog through the static context,
        // when set, not only timeouts. The method still returns null in each case.
        String jsonStr = null;
        HttpClient client = new DefaultHttpClient();
        // These 3 s limits are the shortest in the class, so on a slow network this call reaches
        // its timeout dialog well before the 10 s calls would.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 3000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 3000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            if(Comman.bookingType.equals("BookingDetails")) {
                keyValue.add(new BasicNameValuePair("action", "BookingDetails"));
                keyValue.add(new BasicNameValuePair("booking_id", bookingid));
            }
            else if (Comman.bookingType.equals("BookingDetailsEdit")){
                keyValue.add(new BasicNameValuePair("action", "BookingDetailsEdit"));
                keyValue.add(new BasicNameValuePair("booking_id", bookingid));
            }

            keyValue.add(new BasicNameValuePair("user_id", user_id));
            keyValue.add(new BasicNameValuePair("token", token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();

            jsonStr = EntityUtils.toString(resEntity);
            Log.d("response", jsonStr);

            client.getConnectionManager().shutdown();
        } catch (SocketTimeoutException ade) {
            if (context != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("       No Connection!");
            alert.setMessage("     Check Network Connection");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            new Handler(Looper.getMainLooper()).post(alert::show);
            }
        } catch (ConnectTimeoutException ade) {

            if (context != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("       No Connection!");
            alert.setMessage("     Check Network Connection");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            new Handler(Looper.getMainLooper()).post(alert::show);
            }

        } catch (Exception e) {
            if (context != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            alert.setTitle("       No Connection!");
            // The dialog for non-timeout failures shows the exception's own message instead of the
            // fixed network text, under the same title.
            alert.setMessage(e.getMessage());
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            new Handler(Looper.getMainLooper()).post(alert::show);
            }
            e.printStackTrace();
        }

        return jsonStr;
    }



    /* Booking Delete */



    public static String BookingDelete(String bookingid) {

        // Posts BookingDelete for bookingid with the static user_id and token, logging the pairs
        // before sending.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","BookingDelete"));
            keyValue.add(new BasicNameValuePair("booking_id",bookingid));
            keyValue.add(new BasicNameValuePair("user_id",user_id));
            keyValue.add(new BasicNameValuePair("token",token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);

            client.getConnectionManager().shutdown();
        }  catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }



    /**
     * Posts sendBookingInvoice for booking_id. user_id comes from Comman.userid rather than the
     * static user_id, and the capacity of 3 is only a hint for the four pairs added.
     */
    public static String sendBookingInvoice(String booking_id) {


        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(3);
            keyValue.add(new BasicNameValuePair("action","sendBookingInvoice"));
            keyValue.add(new BasicNameValuePair("booking_id",booking_id));
            keyValue.add(new BasicNameValuePair("user_id",Comman.userid));
            keyValue.add(new BasicNameValuePair("token",token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);

            client.getConnectionManager().shutdown();
        }  catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }



/* Pets List Values */

 public static String PetsLists(String clientid){

     // Posts PetsLists keyed by client_id, with the static user_id and token.
     String responsestring = null;
     HttpClient client = new DefaultHttpClient();
     // Only the connect limit is set here. The read wait stays at whatever the client's default
     // parameters specify, not the 10 s used elsewhere.
     HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
     JSONObject json = new JSONObject();
     try {
         HttpPost post = new HttpPost(strUrl);
         List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
         keyValue.add(new BasicNameValuePair("action", "PetsLists"));
         keyValue.add(new BasicNameValuePair("client_id", clientid));
         keyValue.add(new BasicNameValuePair("user_id", user_id));
         keyValue.add(new BasicNameValuePair("token", token));
         Log.e("request",  keyValue.toString());
         post.setEntity(new UrlEncodedFormEntity(keyValue));
         HttpResponse response = client.execute(post);
         int status = response.getStatusLine().getStatusCode();

         HttpEntity resEntity = response.getEntity();
         responsestring = EntityUtils.toString(resEntity);
         Log.d("response", responsestring);

         client.getConnectionManager().shutdown();
     } catch (ConnectTimeoutException e) {

         Log.e("CONN TIMEOUT", e.toString());

     } catch (SocketTimeoutException e) {

         Log.e("SOCK TIMEOUT", e.toString());

     } catch (Exception e) {
         Log.d("error", e.getMessage());
         e.printStackTrace();

     }
     return responsestring;

 }

    /*Main Pets List*/

    public static String Main_PetsLists(String userid){
        // Posts PetsListing keyed by the userid argument, whereas PetsLists sends client_id
        // together with the static user_id.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action", "PetsListing"));
            keyValue.add(new BasicNameValuePair("user_id", userid));
            keyValue.add(new BasicNameValuePair("token", token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);

            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }


    /* PetsitterLists */

    public static  String PetsitterLists(String userid) {

        // Posts PetsitterLists for the given user id. PetsittersListing posts a separate action
        // with the same inputs.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action","PetsitterLists"));
            keyValue.add(new BasicNameValuePair("user_id",userid));
            keyValue.add(new BasicNameValuePair("token",token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);

            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }


    /* Single Bookings Add */

    public static String SingleBookingAdd(Add_Booking_Data bookingdata) {
        // Handles both single-booking actions. When Comman.bookingtrpe is Add, it posts
        // SingleBookingAdd. When it is Edit, it posts SingleBookingEdit with booking_id. Any other
        // value sends no action, only token and the two reminder fields.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            if (Comman.bookingtrpe.equals("Add")) {
                keyValue.add(new BasicNameValuePair("action", "SingleBookingAdd"));
                keyValue.add(new BasicNameValuePair("user_id", bookingdata.getUser_id()));
                keyValue.add(new BasicNameValuePair("oid", bookingdata.getOid()));
                keyValue.add(new BasicNameValuePair("bookdate", bookingdata.getBookdate()));
                keyValue.add(new BasicNameValuePair("start", bookingdata.getStartdate()));
                keyValue.add(new BasicNameValuePair("end", bookingdata.getEnddate()));
                keyValue.add(new BasicNameValuePair("service", bookingdata.getService()));
                keyValue.add(new BasicNameValuePair("walkhm", bookingdata.getWalkhm()));
                keyValue.add(new BasicNameValuePair("second_walkhm", bookingdata.getSecond_walkhm()));
                keyValue.add(new BasicNameValuePair("is_second_walk_input", bookingdata.getIs_second_walk_input()));
                keyValue.add(new BasicNameValuePair("durhm", bookingdata.getDurhm()));
                keyValue.add(new BasicNameValuePair("comments", bookingdata.getComments()));
                keyValue.add(new BasicNameValuePair("cost", bookingdata.getCost()));
                keyValue.add(new BasicNameValuePair("selpetsitter", bookingdata.getSelpetsitter()));
                keyValue.add(new BasicNameValuePair("days", bookingdata.getDays()));
                keyValue.add(new BasicNameValuePair("additional", bookingdata.getAdditional()));


                // A discount of Fixed is replaced by the literal 101 before sending, and any other
                // discount text goes out unchanged. For example, Fixed becomes discount=101, while
                // 10 stays discount=10. fixdis is sent as its own field either way, and a null
                // discount throws and returns null.
                if(bookingdata.getDiscount().equals("Fixed")){
                    keyValue.add(new BasicNameValuePair("discount", "101"));
                }else{
                    keyValue.add(new BasicNameValuePair("discount", bookingdata.getDiscount()));
                }

                keyValue.add(new BasicNameValuePair("fixdis", bookingdata.getFixdis()));
                keyValue.add(new BasicNameValuePair("deposit", bookingdata.getDeposit()));
                keyValue.add(new BasicNameValuePair("pets", bookingdata.getPets()));
                keyValue.add(new BasicNameValuePair("deposit", bookingdata.getDeposit()));
                keyValue.add(new BasicNameValuePair("depositdate", bookingdata.getDepositdate()));
                keyValue.add(new BasicNameValuePair("balance", bookingdata.getBalance()));
                keyValue.add(new BasicNameValuePair("balancedate", bookingdata.getBalancedate()));
                keyValue.add(new BasicNameValuePair("sendforconfirm", bookingdata.getSendforconfirm()));
                keyValue.add(new BasicNameValuePair("vatvalue", bookingdata.getVatvalue()));
                keyValue.add(new BasicNameValuePair("grand_total_with_vat", bookingdata.getGrand_total_with_vat()));


            } else if (Comman.bookingtrpe.equals("Edit")) {
                // The Edit branch adds booking_id, and apart from it uses the same key names as
                // the Add branch.
                keyValue.add(new BasicNameValuePair("action","SingleBookingEdit"));
                keyValue.add(new BasicNameValuePair("user_id", bookingdata.getUser_id()));
                keyValue.add(new BasicNameValuePair("booking_id", bookingdata.getBooking_id()));
                keyValue.add(new BasicNameValuePair("oid", bookingdata.getOid()));
                keyValue.add(new BasicNameValuePair("bookdate", bookingdata.getBookdate()));
                keyValue.add(new BasicNameValuePair("start", bookingdata.getStartdate()));
                keyValue.add(new BasicNameValuePair("end", bookingdata.getEnddate()));
                keyValue.add(new BasicNameValuePair("service", bookingdata.getService()));
                keyValue.add(new BasicNameValuePair("walkhm", bookingdata.getWalkhm()));
                keyValue.add(new BasicNameValuePair("second_walkhm", bookingdata.getSecond_walkhm()));
                keyValue.add(new BasicNameValuePair("is_second_walk_input", bookingdata.getIs_second_walk_input()));
                keyValue.add(new BasicNameValuePair("durhm", bookingdata.getDurhm()));
                keyValue.add(new BasicNameValuePair("comments", bookingdata.getComments()));
                keyValue.add(new BasicNameValuePair("cost", bookingdata.getCost()));
                keyValue.add(new BasicNameValuePair("selpetsitter", bookingdata.getSelpetsitter()));
                keyValue.add(new BasicNameValuePair("days", bookingdata.getDays()));
                keyValue.add(new BasicNameValuePair("additional", bookingdata.getAdditional()));

                if(bookingdata.getDiscount().equals("Fixed")){
                    keyValue.add(new BasicNameValuePair("discount", "101"));
                }else{
                    keyValue.add(new BasicNameValuePair("discount", bookingdata.getDiscount()));
                }

                keyValue.add(new BasicNameValuePair("fixdis", bookingdata.getFixdis()));
                keyValue.add(new BasicNameValuePair("deposit", bookingdata.getDeposit()));
                keyValue.add(new BasicNameValuePair("depositdate", bookingdata.getDepositdate()));
                keyValue.add(new BasicNameValuePair("balance", bookingdata.getBalance()));
                keyValue.add(new BasicNameValuePair("balancedate", bookingdata.getBalancedate()));
                keyValue.add(new BasicNameValuePair("sendforconfirm", bookingdata.getSendforconfirm()));
                keyValue.add(new BasicNameValuePair("pets", bookingdata.getPets()));
                keyValue.add(new BasicNameValuePair("vatvalue", bookingdata.getVatvalue()));
                keyValue.add(new BasicNameValuePair("grand_total_with_vat", bookingdata.getGrand_total_with_vat()));
            }
            // token and the reminder pair are added after the branch, so they are sent for Add,
            // Edit and any other mode.
            keyValue.add(new BasicNameValuePair("token", token));

            keyValue.add(new BasicNameValuePair("reminder_needed",bookingdata.getNeedReminder()));

            keyValue.add(new BasicNameValuePair("reminder_time",bookingdata.getReminderTime()));
            Log.e("request", keyValue.toString());

            post.setEntity(new UrlEncodedFormEntity(keyValue));

            HttpResponse response = client.execute(post);

            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }



    /* Appointment Details */

    public static  String appointdetails(String bookingId) {

        // Appointment details through "AppointmentDetails". The bookingId argument is sent as
        // booking_id.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);

        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action", "AppointmentDetails"));
            keyValue.add(new BasicNameValuePair("booking_id", bookingId));
            keyValue.add(new BasicNameValuePair("user_id", user_id));
            keyValue.add(new BasicNameValuePair("token", token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);

            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }



    /*MultipleBookingDetails*/



    public static String multiplebookingdetails(String id) {
        // Posts MultipleBookingDetails. The id argument goes out as booking_id, together with the
        // static user_id and token.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action", "MultipleBookingDetails"));
            keyValue.add(new BasicNameValuePair("booking_id", id));
            keyValue.add(new BasicNameValuePair("user_id", user_id));
            keyValue.add(new BasicNameValuePair("token", token));
            Log.e("request",  keyValue.toString());
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();

            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {

            Log.e("CONN TIMEOUT", e.toString());

        } catch (SocketTimeoutException e) {

            Log.e("SOCK TIMEOUT", e.toString());

        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();

        }
        return responsestring;

    }


    /* Additional service List */

    public static String getProvidedServiceList(String uid) {
        // Posts ServicesListing with the static user_id and token.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            keyValue.add(new BasicNameValuePair("action", "ServicesListing"));
            keyValue.add(new BasicNameValuePair("user_id", user_id));
            keyValue.add(new BasicNameValuePair("token", token));
            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity resEntity = response.getEntity();
            // The request is logged after execute returns, so only attempts that got a response
            // appear in the log.
            Log.e("Request", keyValue.toString());
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {
            Log.e("CONN TIMEOUT", e.toString());
        } catch (SocketTimeoutException e) {
            Log.e("SOCK TIMEOUT", e.toString());
        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();
        }
        return responsestring;
    }


    /* onAddingServiceList*/

    public static  String onAddingServiceList(String ser_name,String defaultCost,String userid,String service_id,String type) {
        // One entry point for three service operations, chosen by type. "del" deletes through
        // "ServicesDelete". "edit" updates through "ServiceAction" with service_id. Any other
        // value adds through "ServiceAction" without service_id. defaultCost is sent as
        // default_cost_per_day. A null type throws and returns null.
        String responsestring = null;
        HttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
        JSONObject json = new JSONObject();
        try {
            HttpPost post = new HttpPost(strUrl);
            List<NameValuePair> keyValue = new ArrayList<NameValuePair>(2);
            // user_id and token are added first, before the action, for all three operations, so
            // each branch only adds its own fields.
            keyValue.add(new BasicNameValuePair("user_id",userid));
            keyValue.add(new BasicNameValuePair("token",token));
            // Delete sends only service_id besides the common pairs, so ser_name and defaultCost
            // are not sent in that case. For example, type del with service_id 7 posts
            // action=ServicesDelete and service_id=7, plus user_id and token.
            if (type.equals("del")){
                keyValue.add(new BasicNameValuePair("action","ServicesDelete"));
                keyValue.add(new BasicNameValuePair("service_id",service_id));
            }
            else if(type.equals("edit")){
                keyValue.add(new BasicNameValuePair("action","ServiceAction"));
                keyValue.add(new BasicNameValuePair("service_id",service_id));
                keyValue.add(new BasicNameValuePair("service_name",ser_name));
                keyValue.add(new BasicNameValuePair("default_cost_per_day",defaultCost));
            }
            else{
                keyValue.add(new BasicNameValuePair("action","ServiceAction"));
                keyValue.add(new BasicNameValuePair("service_name",ser_name));
                keyValue.add(new BasicNameValuePair("default_cost_per_day",defaultCost));
            }

            post.setEntity(new UrlEncodedFormEntity(keyValue));
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity resEntity = response.getEntity();
            responsestring = EntityUtils.toString(resEntity);
            Log.d("response", responsestring);
            client.getConnectionManager().shutdown();
        } catch (ConnectTimeoutException e) {
            Log.e("CONN TIMEOUT", e.toString());
        } catch (SocketTimeoutException e) {
            Log.e("SOCK TIMEOUT", e.toString());
        } catch (Exception e) {
            Log.d("error", e.getMessage());
            e.printStackTrace();
        }
        return responsestring;
    }




}
