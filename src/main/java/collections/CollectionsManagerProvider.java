package collections;

import app.di2.AppContainer;

import eq.k_2;

/**
 * Supplies the lazy api field; each invoke reads the document repository from the app container.
 */
public final class CollectionsManagerProvider extends k_2 implements dq.a_2 {
    public static final CollectionsManagerProvider instance = new CollectionsManagerProvider();

    public CollectionsManagerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getDocumentRepository();
    }
}
