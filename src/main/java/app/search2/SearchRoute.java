/*
 * Navigation routes emitted by SearchViewModel; Back, shared as a singleton, is navigated to when
 * the search is dismissed.
 */
package app.search2;

import app.mvi.Route;

import org.jetbrains.annotations.NotNull;

public interface SearchRoute extends Route {
    final class Back implements SearchRoute {
        @NotNull
        public static final app.search2.SearchRoute.Back INSTANCE;

        static {
            app.search2.SearchRoute.Back instance = new app.search2.SearchRoute.Back();
            INSTANCE = instance;
        }
    }
}
