/* Part of the web service stand-in: one posted call, its session and the reply shape. */
package stub;

import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class Call {

    static class SessionExpired extends Exception {
    }

    final Map<String, String> params;
    final Map<String, byte[]> uploads;

    Call(Map<String, String> params, Map<String, byte[]> uploads) {
        this.params = params;
        this.uploads = uploads;
    }

    /** A posted field, "" when it was not sent. */
    String get(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The session named by the posted token; the account is found by it, as the app may send user_id empty. */
    Map<String, String> session() throws SessionExpired {
        Map<String, String> session = Data.table("sessions").get(get("token"));
        if (session == null) {
            throw new SessionExpired();
        }
        return session;
    }

    /** The account (business user id) of the session. */
    String account() throws SessionExpired {
        return session().get("user_id");
    }

    /** A row of the given table that belongs to this session's account, or null. */
    Map<String, String> owned(String table, String id) throws SessionExpired {
        Map<String, String> row = Data.table(table).get(id);
        return row != null && account().equals(row.get("user_id")) ? row : null;
    }

    static String ok(String status, Object packet) {
        return reply(status, "0", packet);
    }

    static String fail(String status) {
        return reply(status, "1", null);
    }

    static String reply(String status, String code, Object packet) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("responsecode", code);
        reply.put("responsepacket", packet == null ? "" : packet);
        return new GsonBuilder().serializeNulls().create().toJson(reply);
    }
}
