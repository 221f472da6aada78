/*
 * A process-wide singleton that records the activity last resumed and adds the time from each
 * resume to its matching pause into visibleMillis.
 */
package card;

import android.app.Activity;
import android.os.SystemClock;

/** Which screen is in front and how long screens have been visible (resume to pause). */
public class SessionTracker {

    private static SessionTracker instance;

    private Activity current;
    private long resumedAt;
    private long visibleMillis;

    public static synchronized SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public void resume(Activity activity) {
        current = activity;
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void pause(Activity activity) {
        // A pause from any activity other than the current one is ignored, so a late pause after
        // another screen has resumed is not counted twice.
        if (current == activity) {
            visibleMillis += SystemClock.elapsedRealtime() - resumedAt;
            current = null;
        }
    }
}
