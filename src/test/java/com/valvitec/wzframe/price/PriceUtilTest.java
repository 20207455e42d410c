/*
 * Checks PriceUtil's conversions between cents and yuan, including that empty or null input yields
 * an empty string or 0 instead of an exception.
 */
package com.valvitec.wzframe.price;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceUtilTest {

    @Test
    public void centsBecomeYuanWithTwoDecimals() {
        assertEquals("19.99", PriceUtil.centsToYuan("1999"));
        assertEquals("", PriceUtil.centsToYuan(""));
    }

    @Test
    public void centsBecomeWholeYuanTruncated() {
        // 199 cents is 1.99 yuan, so the expected 1 shows the fraction is dropped, not rounded up
        // to 2.
        assertEquals(1, PriceUtil.centsToYuanInt("199"));
        assertEquals(0, PriceUtil.centsToYuanInt(null));
    }

    @Test
    public void yuanBecomesCentsAndIsFormatted() {
        assertEquals(1250.0, PriceUtil.yuanToFen("12.5"), 1e-9);
        assertEquals(0.0, PriceUtil.yuanToFen(""), 0);
        assertEquals("84.50", PriceUtil.formatYuan("84.5"));
        assertEquals("", PriceUtil.formatYuan(null));
    }
}
