/*
 * Adapts a LinkedBlockingDeque to the BlockingQueue interface so inserts go to the tail and take,
 * poll and peek also read the tail, giving last-in-first-out order to code that expects a queue.
 * For example, adding A, B and C and then polling three times returns C, B, A. Blocking and timed
 * calls pass straight to the deque's tail-side versions.
 */
package ru.gs.sscclient.fragments.prefs.maps;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class BlockingLifoQueue<T> implements BlockingQueue<T>
{
    private final BlockingDeque<T> deque;

    public BlockingLifoQueue()
    {
        // Created without a capacity, so remainingCapacity reports Integer.MAX_VALUE minus the
        // size and put only waits once that many elements are held.
        deque = new LinkedBlockingDeque<>();
    }

    @Override
    public boolean add(Object o)
    {
        // The cast to T is unchecked, so an element of the wrong type is only noticed when a
        // consumer uses it.
        deque.addLast((T)o);
        return true;
    }

    @Override
    public boolean contains(Object o)
    {
        return deque.contains(o);
    }

    @Override
    public int drainTo(java.util.Collection<? super T> collection)
    {
        // Delegates to the deque's drainTo, which removes from the head, so drained elements come
        // oldest first, the reverse of poll and take.
        return deque.drainTo(collection);
    }

    @Override
    public int drainTo(java.util.Collection<? super T> collection, int maxElements)
    {
        return deque.drainTo(collection, maxElements);
    }

    @Override
    public boolean offer(T o)
    {
        return deque.offerLast(o);
    }

    @Override
    public boolean offer(T o, long timeout, TimeUnit unit)
            throws InterruptedException
    {
        return deque.offerLast(o, timeout, unit);
    }

    @Override
    public T poll(long timeout, TimeUnit unit) throws InterruptedException
    {
        return deque.pollLast(timeout, unit);
    }

    @Override
    public void put(T o) throws InterruptedException
    {
        deque.putLast(o);
    }

    @Override
    public int remainingCapacity()
    {
        return deque.remainingCapacity();
    }

    @Override
    public boolean remove(Object o)
    {
        // Removes the first equal element counted from the head, i.e. the oldest match.
        return deque.remove(o);
    }

    @Override
    public T take() throws InterruptedException
    {
        return deque.takeLast();
    }

    @Override
    public T element()
    {
            // Throws when empty instead of returning null; peek is the form that returns null.
            if (deque.isEmpty())
            {
                throw new NoSuchElementException("empty stack");
            }
        return deque.peekLast();
    }

    @Override
    public T peek()
    {
        return deque.peekLast();
    }

    @Override
    public T poll()
    {
        return deque.pollLast();
    }

    @Override
    public T remove()
    {
        if (deque.isEmpty())
        {
            throw new NoSuchElementException("empty stack");
        }

        return deque.pollLast();
    }

    @Override
    public boolean addAll(java.util.Collection collection)
    {
        for (Object obj : collection)
        {
            // Appends at the tail like add(Object) and returns true even for an empty collection.
            deque.add((T)obj);
        }
        return true;
    }

    @Override
    public void clear()
    {
        deque.clear();
    }

    @Override
    public boolean containsAll(java.util.Collection collection)
    {
        return deque.containsAll(collection);
    }

    @Override
    public boolean isEmpty()
    {
        return deque.isEmpty();
    }

    @Override
    public Iterator<T> iterator()
    {
        // Walks from newest to oldest, the same order in which poll would return the elements.
        return deque.descendingIterator();
    }

    @Override
    public boolean removeAll(java.util.Collection collection)
    {
        return deque.removeAll(collection);
    }

    @Override
    public boolean retainAll(java.util.Collection collection)
    {
        return deque.retainAll(collection);
    }

    @Override
    public int size()
    {
        return deque.size();
    }

    @Override
    public Object[] toArray()
    {
        return deque.toArray();
    }

    @Override
    public Object[] toArray(Object[] objects)
    {
        return deque.toArray(objects);
    }
}
