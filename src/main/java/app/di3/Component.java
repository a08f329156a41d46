package app.di3;

import kotlin.jvm.internal.Intrinsics;

public interface Component {
    /**
     * STATE is always 0.
     */
    int STATE = beginState();

    /** Fills an activity's @Inject fields; the root component (DaggerAppComponent) does Main's. */
    default void inject(com.evsanor.pressreader.android.oem.Main main) {
    }

    /** The holder of the app's component (Component.holder.get() is Component.get()). */
    ComponentHolder holder = ComponentHolder.INSTANCE;
    /** The same holder, as the article pager reads it (Holder.get()). */
    ComponentHolder Holder = ComponentHolder.INSTANCE;

    /** The view-model factory of the app's component (the root graph's; other components have none). */
    default androidx.lifecycle.ViewModelProvider.Factory viewModelProviderFactory() {
        return null;
    }

    /** The component that ComponentHolder holds (the screens read their factories from it). */
    static Component get() {
        return ComponentHolder.INSTANCE.getComponent();
    }

    /** Fills the premium confirmation screen's view model factory. */
    default void inject(app.premium.PremiumConfirmationFragment fragment) {
    }

    /** The component that ComponentHolder holds (= get()). */
    static Component getComponent() {
        return get();
    }

    /** The controller of the main content (the screens pushed over the home screen). */
    default MainContentController getMainContentController() {
        return MainContentController.INSTANCE;
    }

    static int beginState() {
        return 0;
    }

    final class ComponentHolder {
        public static Component component;
        public static final ComponentHolder INSTANCE = new ComponentHolder();
        /** The holder under the name the screens use (= INSTANCE). */
        public static final ComponentHolder instance = INSTANCE;

        /** The app's component, or null while none is set (the screens check before injecting). */
        public final Component component() {
            return component;
        }

        /**
         * Throws instead of returning null when the static component has not been assigned, so it
         * must be set before first use.
         */
        public final Component get() {
            return getComponent();
        }

        public final Component getComponent() {
            Component current = component;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("component");
                throw null;
            }

            return current;
        }
    }
}
