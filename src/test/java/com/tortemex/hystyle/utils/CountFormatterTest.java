/*
 * Pins how CountFormatter formats count strings and parses them back to numbers.
 */
package com.tortemex.hystyle.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountFormatterTest {

    /** Counts up to five digits as they are, longer ones in 万 with one decimal; none or 0 as the default. */
    @Test
    public void formatsAndParsesCounts() {
        assertEquals("赞", CountFormatter.formatCount("0", "赞"));
        assertEquals("", CountFormatter.formatCount(null));
        assertEquals("99999", CountFormatter.formatCount("99999"));
        // 123456 is 12.3456 万, kept to one decimal as 12.3. 100000 gives 10 with no decimal, and
        // parsing 12.3万 returns 123000, not the exact count.
        assertEquals("12.3万", CountFormatter.formatCount("123456"));
        assertEquals("10万", CountFormatter.formatCount("100000"));
        assertEquals("赞", CountFormatter.formatCount("many-many", "赞"));

        assertEquals(123000L, CountFormatter.parseCount("12.3万"));
        assertEquals(42L, CountFormatter.parseCount("42"));
    }
}
