package app.auth.register;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the account's services by display name, ignoring case, for the "select service" list.
 */
public final class ServiceNameComparator implements Comparator<Map.Entry<String, String>> {
    public static final ServiceNameComparator INSTANCE = new ServiceNameComparator();

    @Override
    public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
        return String.CASE_INSENSITIVE_ORDER.compare(a.getValue(), b.getValue());
    }
}
