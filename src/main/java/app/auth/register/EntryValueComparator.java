/*
 * Orders map entries by their String values, ignoring case, through one shared stateless instance;
 * non-String values throw ClassCastException.
 */
package app.auth.register;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {

    public static final EntryValueComparator INSTANCE = new EntryValueComparator();

    @Override
    public final int compare(Object a, Object b) {
        return ((String) ((Map.Entry) a).getValue()).compareToIgnoreCase((String) ((Map.Entry) b).getValue());
    }
}
