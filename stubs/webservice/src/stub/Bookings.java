/* Part of the web service stand-in: single and multiple bookings. */
package stub;

import java.util.Map;

class Bookings {

    static void register(Map<String, WebService.Action> actions) {
    }
}
