package app;

import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;

/**
 * The application's static entry points for code outside the Android components: the dependency
 * container (di) and the receiver of a newly selected service (first of the ServicePair event).
 */
public final class App {
    private App() {
    }

    public static AppContainer di() {
        return AppContainer.getInstance();
    }

    public interface OnServiceReceiver {
        void onReceived(Service service);
    }
}
