/*
 * Checks a laid-out window for touch problems. faults runs pending main-looper work first. It then
 * flags a window narrower than half the display and lets walk visit every visible view depth
 * first. Each fault becomes a readable message in the returned list, which is empty when nothing
 * is wrong.
 */
package app.jalradex.visitingcardcreator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** GUIDE.md "Checking a screen by touch", on a laid-out window such as an activity's or a dialog's decor view. */
public final class Touch {

    /**
     * After a layout pass: a window narrower than half the screen, the shown views with a click listener
     * that no finger reaches, and the labels broken inside a word.
     */
    public static List<String> faults(View window) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> faults = new ArrayList<>();
        // Integer division: on a display 1080 px wide, a window under 540 px is flagged.
        if (window.getWidth() < window.getResources().getDisplayMetrics().widthPixels / 2) {
            faults.add("window " + window.getWidth() + " px wide");
        }
        walk(window, window, faults);
        return faults;
    }

    private static void walk(View view, View window, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids above 0xffffff are read as resource ids with entry names; NO_ID and ids from
        // View.generateViewId stay below that, so those views are named by class.
        String name = view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view.hasOnClickListeners() && !reachable(view, window)) {
            faults.add(name + " out of reach");
        }
        Layout text = view instanceof TextView ? ((TextView) view).getLayout() : null;
        // The last line has no break after it, so only lines before it are checked; a TextView not
        // yet laid out has no Layout and is skipped.
        for (int line = 0; text != null && line < text.getLineCount() - 1; line++) {
            int end = text.getLineEnd(line);
            // end is the first character of the next line, so a letter on both sides means a word
            // was split; only the first such line of a view is reported.
            if (Character.isLetter(text.getText().charAt(end - 1)) && Character.isLetter(text.getText().charAt(end))) {
                faults.add(name + " broken: " + text.getText());
                break;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            walk(((ViewGroup) view).getChildAt(i), window, faults);
        }
    }

    private static boolean reachable(View view, View window) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A clickable view with no width or height counts as out of reach.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        boolean inside = at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight();
        // A view partly outside the window is still accepted if any ancestor can scroll it into
        // view.
        for (ViewParent p = view.getParent(); !inside && p != null; p = p.getParent()) {
            inside = p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView || p instanceof RecyclerView;
        }
        return inside;
    }
}
