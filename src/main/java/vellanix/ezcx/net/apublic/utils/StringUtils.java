package vellanix.ezcx.net.apublic.utils;

/**
 * 同 StringUtil
 */
public class StringUtils {

    /**
     * Forwards to StringUtil, so whitespace-only text is not empty.
     */
    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }
}
