/*
 * Checks that appending seven digits to an InvEditText shows them as three digits, a space and
 * four digits, and that an appended space is dropped with the cursor left at the end.
 */
package com.melvero.lottorefueling.base.view;

import static org.junit.Assert.assertEquals;

import com.melvero.lottorefueling.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvEditTextTest {

    @Test
    public void groupsDigitsAndDropsATypedSpace() {
        InvEditText edit = new InvEditText(TestSupport.app(), null);
        edit.getText().append("1381234");
        assertEquals("138 1234", edit.getText().toString());
        edit.setText("12");
        edit.getText().append(" ");
        assertEquals("12", edit.getText().toString());
        assertEquals(2, edit.getSelectionStart());
    }
}
