/*
 * Delivers queued entries to a SelectionHolder on the handler's looper thread in time-bounded
 * batches. Entries wait in an EntryQueue owned by this handler. Each handled message drains them
 * one by one into callback.deliver until the queue is empty or maxMillis has passed, then posts
 * another message to continue. The running flag records whether a drain is still scheduled: it is
 * cleared when the queue runs dry or delivery fails, and set after a successful reschedule.
 */
package app.card;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class MessageDrainHandler extends Handler implements EntryPoster {

    private final SelectionHolder callback;
    private final int maxMillis;
    private final EntryQueue queue;
    private boolean running;

    protected MessageDrainHandler(SelectionHolder callback, Looper looper, int maxMillis) {
        super(looper);
        this.callback = callback;
        this.maxMillis = maxMillis;
        this.queue = new EntryQueue();
    }

    // Delivers queued entries until the time budget is used up, then reschedules itself.
    @Override
    public void handleMessage(Message msg) {
        try {
            long started = SystemClock.uptimeMillis();

            // The do-while delivers at least one entry before checking the budget. With maxMillis
            // 10 and an entry taking 15 ms, one entry is delivered and then a new message is
            // posted.
            do {
                QueuedEntry entry = this.queue.poll();
                if (entry == null) {
                    // Polls again while holding this handler's lock before clearing running. Code
                    // that adds entries under the same lock therefore either has its entry taken
                    // here or sees running cleared.
                    synchronized (this) {
                        entry = this.queue.poll();
                        if (entry == null) {
                            this.running = false;
                            return;
                        }
                    }
                }

                this.callback.deliver(entry);
            } while (SystemClock.uptimeMillis() - started < this.maxMillis);

            if (!sendMessage(obtainMessage())) {
                throw new DispatchException("Could not send handler message");
            }
        } catch (Throwable e) {
            this.running = false;
            throw e;
        }
        this.running = true;
    }
}
