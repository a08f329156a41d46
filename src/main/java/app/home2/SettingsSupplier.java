/*
 * Supplies the document repository from the AppContainer singleton, looking it up afresh on every
 * invoke rather than holding it.
 */
package app.home2;

import app.di2.AppContainer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsSupplier extends Lambda<Object> implements Function0<Object> {
    public static final SettingsSupplier INSTANCE = new SettingsSupplier();

    public SettingsSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        AppContainer instance = AppContainer.getInstance();
        return instance.getDocumentRepository();
    }
}
