/*
 * Regex checks for passwords and for allowed characters.
 */
package vellanix.ezcx.net.apublic.utils;

public class RegularUtil {

    /** 6-20 位，须同时含字母和数字 */
    public static boolean checkPwd(String pwd) {
        // "abc123" passes; "abcdef" lacks a digit, and "abc12" is too short.
        return pwd != null && pwd.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,20}$");
    }

    /** 不含特殊字符时返回 true */
    public static boolean isConSpeCharacters(String s) {
        // Strips CJK ideographs, ASCII letters, digits, hyphen, underscore and whitespace; the
        // result is true only if nothing remains, so "" is true and "a@b" is false.
        return s != null && s.replaceAll("[\\u4e00-\\u9fa5a-zA-Z0-9\\-_\\s]", "").length() == 0;
    }
}
