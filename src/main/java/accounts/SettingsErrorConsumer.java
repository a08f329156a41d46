package accounts;

import android.widget.Toast;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;

import io.reactivex.functions.Consumer;

/**
 * A settings switch of the account screen could not be saved (kind 0: offers and promotions): the
 * flag is turned back, its switch follows, and the network error is shown.
 */
public final class SettingsErrorConsumer implements Consumer<Throwable> {
    public final AccountDetailsFragment fragment;
    public final SettingsCheckBoxView checkBox;
    public final int kind;

    public SettingsErrorConsumer(AccountDetailsFragment fragment, SettingsCheckBoxView checkBox, int kind) {
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        fragment.offersAndPromotionsEnabled = !fragment.offersAndPromotionsEnabled;
        checkBox.getCheckBox().setChecked(fragment.offersAndPromotionsEnabled);
        timber.log.Timber.e(error);
        Toast.makeText(fragment.rootView.getContext(), R.string.error_network_error, Toast.LENGTH_LONG).show();
    }
}
