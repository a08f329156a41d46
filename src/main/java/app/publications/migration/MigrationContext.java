/*
 * Holds one migration's source name, its target service and the loader list taken from
 * AppContainer.
 */
package app.publications.migration;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.di2.AppContainer;

public final class MigrationContext {
    public String fromName;
    public final List<PublicationLoader> migrations;
    public Service to;

    public MigrationContext() {
        // The list is AppContainer's own reference, not a copy, so loaders added there later are
        // visible here.
        ArrayList arrayList = AppContainer.getInstance().accountSettingsMigrations;
        Intrinsics.checkNotNullExpressionValue(arrayList, "getInstance().accountSettingsMigrations");
        this.migrations = arrayList;
    }

    /**
     * Throws if to was never assigned, so it must be set before SearchResultBuilder calls it for a
     * loader.
     */
    public final Service getTo() {
        Service service = this.to;
        if (service != null) {
            return service;
        }
        Intrinsics.throwUninitializedPropertyAccessException("to");
        throw null;
    }
}
