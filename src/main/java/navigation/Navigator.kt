package navigation

import android.content.Context
import app.di2.AppContainer
import ui.transitions.FragmentFactory

/**
 * Opens a top-level screen from wherever a context is at hand: the screen goes on the router of
 * the context's activity, through the app's navigation controller.
 */
object Navigator {

    sealed class Screen {
        /** The app's entry screen (the start screen a new session begins on). */
        object Entry : Screen()
    }

    fun open(context: Context, screen: Screen) {
        when (screen) {
            Screen.Entry -> AppContainer.getInstance().getNavigationController()
                .openStart(FragmentFactory.getRouterFragment(context))
        }
    }
}
