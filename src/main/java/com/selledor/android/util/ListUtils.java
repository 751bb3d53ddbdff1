/*
 * Null-tolerant helpers for java.util.List, where null or empty input yields a no-op, null, -1,
 * false or an empty list instead of an exception. Mutating helpers lock on the target list object
 * itself, so they exclude only other code that synchronizes on that same list. Filtering and
 * searching delegate to Kotlin's CollectionsKt with a Function1 predicate.
 */
package com.selledor.android.util;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Utility methods for common List operations.
 */
@SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType", "WeakerAccess", "unused"})
public abstract class ListUtils {

    // Raw List types mean element types are not checked at compile time.
    public static void addAllSafely(List listTarget, List list) {
        if(listTarget == null || list == null || list.isEmpty())
            return;
        synchronized (listTarget) {
            listTarget.addAll(list);
        }
    }

    // The index is clamped instead of failing: with a target of size 3, index 5 appends at the end
    // and index -2 inserts at the front.
    public static void insertAllAt(List listTarget, List list, int index) {
        if(listTarget == null || list == null || list.isEmpty()) return;
        synchronized (listTarget) {
            if(index < 0) {
                listTarget.addAll(0, list);
            } else if(index >= listTarget.size()) {
                listTarget.addAll(list);
            } else {
                listTarget.addAll(index, list);
            }
        }
    }

    public static void clearSafely(List<? extends Object> listTarget) {
        if(isNullOrEmpty(listTarget)) return;
        synchronized (listTarget) {
            listTarget.clear();
        }
    }

    // The result is a new list; empty input returns Kotlin's read-only empty list.
    public static <T> List<T> filterList(List<T> list, Function1<? super T, Boolean> predicate) {
        if(isNullOrEmpty(list))
            return kotlin.collections.CollectionsKt.emptyList();
        else
            return kotlin.collections.CollectionsKt.filter(list, predicate);
    }

    public static <T> T getFirst(List<T> list) {
        if (isNullOrEmpty(list)) {
            return null;
        }
        return getClamped(list, 0);
    }

    // Clamps the index into 0 to size - 1, e.g. size 4 with index 9 returns element 3 and index -1
    // returns element 0.
    public static <T> T getClamped(List<T> list, int index) {
        if (isNullOrEmpty(list)) {
            return null;
        }
        final int i = Math.min(Math.max(index, 0), list.size() - 1);
        return list.get(i);
    }

    // Unlike getClamped, any index outside the list gives null.
    public static <T> T getOrNull(List<T> list, int index) {
        if (!isValidIndex(list, index)) {
            return null;
        }
        return list.get(index);
    }

    public static <T> T findFirst(List<? extends T> list, Function1<? super T, Boolean> predicate) {
        if(isNullOrEmpty(list)) return null;
        else return kotlin.collections.CollectionsKt.firstOrNull(list, predicate);
    }

    // A null item returns -1 without searching; matching uses equals.
    public static <T> int indexOfItem(List<? extends T> list, T item) {
        if(isNullOrEmpty(list) || item == null)
            return -1;
        return list.indexOf(item);
    }

    // Also -1 when no element satisfies the predicate.
    public static <T> int indexOfFirstMatch(List<? extends T> list, Function1<? super T, Boolean> predicate) {
        if(isNullOrEmpty(list)) return -1;
        else return kotlin.collections.CollectionsKt.indexOfFirst(list, predicate);
    }

    /**
     * Null-safe check for an empty list.
     *
     * @param list the list to check
     * @return true if the list is null or empty, false otherwise
     */
    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isIndexOutOfBounds(List<?> list, int index) {
        return isNullOrEmpty(list) || index < 0 || index >= list.size();
    }

    public static boolean isValidIndex(List<?> list, int index) {
        return isNotEmpty(list) && index >= 0 && index < list.size();
    }

    public static <T> T getLast(List<T> list) {
        if (isNullOrEmpty(list)) {
            return null;
        }
        return getClamped(list, list.size() - 1);
    }

    public static int getLastIndex(List<?> list) {
        if (isNullOrEmpty(list)) {
            return -1;
        }
        return list.size() - 1;
    }

    // An out-of-range index returns false with the list unchanged; remove(int) here removes by
    // position.
    public static boolean removeAtIndex(List<?> list, int index) {
        if(isIndexOutOfBounds(list, index)) return false;
        synchronized (list) {
            list.remove(index);
        }
        return true;
    }

    // Returns true whenever the inputs are non-null and non-empty, whether or not the item was
    // present, since the result of remove is not used.
    public static boolean removeItem(List<?> list, Object item) {
        if(isNullOrEmpty(list) || item == null) return false;
        synchronized (list) {
            list.remove(item);
        }
        return true;
    }

    // Removes every element equal to any element of listToRemove.
    public static void removeAllItems(List<?> listTarget, List<?> listToRemove) {
        if(isNullOrEmpty(listTarget) || isNullOrEmpty(listToRemove)) return;
        synchronized (listTarget) {
            listTarget.removeAll(listToRemove);
        }
    }
}
