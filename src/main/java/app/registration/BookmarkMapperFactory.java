/*
 * Provider that returns a new BookmarkMapper on each get, with one shared provider instance kept
 * in the holder.
 */
package app.registration;

public final class BookmarkMapperFactory implements javax.inject.Provider {
    public static final class InstanceHolder {
        public static final BookmarkMapperFactory instance = new BookmarkMapperFactory();
    }

    @Override
    public final Object get() {
        return new BookmarkMapper();
    }
}
