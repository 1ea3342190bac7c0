/*
 * Tests the fixed-format socket helpers: reading and stripping XML tags, logging a message one tag
 * per line, prefixing a body with its length, and the padding and cutting helpers.
 */
package cn.jalrivia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class FasSocketUtilTest {

    @Test
    void readsAndDeletesTags() {
        String xml = "<A><b>a</b><c></c></A>";
        assertEquals("a", FasSocketUtil.getByTag(xml, "b"));
        // A missing tag gives the empty string, not null.
        assertEquals("", FasSocketUtil.getByTag(xml, "d"));
        assertEquals("a", FasSocketUtil.deleteTag(xml));
    }

    @Test
    void printByTagsLogsEachTagOnItsOwnLine() throws Exception {
        // slf4j-simple writes to System.err
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.err is swapped here and restored in finally, so a failing call cannot leave later
        // tests writing into this buffer.
        System.setErr(new PrintStream(out, true, "UTF-8"));
        try {
            FasSocketUtil.printByTags("<a><b>x</b></a>");
        } finally {
            System.setErr(err);
        }
        assertTrue(out.toString("UTF-8").contains("<a>\n<b>x</b>\n</a>"));
    }

    @Test
    void convert2FasBodyPrefixesByteLength() {
        // 7 ASCII bytes and one Chinese character: 3 bytes in UTF-8, 2 in GBK
        String xml = "<a>中</a>";
        // The body is 10 bytes in UTF-8 and 9 in GBK. The expected fields 0015 and 0014 are those
        // sizes plus 5, the count of zero characters that follow them.
        assertEquals("001500000" + xml, FasSocketUtil.convert2FasBody(xml, "UTF-8"));
        assertEquals("001400000" + xml, FasSocketUtil.convert2FasBody(xml, "GBK"));
    }

    @Test
    void padsAndCutsToWidth() {
        assertEquals("0012", FasSocketUtil.leftPadWithZero("12", 4));
        // A value already wider than the size is kept whole, not cut.
        assertEquals("12345", FasSocketUtil.leftPadWithZero("12345", 4));
        assertEquals("xyxab", FasSocketUtil.leftPad("ab", 5, "xy"));
        assertEquals("ab--", FasSocketUtil.rightPad("ab", 4, "-"));
        assertEquals("ab  ", FasSocketUtil.rightPadWithSpace("ab", 4));
        assertEquals("abab", FasSocketUtil.repeat("ab", 2));
        assertEquals("ab", FasSocketUtil.left("abc", 2));
        assertEquals("abc", FasSocketUtil.left("abc", 5));
        assertEquals("120", FasSocketUtil.delZeroFromLeft("000120"));
        assertEquals("", FasSocketUtil.nvl(null));
    }
}
