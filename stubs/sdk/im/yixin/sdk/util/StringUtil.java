// Stand-in for the Yixin SDK's string helper, which no registry serves: the one member the app calls.
package im.yixin.sdk.util;

public class StringUtil {
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }
}
