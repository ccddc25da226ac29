/*
 * Builds a LimitNumEditText under Robolectric from attributes given in code. It then checks that
 * text longer than the view's maximum keeps only the leading characters.
 */
package us.renbenix.cc.ui.view;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.renbenix.cc.R;

/** Views that read their styleables by index get the attrs in the order that they expect. */
@RunWith(RobolectricTestRunner.class)
public class ViewAttrsTest {

    @Test
    public void limitNumEditTextCutsTextAtItsMaxLength() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.maxTextLength, "5")
                .addAttribute(R.attr.chineseMaxLength, "3")
                .build();
        LimitNumEditText edit = new LimitNumEditText(RuntimeEnvironment.getApplication(), attrs);
        // Eight letters against a maxTextLength of 5 leave abcde. The chineseMaxLength of 3 does
        // not cut these ASCII letters.
        edit.setText("abcdefgh");
        assertEquals("abcde", edit.getText().toString());
    }
}
