/*
 * ContentObserver that calls DataRefresher.refresh() on every change notification, whatever the
 * value of selfChange.
 */
package app.card;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentChangeObserver extends ContentObserver {

    ContentChangeObserver(ObserverOwner owner, Handler handler) {
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        DataRefresher.refresh();
    }

}
