/*
 * Supplies a new CommentThreadRepository on each get, built from the AppContainer data storage.
 * The holder class gives one shared provider instance.
 */
package app.offline;

public final class CommentRepositoryProvider implements javax.inject.Provider {
    public static final class CommentRepositoryProviderHolder {
        public static final CommentRepositoryProvider instance = new CommentRepositoryProvider();
    }

    @Override
    public final Object get() {
        return new CommentThreadRepository(app.di2.AppContainer.getInstance().getDataStorage());
    }
}
