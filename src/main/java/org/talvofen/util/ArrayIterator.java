/*
 * Walks an array from index 0 to its end, one element per next call; next throws
 * NoSuchElementException past the end.
 */
package org.talvofen.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of an array; removing is not supported.
 */
public class ArrayIterator<T> implements Iterator<T> {

    private final T[] array;
    /**
     * Index of the next element to return; starts at 0 and only grows.
     */
    private int index;

    public ArrayIterator(T[] array) {
        this.array = array;
    }

    public boolean hasNext() {
        return index < array.length;
    }

    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return array[index++];
    }

    public void remove() {
        throw new UnsupportedOperationException("remove");
    }
}
