/*
 * Checks the amount arithmetic in CollectionUtils and the keypad of CollectionActivity.
 * getCalculateNum adds terms separated by plus signs to two decimals and throws
 * NumberFormatException on malformed input. The keypad part presses key sequences through type(),
 * which finds each button's id by name and reads back the edit text.
 */
package com.norvavel.merchantsmodel.main.view.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.widget.EditText;

import com.norvavel.merchantsmodel.R;
import com.norvavel.merchantsmodel.main.view.ui.CollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of the collection keypad and its sums. */
@RunWith(RobolectricTestRunner.class)
public class CollectionUtilsTest {
    private CollectionActivity screen;

    @Test
    public void keypadAndSumsFollowTheAmountRules() {
        assertEquals("15.50", CollectionUtils.getCalculateNum("12+3.5"));
        // A trailing plus is allowed, so "12+" sums to 12.00.
        assertEquals("12.00", CollectionUtils.getCalculateNum("12+"));
        // splitByPlus keeps a lone point as its own term instead of dropping it.
        assertArrayEquals(new String[]{"12", "."}, CollectionUtils.splitByPlus("12+."));
        assertThrows(NumberFormatException.class, () -> CollectionUtils.getCalculateNum("1++2"));
        assertThrows(NumberFormatException.class, () -> CollectionUtils.getCalculateNum("+"));

        screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals("5", type("0", "5"));                     // a leading zero drops
        assertEquals("0.5", type("C", "0", ".", "5"));          // unless a point follows
        assertEquals("1.", type("C", "1", ".", "."));           // ".." keeps one point
        assertEquals("1+", type("C", "1", "+", "+"));           // "++" keeps one plus
        assertEquals("1+", type("C", "1", "+", "."));           // a point without a number before it
        // 1.25 + 2.5 = 3.75, shown with two decimals.
        assertEquals("3.75", type("C", "1", ".", "2", "5", "+", "2", ".", "5", "="));
        assertEquals("3.7", type("<"));                         // backspace
        assertEquals("0", type("C"));
        assertEquals("", type("<", "+", "5", "="));            // "=" on "+5": cleared, hint 错误
        assertEquals("错误", field().getHint().toString());
    }

    private String type(String... keys) {
        for (String key : keys) {
            // C, <, =, + and . map to their named buttons, and a digit d maps to Button0d; each id
            // is looked up by name when the test runs.
            String name = key.equals("C") ? "ButtonClean" : key.equals("<") ? "ButtonDelete" : key.equals("=") ? "ButtonDengyu"
                    : key.equals("+") ? "ButtonJia" : key.equals(".") ? "ButtonPoint" : "Button0" + key;
            screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName())).performClick();
        }
        return field().getText().toString();
    }

    private EditText field() {
        return screen.findViewById(R.id.editText);
    }
}
