/* Part of the web service stand-in: pet sitters and services. */
package stub;

import java.util.Map;

class Sitters {

    static void register(Map<String, WebService.Action> actions) {
    }
}
