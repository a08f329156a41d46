/*
 * LiveData observer that mirrors a loading flag onto a subscription row: while loading, it blanks
 * the switch label and shows the progress view; otherwise it shows the auto-download label and
 * hides progress.
 */
package app.publications.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.evsanor.kioskoymas.android.hc.R;

public final class AutoDownloadObserver implements Observer {
    public final SwitchCompat switchView;
    public final SubscriptionViewHolder holder;
    public final View progressView;

    public AutoDownloadObserver(SwitchCompat switchView, SubscriptionViewHolder subscriptionViewHolder, View progressView) {
        this.switchView = switchView;
        this.holder = subscriptionViewHolder;
        this.progressView = progressView;
    }

    @Override
    public final void onChanged(Object value) {
        String label = null;
        SwitchCompat switchView = this.switchView;
        SubscriptionViewHolder subscriptionViewHolder = this.holder;
        View progressView = this.progressView;
        // Unboxing below throws NullPointerException if null is posted.
        Boolean isLoading = (Boolean) value;
        if (!isLoading.booleanValue()) {
            label = subscriptionViewHolder.itemView.getContext().getString(R.string.auto_download_new_issues);
        }
        // The label is still null when loading, which clears the switch text.
        switchView.setText(label);
        progressView.setVisibility(isLoading.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
