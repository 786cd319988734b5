// Stand-in for the app's backend, which can't be had: the web pages it serves (WebView pages, share pages).
package stub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTML pages. The WebView pages are plain files in stubs/server/pages, served by path
 * ("/pages/viewpoint.html?id=v1&userId=1"). A page may hold {{name}} placeholders; a {@link Filler}
 * registered for its file name computes their values from the request and the state (each value
 * HTML-escaped; {{{name}}} inserts it raw). Unknown placeholders become "".
 */
public class Pages {
    /** Computes a page's placeholder values. */
    public interface Filler {
        Map<String, String> fill(Req req, State s) throws Exception;
    }

    static final Map<String, Filler> fillers = new LinkedHashMap<String, Filler>();

    /** Registers the filler of a page file ("viewpoint.html"). */
    public static void filler(String fileName, Filler f) {
        fillers.put(fileName, f);
    }

    /** Serves pages/<name> for the request, placeholders filled. */
    static Raw serve(Req req, State s, File dir, String name) throws Exception {
        File f = new File(dir, name);
        if (!f.isFile() || !f.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
            return null;
        }
        if (!name.endsWith(".html")) {
            return new Raw(200, StubServer.contentTypeOf(name), Files.readAllBytes(f.toPath()));
        }
        String html = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Filler filler = fillers.get(name);
        Map<String, String> vars = new LinkedHashMap<String, String>();
        if (filler != null) {
            synchronized (s) {
                vars.putAll(filler.fill(req, s));
            }
        }
        return Raw.html(render(html, vars));
    }

    /** Replaces {{{name}}} (raw) and {{name}} (escaped) placeholders. */
    static String render(String html, Map<String, String> vars) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (true) {
            int open = html.indexOf("{{", i);
            if (open < 0) {
                out.append(html.substring(i));
                break;
            }
            boolean raw = html.startsWith("{{{", open);
            int close = html.indexOf(raw ? "}}}" : "}}", open);
            if (close < 0) {
                out.append(html.substring(i));
                break;
            }
            out.append(html, i, open);
            String key = html.substring(open + (raw ? 3 : 2), close).trim();
            String v = vars.get(key);
            out.append(v == null ? "" : raw ? v : esc(v));
            i = close + (raw ? 3 : 2);
        }
        return out.toString();
    }

    /** A small complete page (share targets). */
    public static String simple(String title, String bodyHtml) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}"
                + "img{max-width:100%}</style></head><body>" + bodyHtml + "</body></html>";
    }

    public static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    /** "yyyy-MM-dd". */
    public static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String dateTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /**
     * Decodes the Base64 ids of share links leniently: a line break may end them, and a '+' may
     * have turned into a space on the way.
     */
    public static String unbase64(String text) {
        String t = text == null ? "" : text.trim().replace(' ', '+').replace("\n", "").replace("\r", "");
        try {
            return new String(Base64.getMimeDecoder().decode(t), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            try {
                return new String(Base64.getUrlDecoder().decode(t), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e2) {
                return t;
            }
        }
    }
}
