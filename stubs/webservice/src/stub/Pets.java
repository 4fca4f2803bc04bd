/* Part of the web service stand-in: pets and their photos. */
package stub;

import java.util.Map;

class Pets {

    static void register(Map<String, WebService.Action> actions) {
    }
}
