/*
 * Part of the web service stand-in: accounts, member (employee) logins, sessions and the info pages
 * (HTML files under pages/). It cannot send mail: ForgotPassword answers from whether an account has
 * the email, and sends nothing.
 */
package stub;

import java.nio.file.Files;
import java.nio.file.Path;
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
        actions.put("Registration_Action", Accounts::registration);
        actions.put("ForgotPassword", Accounts::forgotPassword);
        actions.put("PageContent", Accounts::page);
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

    /** Creates a business account; its username must be free. */
    static String registration(Call call) {
        if (userNamed(call.get("uname")) != null) {
            return Call.fail("Username already exists.");
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("username", call.get("uname"));
        user.put("password", call.get("pass"));
        for (String field : new String[] {"title", "firstname", "surname", "line1", "line2", "town", "county",
                "postcode", "phone", "mobile", "email", "company", "website"}) {
            user.put(field, call.get(field));
        }
        user.put("defaultvat", "20");
        return Call.ok("Account created successfully", Map.of("user_id", Data.insert("users", user).get("id")));
    }

    /** The reset mail can't be sent here; the account is found by its email, and may be logged out everywhere. */
    static String forgotPassword(Call call) {
        for (Map<String, String> user : Data.table("users").values()) {
            if (user.get("email").equalsIgnoreCase(call.get("email"))) {
                if (call.get("logoutfromall").equals("1")) {
                    Data.table("sessions").values().removeIf(s -> s.get("user_id").equals(user.get("id")));
                }
                return Call.ok("Ok", null);
            }
        }
        return Call.fail("Email address not found.");
    }

    /** An info page by name, served without login. */
    static String page(Call call) throws Exception {
        String name = call.get("pagename");
        Path file = Data.home().resolve("pages").resolve(name + ".html");
        if (!name.matches("[a-z]+") || !Files.exists(file)) {
            return Call.fail("Page not found.");
        }
        return Call.ok("Page content", Map.of("content", Files.readString(file)));
    }
}
