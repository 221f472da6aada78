/*
 * Drains a queue of pending events on a worker thread, handing each one to a SelectionHolder, and
 * stops once the queue stays empty.
 */
package app.card;

import java.util.logging.Level;

final class MessageDispatcher implements Runnable, EventPoster {

  private final SelectionHolder   listener;
  private final PendingQueue queue;
  private       volatile boolean  running;

  MessageDispatcher(final SelectionHolder listener) {

    this.listener = listener;
    this.queue = new PendingQueue();
  }

  @Override
  public void run() {
    try {
      for (; ; ) {
        PendingEvent request;

        // Wait up to a second, then re-check under the lock before giving up.
        if (null == (request = queue.poll(1_000))) {
          synchronized (this) {
            // This second poll runs while holding this object's monitor, so code that enqueues
            // under the same monitor cannot add work between the empty check and running being
            // cleared.
            if (null == (request = queue.poll())) {
              running = false;
              break;
            }
          }
        }
        listener.deliver(request);
      }
    } catch (final InterruptedException exception) {
      listener.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", exception);
    } finally {
      running = false;
    }
  }
}
