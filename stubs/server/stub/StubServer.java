// Stand-in for the app's backend, which can't be had: the HTTP server the app reaches through the proxy setting.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's backend, played in-process on 127.0.0.1. The app's URLs name ~35 hosts
 * ("http://www.cinema-app.example:81//front/user!getCityList.do"); the JVM's proxy settings send
 * them all here, so the request line carries the absolute URI and the stand-in routes on its path
 * alone, with repeated slashes collapsed:
 * <ul>
 * <li>".../front/action!method.do" -> the {@link Handler} registered under "action!method"
 * (unknown ones answer {"returnCode":"0","returnMessage":"未知请求"});</li>
 * <li>paths ending .jpg/.png/.gif/.jpeg -> an uploaded file with that path, else a placeholder
 * picture ({@link Png});</li>
 * <li>.mp4 etc. -> a tiny stand-in file; "/pages/..." -> files of stubs/server/pages.</li>
 * </ul>
 * Files: the seed is stubs/server/seed.json and the pages stubs/server/pages, relative to the
 * working directory (the project root), or given by -Dstub.seed=... and -Dstub.pages=...;
 * uploads go to -Dstub.uploads=... or a temp dir.
 *
 * Tests: {@code int port = StubServer.start(); StubServer.useAsProxy();} (or set
 * http.proxyHost=127.0.0.1, http.proxyPort=port, http.nonProxyHosts="" themselves), then read or
 * change {@link #state()}. {@link #reset()} reloads the seed.
 */
public class StubServer {
    private static HttpServer server;
    private static ExecutorService executor;
    private static int port;
    private static volatile State state;
    private static final Router router = new Router();
    private static final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();
    private static File uploadDir;
    /** -Dstub.quiet=true silences the request log. */
    static volatile boolean quiet = Boolean.getBoolean("stub.quiet");

    /** Starts the stand-in on a free loopback port once; later calls return the same port. */
    public static synchronized int start() {
        return start(0);
    }

    /** Starts on the given port (0 = any free one) unless already running; returns the port. */
    public static synchronized int start(int wantedPort) {
        if (server != null) {
            return port;
        }
        try {
            state = State.load(seedFile());
            registerAll();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), wantedPort), 50);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    serve(ex);
                }
            });
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            server.setExecutor(executor);
            server.start();
            port = server.getAddress().getPort();
            log("started on 127.0.0.1:" + port + " (" + router.keys().size() + " routes, seed "
                    + seedFile().getPath() + ")");
            return port;
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("stub server failed to start: " + e, e);
        }
    }

    /**
     * Points this JVM's HTTP at the stand-in (starting it if needed): http.proxyHost/Port, and no
     * host is exempt. Returns the port.
     */
    public static synchronized int useAsProxy() {
        int p = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + p);
        System.setProperty("http.nonProxyHosts", "");
        return p;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            log("stopped");
        }
    }

    /** Silences (true) or restores the request log; SMS and image codes are always printed. */
    public static void quiet(boolean on) {
        quiet = on;
    }

    public static int port() {
        return port;
    }

    /** The live state (lock it - synchronized (StubServer.state()) - to change it from a test). */
    public static State state() {
        return state;
    }

    /** Reloads the seed, dropping every change since. */
    public static synchronized void reset() {
        try {
            State fresh = State.load(seedFile());
            synchronized (state) {
                state = fresh;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The routing table: add or replace handlers ("action!method"). */
    public static Router router() {
        return router;
    }

    private static void registerAll() {
        if (router.keys().isEmpty()) {
            AccountApi.register(router);
            MovieApi.register(router);
            CinemaApi.register(router);
            DiscoverApi.register(router);
            RedPacketApi.register(router);
            UcenterApi.register(router);
        }
    }

    static File seedFile() {
        return new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
    }

    static File pagesDir() {
        return new File(System.getProperty("stub.pages", "stubs/server/pages"));
    }

    /** Where uploads are stored. */
    static synchronized File uploadDir() throws IOException {
        if (uploadDir == null) {
            String dir = System.getProperty("stub.uploads");
            uploadDir = dir != null ? new File(dir) : Files.createTempDirectory("stub-uploads").toFile();
            uploadDir.mkdirs();
        }
        return uploadDir;
    }

    static void log(String msg) {
        if (!quiet) {
            System.out.println("[stub] " + msg);
        }
    }

    /** Logged even when quiet (SMS codes and the like, which a person at the app needs). */
    static void announce(String msg) {
        System.out.println("[stub] " + msg);
    }

    // ---- serving ----

    private static void serve(HttpExchange ex) throws IOException {
        Object reply;
        String path = "/";
        try {
            URI uri = ex.getRequestURI();
            path = collapse(uri.getPath() == null ? "/" : uri.getPath());
            Req req = new Req(ex.getRequestMethod(), path);
            req.addForm(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                req.addMultipart(body, type);
            } else if (body.length > 0) {
                req.addForm(new String(body, StandardCharsets.UTF_8));
            }
            reply = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Json.fail("服务器内部错误：" + e);
        }
        byte[] bytes;
        int status = 200;
        String contentType;
        if (reply instanceof Raw) {
            Raw raw = (Raw) reply;
            bytes = raw.body;
            status = raw.status;
            contentType = raw.contentType;
        } else {
            bytes = Json.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json;charset=UTF-8";
            if (!quiet) {
                String text = new String(bytes, StandardCharsets.UTF_8);
                log("  -> " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
            }
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
        ex.close();
    }

    /** Routes a parsed request; also usable directly from tests. */
    public static Object dispatch(Req req) throws Exception {
        String path = req.path;
        String lower = path.toLowerCase();
        if (lower.endsWith(".do")) {
            log(req.toString());
            Handler h = router.get(path);
            if (h == null) {
                log("unknown request " + path);
                return Json.fail("未知请求");
            }
            State s = state;
            synchronized (s) {
                return h.handle(req, s);
            }
        }
        return staticFile(req);
    }

    /** Images (uploaded or placeholder), pages, videos. */
    static Raw staticFile(Req req) throws Exception {
        String path = req.path;
        String rel = path.startsWith("/") ? path.substring(1) : path;
        File up;
        State s = state;
        synchronized (s) {
            up = s.uploads.get(rel);
        }
        if (up != null && up.isFile()) {
            return new Raw(200, contentTypeOf(rel), Files.readAllBytes(up.toPath()));
        }
        String lower = rel.toLowerCase();
        if (lower.startsWith("pages/")) {
            log(req.toString());
            Raw page = Pages.serve(req, s, pagesDir(), rel.substring("pages/".length()));
            if (page != null) {
                return page;
            }
            log("no page " + path);
            return Raw.notFound(path);
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")
                || lower.endsWith(".bmp") || lower.endsWith(".webp")) {
            byte[] png = pictures.get(rel);
            if (png == null) {
                png = Png.forPath("/" + rel);
                pictures.put(rel, png);
            }
            return new Raw(200, "image/png", png);
        }
        if (lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".flv") || lower.endsWith(".apk")) {
            // Not a playable video: a stand-in file of the right type for the trailer links.
            return new Raw(200, lower.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4",
                    ("stand-in file " + rel).getBytes(StandardCharsets.UTF_8));
        }
        log("not found " + path);
        return Raw.notFound(path);
    }

    static String contentTypeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html;charset=UTF-8";
        }
        if (n.endsWith(".js")) {
            return "application/javascript;charset=UTF-8";
        }
        if (n.endsWith(".css")) {
            return "text/css;charset=UTF-8";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /** "//front///x.do" -> "/front/x.do". */
    static String collapse(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p : "/" + p;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Stores the first file of an upload under {@code folder} and returns the path it is served at
     * ("uploadfile/bbs/1001.jpg", no leading slash); null when the request had no file.
     */
    public static String saveUpload(Req req, State s, String folder) throws IOException {
        if (req.files.isEmpty()) {
            return null;
        }
        Req.Upload u = req.files.get(0);
        String ext = ".jpg";
        if (u.fileName != null && u.fileName.lastIndexOf('.') > 0) {
            ext = u.fileName.substring(u.fileName.lastIndexOf('.')).toLowerCase();
        }
        String rel = "uploadfile/" + folder + "/" + s.newId() + ext;
        File f = new File(uploadDir(), rel.replace('/', '_'));
        Files.write(f.toPath(), u.bytes);
        s.uploads.put(rel, f);
        log("stored upload " + rel + " (" + u.bytes.length + " bytes) at " + f);
        return rel;
    }

    /** Runs the stand-in alone: {@code java stub.StubServer [port]} (default 8081). */
    public static void main(String[] args) throws Exception {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("Stub server listening on 127.0.0.1:" + p);
        System.out.println("Point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + p
                + " -Dhttp.nonProxyHosts=");
        Thread.currentThread().join();
    }
}
