package cn.jalrivia.util;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fas系统的XML编写的各种工具类形如tag追加\截取等
 */
public class FasSocketUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(FasSocketUtil.class);

    public static void thisLog(Object msg) {
        LOGGER.info("{}", msg);
    }

    public static String nvl(String src) {
        return StringUtil.nvl(src);
    }

    /**
     * <pre>
     * 左侧填零直到字符串达到一定长度
     * </pre>
     *
     * @param aStr  需要补齐的字符串
     * @param aSize 补齐长度
     * @return 补齐后的字符串
     */
    public static String leftPadWithZero(String aStr, int aSize) {
        return StringUtil.leftPad(aStr, aSize);
    }

    /**
     * <pre>
     * 在字符串的左侧补入间隔符直到其总长度达到指定的偏移量
     * </pre>
     *
     * @param aStr   需补齐的字符串
     * @param aSize  目标字符串的大小
     * @param aDelim 间隔字符串
     * @return 补齐后的字符串
     */
    public static String leftPad(String aStr, int aSize, String aDelim) {
        return StringUtil.leftPad(aStr, aSize, aDelim);
    }

    public static String leftPad(String value, int len) {
        return StringUtil.leftPad(value, len);
    }

    /**
     * <pre>
     * 在字符串的右侧补入间隔符直到其总长度达到指定的偏移量
     * </pre>
     *
     * @param aStr   需补齐的字符串
     * @param aSize  目标字符串的大小
     * @param aDelim 间隔字符串
     * @return 补齐后的字符串
     */
    public static String rightPad(String aStr, int aSize, String aDelim) {
        return StringUtil.rightPad(aStr, aSize, aDelim);
    }

    /**
     * <pre>
     * 在字符串的右侧补入空格直到其总长度达到指定的长度
     * </pre>
     *
     * @param aStr  需补齐的字符串
     * @param aSize 目标字符串的大小
     * @return 补齐后的字符串
     */
    public static String rightPadWithSpace(String aStr, int aSize) {
        return StringUtil.rightPadWithSpace(aStr, aSize);
    }

    /**
     * <pre>
     * 将字符串经n次复制, 转换成新的字符串.
     * </pre>
     *
     * @param aStr    将要复制的字符串
     * @param aRepeat 复制的次数
     * @return 复制好的字符串
     */
    public static String repeat(String aStr, int aRepeat) {
        return StringUtil.repeat(aStr, aRepeat);
    }

    public static String left(String value, int len) {
        return StringUtil.left(value, len);
    }

    /**
     * <pre>
     *     获取xml之间的内容
     * {@code
     *      String a = getByTag("<A><b>a</b><c></c></A>", "b");
     * }
     * {@code a = "a"}
     * </pre>
     */
    public static String getByTag(String xml, String tag) {
        // Null or empty input yields "", and so does a missing open or close tag.
        if (xml == null || xml.equals("") || tag == null || tag.equals("")) {
            return "";
        }
        // Only the first occurrence counts, and the open tag must have no attributes.
        int beg = xml.indexOf("<" + tag + ">");

        if (beg < 0) {
            return "";
        }
        int end = xml.indexOf("</" + tag + ">");

        if (end < 0) {
            return "";
        }
        // Skips the open tag's '<', name and '>'. For "<A><b>a</b>" and "b", 3 + 2 + 1 = 6, giving
        // "a". A close tag found before the open tag makes substring throw.
        return xml.substring(beg + 2 + tag.length(), end);
    }

    /**
     * <pre>
     *     删除字符串左侧的"0"直到碰到其他符号
     * </pre>
     */
    public static String delZeroFromLeft(String src) {
        return StringUtil.delZeroFromLeft(src);
    }

    /**
     * <pre>
     *     打印各xml标签
     * </pre>
     */
    public static void printByTags(String xml) {
        // Puts a newline between each pair of adjacent tags, e.g. "<a><b>" becomes "<a>\n<b>". A
        // null xml throws.
        while (xml.indexOf("><") != -1) {
            int beg = xml.indexOf("><");
            xml = xml.substring(0, beg + 1) + "\n" + xml.substring(beg + 1);
        }
        thisLog(xml);

    }

    /**
     * <pre>
     *     删除XML的所有标签
     * {@code
     *      String a = deleteTag("<A><b>a</b><c></c></A>");
     * }
     * {@code a = "a"}
     * </pre>
     */
    public static String deleteTag(String xml) {
        thisLog("tag delete xml:" + xml);
        //有时候需要将xml报文的tag去掉，得到原始的ascii字符串，本函数完成去Tag功能

        if (xml == null || xml.equals("")) {
            return "";
        }
        int beg;
        int end;
        // Removes each '<'…'>' span, scanning from the left. An unmatched '<' ends the loop and
        // stays in the text.
        while (xml.indexOf("<") != -1) {
            beg = xml.indexOf("<");
            end = xml.indexOf(">", beg);
            if (end < 0) {
                break;
            }
            xml = xml.substring(0, beg) + xml.substring(end + 1);
        }
        thisLog("tag deleted xml:" + xml);

        return xml;
    }

    /**
     * <pre>
     *     根据XML的长度追加Fas系统所需要的前缀
     * </pre>
     */
    public static String convert2FasBody(String xml, String charsetName) {
        String msg = null;

        try {
            // The prefix is a 4-digit length: the xml's bytes in the given charset plus the five
            // zeros that follow. For example, 20 bytes gives "0025" + "00000" + xml. An unknown
            // charset name returns null.
            msg = leftPadWithZero("" + (xml.getBytes(charsetName).length + 5), 4)
                    + "00000" + xml;
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        return msg;
    }

}
