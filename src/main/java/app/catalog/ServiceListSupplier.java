/*
 * A singleton Function0 that returns the app container's document repository; NewspaperCache uses
 * it to create its lazy service field.
 */
package app.catalog;

import app.di2.AppContainer;

public final class ServiceListSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ServiceListSupplier INSTANCE = new ServiceListSupplier();

    public ServiceListSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppContainer.getInstance().getDocumentRepository();
    }
}
