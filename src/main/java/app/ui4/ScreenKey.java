package app.ui4;

import androidx.lifecycle.ViewModel;

/**
 * A view model of ServiceComponent's view-model map that holds no state of its own (its screen is
 * not in this source tree); app.ui4.ScreenFactory makes it.
 */
public final class ScreenKey extends ViewModel {
}
