// Stand-in for the app's backend, which can't be had: one request handler of the stand-in server.
package stub;

/**
 * Answers one "action!method" request. Return a {@link Json} (or any Map / Gson-serialisable
 * object) to send it as JSON, or a {@link Raw} for pages and files. Runs while holding the state's
 * lock, so handlers may read and change {@link State} freely.
 */
public interface Handler {
    Object handle(Req req, State s) throws Exception;
}
