/*
 * Kotlin no-argument function that, on each invoke, returns the document repository from the
 * AppContainer singleton; CollectionViewModel wraps its single INSTANCE in a lazy.
 */
package feed.model;

import app.di2.AppContainer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepositoryFactory extends Lambda implements Function0 {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getDocumentRepository();
    }
}
