package storage;

import database.NewspaperProvider;

import java.util.Arrays;

/** Conditions on the service_id column of the catalog tables. */
public final class DocumentRepository {
    /** "service_id IN (1,2)" for the given ids; "1=1" for none. */
    public static String serviceFilter(Long[] serviceIds) {
        return NewspaperProvider.buildServiceCondition(Arrays.asList(serviceIds), "service_id");
    }
}
