package app.di2;

import kotlin.jvm.internal.Intrinsics;

public interface Component {
    public static final int INITIAL = initialValue();

    public static final class ComponentAccessor {
        public static Component instance;
        public static final ComponentAccessor INSTANCE = new ComponentAccessor();

        /**
         * Returns the component stored in the static instance field; if it was never assigned,
         * this throws instead of returning null.
         */
        public final Component getComponent() {
            Component component = instance;
            if (component != null) {
                return component;
            }
            // Nothing after this point returns; the final throw null raises NullPointerException
            // if it is reached.
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
    }

    /** The ad framework the screens build their banner slots with (the first of the graph's pair). */
    default advertising.AdvertisementFramework provideAdvertisementViewBuilder() {
        return AppContainer.getInstance().appComponent.getAdvertisementModule().first;
    }

    /** The graph's view-model factory. */
    default androidx.lifecycle.ViewModelProvider.Factory provideViewModelFactory() {
        return AppContainer.getInstance().appComponent.viewModelFactoryProvider.get();
    }

    /** The app's context, for permission checks. */
    default app.context.ContextHolder providePermissionHelper() {
        return new app.context.ContextHolder(AppContainer.getInstance().appContext);
    }

    static int initialValue() {
        return 0;
    }
}
