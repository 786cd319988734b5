// Stand-in for the app's backend, which can't be had: its routing table, "action!method" -> handler.
package stub;

import java.util.Map;
import java.util.TreeMap;

/** Routing table of the stand-in. Keys are "action!method" ("user!getCityList"), no ".do". */
public class Router {
    final Map<String, Handler> routes = new TreeMap<String, Handler>();

    /** Adds (or replaces) the handler of "action!method"; a trailing ".do" is ignored. */
    public Router add(String key, Handler h) {
        routes.put(keyOf(key), h);
        return this;
    }

    public Handler get(String key) {
        return routes.get(keyOf(key));
    }

    public java.util.Set<String> keys() {
        return routes.keySet();
    }

    /** "/front/user!getCityList.do" or "user!getCityList.do" -> "user!getCityList". */
    static String keyOf(String path) {
        String k = path.substring(path.lastIndexOf('/') + 1);
        return k.endsWith(".do") ? k.substring(0, k.length() - 3) : k;
    }
}
