/* Part of the web service stand-in: appointments, the schedule, the calendar and visit status. */
package stub;

import java.util.Map;

class Appointments {

    static void register(Map<String, WebService.Action> actions) {
    }
}
