/*
 * Supplies the module's HotzoneController to the graph. get reads the field on each call and
 * throws NullPointerException when the module was given a null controller.
 */
package app.di;

import java.util.Objects;

import javax.inject.Provider;

import callbacks.HotzoneController;

public final class SubscriptionProvider implements Provider {
    public final AppModule module;

    public SubscriptionProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        HotzoneController hotzoneController = module.hotzoneController;
        Objects.requireNonNull(hotzoneController, "Cannot return null from a non-@Nullable @Provides method");
        return hotzoneController;
    }
}
