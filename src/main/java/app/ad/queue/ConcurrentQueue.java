/*
 * Thin wrapper over a ConcurrentLinkedQueue for use across threads; enqueue and offer both append,
 * and dequeue returns null when the queue is empty.
 */
package app.ad.queue;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 *
 * 类名: ConcurrentQueue
 *
 * 描述: 线程安全的队列
 *
 */
public final class ConcurrentQueue<T> {
    public final ConcurrentLinkedQueue<T> queue = new ConcurrentLinkedQueue<T>();

    public final void enqueue(T object) {
        // ConcurrentLinkedQueue rejects null elements by throwing NullPointerException.
        queue.add(object);
    }

    public final void offer(T object) {
        queue.add(object);
    }

    public final boolean remove(T object) {
        return queue.remove(object);
    }

    public final T dequeue() {
        return queue.poll();
    }

    public final int size() {
        return queue.size();
    }
}
