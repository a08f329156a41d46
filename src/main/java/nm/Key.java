package nm;

import androidx.lifecycle.ViewModel;

/**
 * A view model of ServiceComponent's view-model map that holds no state of its own (its screen is
 * not in this source tree); nm.Factory makes it.
 */
public final class Key extends ViewModel {
}
