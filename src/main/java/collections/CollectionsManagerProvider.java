/*
 * Stateless no-argument Kotlin function object that returns the document repository from the app
 * container when invoked; its one shared instance feeds a lazy property.
 */
package collections;

import app.di2.AppContainer;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class CollectionsManagerProvider extends Lambda implements Function0 {
    public static final CollectionsManagerProvider instance = new CollectionsManagerProvider();

    public CollectionsManagerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getDocumentRepository();
    }
}
