/*
 * Turns Android broadcasts into tracked state: startTracking registers one receiver on the
 * application context with the subclass's IntentFilter, stopTracking unregisters it, and each
 * non-null broadcast goes to onBroadcastReceived.
 */
package app.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverConstraintTracker<T> extends StateTracker<T> {
    private static final String TAG = androidx.work.l.f("");
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                ReceiverConstraintTracker.this.onBroadcastReceived(context, intent);
            }

        }
    };

    public ReceiverConstraintTracker(Context context, TaskRunner taskExecutor) {
        super(context, taskExecutor);
    }

    public abstract IntentFilter getIntentFilter();

    public abstract void onBroadcastReceived(Context context, Intent intent);

    @Override
    public void startTracking() {
        androidx.work.l.c().a(TAG, String.format("%s: registering receiver", this.getClass().getSimpleName()));
        // The same receiver instance is used here and in stopTracking, so stopTracking removes
        // exactly what this registered; on Android, unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        this.appContext.registerReceiver(this.receiver, this.getIntentFilter());
    }

    @Override
    public void stopTracking() {
        androidx.work.l.c().a(TAG, String.format("%s: unregistering receiver", this.getClass().getSimpleName()));
        this.appContext.unregisterReceiver(this.receiver);
    }
}
