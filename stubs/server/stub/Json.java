// Stand-in for the app's backend, which can't be had: JSON reply builder and helpers.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A JSON object under construction, keys kept in insertion order. {@code put} chains:
 * {@code Json.ok("查询成功").put("list", rows)}. returnCode / returnMessage are always strings.
 */
public class Json extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A plain object, no returnCode (rows, nested objects). */
    public static Json obj() {
        return new Json();
    }

    public static Json code(String code, String message) {
        return new Json().put("returnCode", code).put("returnMessage", message);
    }

    /** returnCode "1". */
    public static Json ok(String message) {
        return code("1", message);
    }

    /** returnCode "0": refused, with a message the app toasts. */
    public static Json fail(String message) {
        return code("0", message);
    }

    /** returnCode "2": the token is missing, wrong or expired. */
    public static Json expired() {
        return code("2", "登录已过期，请重新登录");
    }

    @Override
    public Json put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    /** Copies keys of another object over this one (to add the keys of a failure reply, say). */
    public Json with(Json other) {
        putAll(other);
        return this;
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }

    /** A Mongo-style "_id" object {time, new, inc, machine, timeSecond} some rows carry. */
    public static Json oid(long time, int inc) {
        return obj().put("time", time).put("new", false).put("inc", inc).put("machine", 1)
                .put("timeSecond", (int) (time / 1000));
    }

    /** Page {@code pageNo} (1-based) of {@code all}, {@code size} rows; past the end it is empty. */
    public static <T> List<T> slice(List<T> all, int pageNo, int size) {
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static int totalPage(int count, int size) {
        return count == 0 ? 0 : (count + size - 1) / size;
    }

    /**
     * The paged list object some replies nest under "list":
     * {currentPageNo, nextPage, pageSize, prePage, totalCount, totalPage, data:[page of rows]}.
     */
    public static <T> Json page(List<T> all, int pageNo, int size) {
        int pages = totalPage(all.size(), size);
        int p = Math.max(pageNo, 1);
        return obj().put("currentPageNo", p)
                .put("nextPage", p < pages ? p + 1 : p)
                .put("pageSize", size)
                .put("prePage", p > 1 ? p - 1 : 1)
                .put("totalCount", all.size())
                .put("totalPage", pages)
                .put("data", slice(all, p, size));
    }
}
