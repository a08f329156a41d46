package collections;

import java.util.Collections;
import java.util.List;

/** The shared empty list that default arguments fall back to. */
public final class EmptyLists {
    public static final List EMPTY = Collections.emptyList();
    public static final List items = EMPTY;

    private EmptyLists() {
    }
}
