/*
 * Bridges the Android activity lifecycle to ActivityTracker: each of the seven callbacks wraps the
 * activity, and any bundle, in a task object that also holds this tracker, and passes it to
 * ActivityTracker.execute with the host tracker. All but onActivitySaveInstanceState return right
 * after handing the task off. That one also gives its task a ResultHolder and merges any bundle it
 * yields into the outgoing state.
 */
package app.card;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityLifecycleTracker
        implements Application.ActivityLifecycleCallbacks {
    /**
     * Tracker that receives every task; fixed at construction.
     */
    final ActivityTracker host;

    ActivityLifecycleTracker(ActivityTracker tracker) {
        host = tracker;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityTracker.execute(host, new ActivityCreatedTask(this, bundle, activity));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ActivityTracker.execute(host, new ActivityDestroyedTask(this, activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ActivityTracker.execute(host, new ActivityPausedTask(this, activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ActivityTracker.execute(host, new ActivityResumedTask(this, activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        ResultHolder holder = new ResultHolder();
        ActivityTracker.execute(host, new SaveInstanceStateTask(this, activity, holder));
        // The result is read through getBundle(50L) before returning, because the framework's
        // bundle has to be filled during this call.
        Bundle savedState = holder.getBundle(50L);
        // A null result leaves the framework's bundle unchanged.
        if (savedState != null) {
            bundle.putAll(savedState);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        ActivityTracker.execute(host, new ActivityStartedTask(this, activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityTracker.execute(host, new ActivityStoppedTask(this, activity));
    }
}
