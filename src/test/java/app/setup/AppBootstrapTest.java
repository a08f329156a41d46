package app.setup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.di2.AppContainer;
import app.library2.ClientConfigRepository;
import app.navigation.AppNavigator;
import app.navigation.NavBarController;

/**
 * Start-up wiring: App.onCreate's last step (StartupTasks.run) builds AppBootstrap. It sets the
 * navigator and the navigation bar, registers the sign-in providers this build supports and publishes the
 * one root graph to every holder the screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBootstrapTest {

    @Test
    public void startWiresNavigationSignInAndOneGraph() {
        AppContainer container = AppContainer.getInstance();
        assertNotNull(AppBootstrap.instance);
        // One graph: the container's root graph behind the accessor and the feature holders.
        assertSame(container.appComponent, AppBootstrap.accessor.getComponent());
        assertSame(container.appComponent, app.di.ComponentProvider.ComponentHolder.component);
        assertSame(container.appComponent, app.core2.Component.ComponentHolder.component);
        assertSame(container.appComponent, app.di3.Component.ComponentHolder.component);
        // Partner mode is off: the plain navigator and its navigation bar.
        assertTrue(container.getNavigationController() instanceof AppNavigator);
        assertTrue(container.dataComponent instanceof NavBarController);
        // Sign-in: LinkedIn offered; e-mail registered but not a network button; no Google (no Play services),
        // no Facebook or Twitter (no app ids in this build).
        ClientConfigRepository repository = container.getClientConfigRepository();
        assertNotNull(repository.getProviders().get("linkedin"));
        assertNotNull(repository.getAllProviders().get("email"));
        assertFalse(repository.getProviders().containsKey("email"));
        assertNull(repository.getAllProviders().get("google"));
        assertNull(repository.getAllProviders().get("facebook"));
        assertEquals(2, repository.getAllProviders().size());
    }
}
