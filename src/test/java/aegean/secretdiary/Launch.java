/*
 * Turns on Ui.printScreens before starting, so the run asserts nothing and only logs; print()
 * walks a view tree depth first to build that log.
 */
package aegean.secretdiary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher activity inside Robolectric and prints every screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        Ui.printScreens = true;
        Ui.start();
    }

    /**
     * Skips any view that is not VISIBLE, together with its whole subtree. Every TextView, buttons
     * and edit fields included, prints its text, or its hint in brackets when the text is empty.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("   " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
