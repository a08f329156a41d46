package accountsinjection;

import app.di3.Component;
import app.di4.DaggerAppComponent;

/** What the account screens take from the app's graph: their repositories and view models. */
public interface AccountsComponent {

    /** The account screens' component, built once over the app's root component. */
    final class Holder {
        private static AccountsComponent component;

        private Holder() {
        }

        public static synchronized AccountsComponent get() {
            if (component == null) {
                component = new AccountsComponentImpl((DaggerAppComponent) Component.ComponentHolder.INSTANCE.getComponent());
            }
            return component;
        }
    }
}
