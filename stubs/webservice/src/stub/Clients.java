/* Part of the web service stand-in: clients (ClientsListing, ClientsLists, ClientAction, ClientDetails, ClientDelete). */
package stub;

import java.util.Map;

class Clients {

    static void register(Map<String, WebService.Action> actions) {
    }
}
