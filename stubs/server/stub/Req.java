// Stand-in for the app's backend, which can't be had: one parsed request (path, parameters, uploads).
package stub;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the handlers see it: the path (repeated slashes collapsed), the parameters of the
 * query string and of a form-urlencoded or multipart body merged into one map, and the file parts.
 * Missing parameters read as "" (never null).
 */
public class Req {
    public final String method;
    /** Path with repeated slashes collapsed, e.g. "/front/user!getCityList.do". */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final List<Upload> files = new ArrayList<Upload>();

    /** A file part of a multipart body. */
    public static class Upload {
        public String field, fileName, contentType;
        public byte[] bytes;
    }

    public Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    /** The parameter, or "" when absent. */
    public String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    /** The first present, non-empty parameter among the keys, or "". */
    public String any(String... keys) {
        for (String k : keys) {
            if (has(k)) {
                return str(k);
            }
        }
        return "";
    }

    public boolean has(String key) {
        String v = params.get(key);
        return v != null && v.length() > 0;
    }

    /** Integer value ("8.0" reads as 8), or {@code def} when absent or not a number. */
    public int num(String key, int def) {
        return toInt(params.get(key), def);
    }

    public double dbl(String key, double def) {
        try {
            return Double.parseDouble(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Page number from the first present key, 1 when absent. */
    public int page(String... keys) {
        for (String k : keys) {
            if (has(k)) {
                return Math.max(1, num(k, 1));
            }
        }
        return 1;
    }

    /** The user named by "user.id" whose token matches "user.token"; null otherwise. */
    public State.User user(State s) {
        return user(s, "user.id");
    }

    /** The user named by parameter {@code idKey} whose token matches "user.token"; null otherwise. */
    public State.User user(State s, String idKey) {
        State.User u = s.user(toInt(params.get(idKey), -1));
        if (u == null || u.token == null || !u.token.equals(str("user.token"))) {
            return null;
        }
        return u;
    }

    /** The user named by {@code idKey}, token not checked (requests that send no token); or null. */
    public State.User who(State s, String idKey) {
        return s.user(toInt(params.get(idKey), -1));
    }

    static int toInt(String v, int def) {
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(method).append(' ').append(path);
        if (!params.isEmpty()) {
            sb.append(' ').append(params);
        }
        for (Upload u : files) {
            sb.append(" [file ").append(u.field).append('=').append(u.fileName).append(", ")
                    .append(u.bytes.length).append(" bytes]");
        }
        return sb.toString();
    }

    // ---- parsing ----

    /** Adds the pairs of a form-urlencoded text (query string or body), decoded as UTF-8. */
    void addForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Reads a multipart/form-data body: text parts become parameters, file parts uploads. */
    void addMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            addPart(body, start, end);
            pos = next;
        }
    }

    private void addPart(byte[] body, int start, int end) {
        byte[] sep = {'\r', '\n', '\r', '\n'};
        int h = indexOf(body, sep, start);
        int bodyStart;
        if (h < 0 || h > end) {
            byte[] sep2 = {'\n', '\n'};
            h = indexOf(body, sep2, start);
            if (h < 0 || h > end) {
                return;
            }
            bodyStart = h + 2;
        } else {
            bodyStart = h + 4;
        }
        String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
        String name = null, fileName = null, type = null;
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition")) {
                name = attr(line, "name");
                fileName = attr(line, "filename");
            } else if (lower.startsWith("content-type")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        byte[] data = new byte[Math.max(0, end - bodyStart)];
        System.arraycopy(body, bodyStart, data, 0, data.length);
        if (fileName != null) {
            Upload u = new Upload();
            u.field = name;
            u.fileName = fileName;
            u.contentType = type;
            u.bytes = data;
            files.add(u);
        } else if (name != null) {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    /** Value of {@code key="..."} in a header line (not matching "filename" for "name"). */
    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
