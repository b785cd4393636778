/*
 * Removes the elements of a list that a matcher accepts, and fetches the last element of an
 * iterable. removeMatching moves kept elements forward with set() and then clears the tail. When
 * set() is rejected, compactRemainder finishes the job with index removals instead.
 */
package app;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class CollectionHelper
{
    /**
     * Returns true when at least one element was removed. Example: [a, X, b] with X matching keeps
     * a at 0, skips X, copies b to index 1 and clears index 2. That gives [a, b] and returns true,
     * since j=3 and i=2.
     */
    static <T> boolean removeMatching(final List<T> list, final ElementMatcher<? super T> matcher) {
        boolean b;
        int i;
        int j;
        for (i = 0, b = false, j = 0; j < list.size(); ++j) {
            final T value = list.get(j);
            if (!matcher.matches(value)) {
                if (j > i) {
                    try {
                        list.set(i, value);
                    }
                    catch (final UnsupportedOperationException ex) {
                        compactRemainder(list, matcher, i, j);
                        return true;
                    }
                    catch (final IllegalArgumentException ex2) {
                        compactRemainder(list, matcher, i, j);
                        return true;
                    }
                }
                ++i;
            }
        }
        list.subList(i, list.size()).clear();
        return j != i || b;
    }

    // Fallback for lists that reject set(): removes matches after n2, then the range [n, n2).
    private static <T> void compactRemainder(final List<T> list, final ElementMatcher<? super T> matcher, final int n, final int n2) {
        // Walks downward so each removal leaves the unvisited lower indices unchanged; index n2
        // holds a kept value and is skipped.
        for (int i = list.size() - 1; i > n2; --i) {
            if (matcher.matches(list.get(i))) {
                list.remove(i);
            }
        }
        for (int j = n2 - 1; j >= n; --j) {
            list.remove(j);
        }
    }

    public static <T> T last(final Iterable<T> iterable) {
        if (iterable instanceof List) {
            final List list = (List)iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return (T)list.get(list.size() - 1);
        }
        else {
            final Iterator<T> iterator = iterable.iterator();
            T next;
            do {
                next = iterator.next();
            } while (iterator.hasNext());
            return next;
        }
    }
}
