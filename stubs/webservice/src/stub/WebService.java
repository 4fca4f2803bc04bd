/*
 * Stand-in for the booking web service that the app posts to (the real server can't be had here).
 * A small NanoHTTPD server that answers every form-posted "action" from data it keeps in memory, and
 * serves uploaded pet photos back. It cannot send mail: where the real server would mail, it answers
 * as the callers expect from what it holds. Start it alone with the command in README.md.
 */
package stub;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class WebService extends NanoHTTPD {

    /** One server operation: takes the posted call, returns the reply as JSON. */
    public interface Action {
        String run(Call call) throws Exception;
    }

    static final Map<String, Action> ACTIONS = new HashMap<>();
    static final Map<String, byte[]> PHOTOS = new HashMap<>();
    public static final String PATH = "/webservice/app_data.php";
    private static WebService started;

    static {
        Accounts.register(ACTIONS);
        Clients.register(ACTIONS);
        Pets.register(ACTIONS);
        Sitters.register(ACTIONS);
        Bookings.register(ACTIONS);
        Appointments.register(ACTIONS);
    }

    public WebService(int port) {
        super("127.0.0.1", port);
    }

    /** Starts the server once per JVM and points the app at it through the webservice.url setting. */
    public static synchronized String ensureStarted() throws IOException {
        if (started == null) {
            WebService server = new WebService(0);
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            started = server;
            System.setProperty("webservice.url", server.url());
        }
        return started.url();
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + PATH;
    }

    public static String photoUrl(String name) {
        return started == null ? "" : "http://127.0.0.1:" + started.getListeningPort() + "/photos/" + name;
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (session.getUri().startsWith("/photos/")) {
            byte[] photo;
            synchronized (Data.class) {
                photo = PHOTOS.get(session.getUri().substring("/photos/".length()));
            }
            return photo == null ? newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "")
                    : newFixedLengthResponse(Response.Status.OK, "image/png",
                            new java.io.ByteArrayInputStream(photo), photo.length);
        }
        Map<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e));
        }
        Map<String, String> params = new HashMap<>();
        session.getParms().forEach(params::put);
        Map<String, byte[]> uploads = new HashMap<>();
        for (Map.Entry<String, String> file : files.entrySet()) {
            if (!"postData".equals(file.getKey())) {
                try {
                    uploads.put(file.getKey(), Files.readAllBytes(Path.of(file.getValue())));
                } catch (IOException ignored) {
                    // no file part of that name
                }
            }
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", answer(params, uploads));
    }

    /** Runs the action that the posted form names. */
    static String answer(Map<String, String> params, Map<String, byte[]> uploads) {
        Action action = ACTIONS.get(params.getOrDefault("action", ""));
        if (action == null) {
            return Call.fail("Unknown action");
        }
        synchronized (Data.class) {
            try {
                return action.run(new Call(params, uploads));
            } catch (Call.SessionExpired e) {
                return Call.reply("Your session has expired. Please log in again.", "440", null);
            } catch (Exception e) {
                return Call.fail("Error: " + e);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        WebService server = new WebService(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        started = server;
        System.out.println("Web service stand-in at " + server.url());
        Thread.currentThread().join();
    }
}
