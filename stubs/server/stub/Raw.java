// Stand-in for the app's backend, which can't be had: a non-JSON reply (HTML page, image, file).
package stub;

import java.nio.charset.StandardCharsets;

/** A reply sent as given: bytes with their content type and status. */
public class Raw {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Raw(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Raw html(String html) {
        return new Raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Raw notFound(String what) {
        return new Raw(404, "text/plain;charset=UTF-8", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
    }
}
