package fragments;

import androidx.fragment.app.FragmentFactory;

/**
 * The fragment factory of the app's activities (AppBootstrap keeps it in the container): the
 * app's fragments have no-argument constructors and take their dependencies from the container
 * when they attach, so each is created by that constructor.
 */
public final class FragmentFactory2 extends FragmentFactory {
}
