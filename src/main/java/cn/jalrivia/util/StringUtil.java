/*
 * Helpers for fixed-width string fields: padding and cutting to a width, stripping leading zeros
 * and masking with stars. Through nvl, null input is treated as the empty string, except in
 * addMaskStar, which returns null for null.
 */
package cn.jalrivia.util;

public class StringUtil {

    public static String nvl(String src) {
        return src == null ? "" : src;
    }

    // Pads with "0" on the left up to size characters
    public static String leftPad(String aStr, int aSize) {
        return leftPad(aStr, aSize, "0");
    }

    // A null string is padded as "". A string already size characters or longer stays as it is.
    public static String leftPad(String aStr, int aSize, String aDelim) {
        aStr = nvl(aStr);
        return padding(aSize - aStr.length(), aDelim) + aStr;
    }

    public static String rightPad(String aStr, int aSize, String aDelim) {
        aStr = nvl(aStr);
        return aStr + padding(aSize - aStr.length(), aDelim);
    }

    public static String rightPadWithSpace(String aStr, int aSize) {
        return rightPad(aStr, aSize, " ");
    }

    private static String padding(int len, String aDelim) {
        // Repeats the delimiter until it covers len, then cuts to exactly len characters, so a
        // multi-character delimiter can be cut partway. For leftPad("ab", 5, "xy"), len is 3,
        // repeat("xy", 2) gives "xyxy", the cut gives "xyx" and the result is "xyxab".
        return len <= 0 ? "" : left(repeat(aDelim, len / aDelim.length() + 1), len);
    }

    /**
     * A zero or negative count gives the empty string.
     */
    public static String repeat(String aStr, int aRepeat) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < aRepeat; i++) {
            sb.append(aStr);
        }
        return sb.toString();
    }

    // The first len characters, or the whole string if it is shorter
    public static String left(String value, int len) {
        value = nvl(value);
        return value.length() > len ? value.substring(0, len) : value;
    }

    // "000120" gives "120"
    public static String delZeroFromLeft(String src) {
        // The pattern is anchored, so only the leading run is removed, and an all-zero string such
        // as "000" becomes empty.
        return nvl(src).replaceFirst("^0+", "");
    }

    /**
     * Keeps the first front and the last back characters and puts a '*' for each one between, e.g.
     * ("13812345678", 3, 4) gives "138****5678". A value too short to mask stays as it is.
     */
    public static String addMaskStar(String value, int front, int back) {
        if (value == null || value.length() <= front + back) {
            return value;
        }
        return value.substring(0, front) + repeat("*", value.length() - front - back)
                + value.substring(value.length() - back);
    }
}
