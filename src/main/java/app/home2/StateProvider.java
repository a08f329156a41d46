package app.home2;

import filter.menu.FilterMenuBase;

/**
 * Gives the current filter menu state. HomeViewModel is one implementation.
 */
public interface StateProvider {
    androidx.lifecycle.g0_2<FilterMenuBase> getState();
}
