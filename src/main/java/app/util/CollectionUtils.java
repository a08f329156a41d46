/*
 * Static list helpers that mostly forward to Kotlin's collection and math functions, with
 * firstOrNull, sizeOrDefault and joinToString written out in Java. listOf gives an unmodifiable
 * fixed-size view of the varargs array, while mutableListOf and toMutableList copy into a new
 * ArrayList.
 */
package app.util;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

/** List helpers in the shape of Kotlin's collection functions, for the Java callers. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Arrays.asList is backed by the passed array, so later changes to that array show through
        // this list.
        return Collections.unmodifiableList(Arrays.asList(items));
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return listOf(items);
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    public static <T> List<T> forService(T service) {
        return Collections.singletonList(service);
    }

    @SafeVarargs
    public static <T> List<T> mutableListOf(T... items) {
        // Copying into an ArrayList makes the result growable, unlike listOf; a call with no items
        // gives an empty list.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> toMutableList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> boolean contains(Iterable<? extends T> items, T item) {
        return CollectionsKt.contains(items, item);
    }

    public static <T> T first(Iterable<? extends T> items) {
        // Throws NoSuchElementException on an empty iterable, where firstOrNull returns null
        // instead.
        return CollectionsKt.first(items);
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        // Only the first element is read; an empty iterable gives null, as does a first element
        // that is itself null.
        Iterator<? extends T> iterator = items.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static <T> T firstElement(Iterable<? extends T> items) {
        // Unlike firstOrNull, this also accepts a null iterable and returns null for it.
        return items == null ? null : firstOrNull(items);
    }

    public static <T> T last(List<? extends T> items) {
        return CollectionsKt.last(items);
    }

    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        // A non-Collection iterable is not walked to count it: a three-element Set gives 3, but a
        // plain Iterable gives defaultSize.
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }

    /** Joins the items; null separator, prefix and postfix mean ", ", "" and "". */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
                                          CharSequence postfix, Function1<? super T, ? extends CharSequence> transform, int unused) {
        StringBuilder text = new StringBuilder(prefix != null ? prefix : "");
        int count = 0;
        for (T item : items) {
            // The separator goes before every item but the first: [1, 2, 3] with null separator,
            // prefix "[" and postfix "]" gives "[1, 2, 3]".
            if (count++ > 0) {
                text.append(separator != null ? separator : ", ");
            }
            // Without a transform each item goes through String.valueOf, so a null item shows as
            // "null".
            text.append(transform != null ? transform.invoke(item) : String.valueOf(item));
        }
        return text.append(postfix != null ? postfix : "").toString();
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static int roundToInt(float value) {
        // Kotlin's roundToInt rounds halves up (2.5f gives 3) and throws IllegalArgumentException
        // for NaN.
        return MathKt.roundToInt(value);
    }

    public static LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        // The scope follows the owner's lifecycle and is cancelled when that lifecycle is
        // destroyed.
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
