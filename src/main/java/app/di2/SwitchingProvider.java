/*
 * Provider with two modes, set by which constructor is used. The first mode returns the Appboy
 * instance for the supplied Context. The second builds a new BookOpener from an open-book helper
 * and a books repository. The two constructors fill provider and arg with different roles, so
 * get() casts them according to switchId.
 */
package app.di2;

import app.util.CommonHelpers;

import android.content.Context;

import app.openflow.OpenBookHelper;

import ch.BookOpener;

import com.appboy.Appboy;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import javax.inject.Provider;

import app.library2.BooksRepository;

public final class SwitchingProvider implements Provider {
    public final Object arg;
    public final Provider provider;
    public final int switchId;

    public SwitchingProvider(CommonHelpers commonHelpers, Provider<Context> provider) {
        this.switchId = 0;
        this.arg = commonHelpers;
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        switch (this.switchId) {
            case 0:
                // Appboy instance for the provided context
                CommonHelpers commonHelpers = (CommonHelpers) this.arg;
                Context context = (Context) this.provider.get();
                Objects.requireNonNull(commonHelpers);
                Intrinsics.checkNotNullParameter(context, "context");
                // Appboy.getInstance is called on every get(); checkNotNullExpressionValue throws
                // if it returns null.
                Appboy instance = Appboy.getInstance(context);
                Intrinsics.checkNotNullExpressionValue(instance, "getInstance(context)");
                return instance;
            default:
                // Both providers are resolved on each call, and a new opener is made each time.
                OpenBookHelper openBookHelper = (OpenBookHelper) this.provider.get();
                BooksRepository booksRepository = (BooksRepository) ((Provider) this.arg).get();
                return new BookOpener(openBookHelper, booksRepository);
        }
    }

    public SwitchingProvider(Provider<OpenBookHelper> provider, Provider<BooksRepository> provider2) {
        this.switchId = 1;
        this.provider = provider;
        this.arg = provider2;
    }
}
