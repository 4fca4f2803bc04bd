/* Part of the web service stand-in: accounts, member (employee) logins, sessions and the info pages. */
package stub;

import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Accounts {

    static final String[] FLAGS = {"bookings", "bookview", "bookedit", "owner_browse", "owner_view", "owner_edit",
            "owner_docs", "pet_sitters_browse", "pet_sitters_view", "pet_sitters_edit", "pet_browse", "pet_view",
            "pet_edit", "financials", "outgoing", "overview", "invoicelist"};

    static void register(Map<String, WebService.Action> actions) {
        actions.put("UserAppLogin", Accounts::login);
        actions.put("MemberAppLogin", Accounts::memberLogin);
        actions.put("UserAppLogout", Accounts::logout);
    }

    static Map<String, String> userNamed(String username) {
        for (Map<String, String> user : Data.table("users").values()) {
            if (user.get("username").equalsIgnoreCase(username)) {
                return user;
            }
        }
        return null;
    }

    static String login(Call call) {
        Map<String, String> user = userNamed(call.get("user"));
        if (user == null || !user.get("password").equals(call.get("password"))) {
            return Call.fail("Invalid username or password.");
        }
        return open(call, user, null);
    }

    static String memberLogin(Call call) {
        Map<String, String> user = userNamed(call.get("emp_memuname"));
        if (user != null) {
            for (Map<String, String> employee : Data.table("employees").values()) {
                if (employee.get("user_id").equals(user.get("id"))
                        && employee.get("username").equalsIgnoreCase(call.get("emp_uname"))
                        && employee.get("password").equals(call.get("password"))) {
                    return open(call, user, employee);
                }
            }
        }
        return Call.fail("Invalid member username, employee username or password.");
    }

    /** Starts a session for the account (and employee), kept with the device id the app sent. */
    private static String open(Call call, Map<String, String> user, Map<String, String> employee) {
        Map<String, String> session = new LinkedHashMap<>();
        session.put("token", Data.newToken());
        session.put("user_id", user.get("id"));
        session.put("employee_id", employee == null ? "0" : employee.get("id"));
        session.put("device_id", call.get("device_id"));
        Data.table("sessions").put(session.get("token"), session);
        Map<String, Object> access = new LinkedHashMap<>();
        for (String flag : FLAGS) {
            access.put(flag, employee == null ? 1 : Integer.parseInt(employee.getOrDefault(flag, "0")));
        }
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("user_id", user.get("id"));
        packet.put("employee_id", session.get("employee_id"));
        packet.put("token", session.get("token"));
        Map<String, String> person = employee == null ? user : employee;
        packet.put("user_fname", person.getOrDefault("firstname", ""));
        packet.put("user_lname", person.getOrDefault("surname", ""));
        packet.put("user_email", person.getOrDefault("email", ""));
        packet.put("member_access", List.of(access));
        return Call.ok("Login successfully", packet);
    }

    /** Ends the sessions of the device that posts the logout (the app sends no token here). */
    static String logout(Call call) {
        String device = call.get("device_id");
        Data.table("sessions").values().removeIf(s -> !device.isEmpty() && device.equals(s.get("device_id")));
        return Call.ok("Logout successfully", null);
    }
}
