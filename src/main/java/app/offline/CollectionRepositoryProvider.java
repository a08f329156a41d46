/*
 * Supplies a new CollectionRepository on each get. The nested holder class gives one shared
 * provider instance, created when the holder class is first used.
 */
package app.offline;

public final class CollectionRepositoryProvider implements javax.inject.Provider {
    public static final class CollectionRepositoryHolder {
        public static final CollectionRepositoryProvider instance = new CollectionRepositoryProvider();
    }

    @Override
    public final Object get() {
        return new CollectionRepository();
    }
}
