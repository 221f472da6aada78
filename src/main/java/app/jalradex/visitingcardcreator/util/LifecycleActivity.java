/*
 * An AppCompatActivity base that keeps a list of listeners and calls each one from its own
 * onStart, onStop and onDestroy, always after the framework's callback has run. Listeners join
 * with addLifecycleListener, which ignores one already present, and leave with
 * removeLifecycleListener; LifecycleAdapter has empty bodies, so a listener overrides only the
 * events it needs.
 */
package app.jalradex.visitingcardcreator.util;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * An activity that tells its listeners when it starts, stops and finishes, so work it started (such
 * as ImageUtils' progress task) can follow it.
 */
public class LifecycleActivity extends AppCompatActivity {

    private final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    public interface LifecycleListener {
        void onStart(LifecycleActivity activity);

        void onStop(LifecycleActivity activity);

        void onFinish(LifecycleActivity activity);
    }

    public static class LifecycleAdapter implements LifecycleListener {
        @Override
        public void onStart(LifecycleActivity activity) {
        }

        @Override
        public void onStop(LifecycleActivity activity) {
        }

        @Override
        public void onFinish(LifecycleActivity activity) {
        }
    }

    public void addLifecycleListener(LifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLifecycleListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Iterating over a copy lets a listener add or remove listeners, itself included, during
        // the callback without a ConcurrentModificationException.
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onFinish is sent from onDestroy, so it fires on every destroy, including one caused by a
        // configuration change.
        for (LifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onFinish(this);
        }
    }
}
