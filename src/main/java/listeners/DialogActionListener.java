/*
 * Dialog click handler whose action depends on kind. Kind 0 opens the system wireless settings
 * from the gift campaign fragment's activity and leaves the dialog showing. Any other kind treats
 * the target as an order helper: unless its activity is finishing, it dismisses the dialog and
 * opens the full-version install link from string resources, falling back to a chooser, and logs
 * any failure instead of throwing.
 */
package listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.evsanor.kioskoymas.android.hc.R;

import app.core.OrderHelper;
import ui.transitions.FragmentFactory;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogActionListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0: {
                final Fragment fragment = ((GiftedIssueCampaignFragment)target);
                final int DEFAULT_MODE = GiftedIssueCampaignFragment.DEFAULT_MODE;
                // getActivity() is null once the fragment is detached, so this needs an attached
                // fragment.
                fragment.getActivity().startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                break;
            }
            default: {
                final OrderHelper orderHelper = ((OrderHelper)target);
                // If the activity is finishing, nothing happens at all, not even dismissing the
                // dialog.
                if (!orderHelper.activity.isFinishing()) {
                    dialog.dismiss();
                    final FragmentFactory fragmentFactory = orderHelper.fragmentFactory;
                    final Activity activity = orderHelper.activity;
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse(fragmentFactory.context.getString(R.string.install_fullversion_link)));
                        // Fall back to a chooser when no app handles the link directly
                        if (intent.resolveActivity(fragmentFactory.context.getPackageManager()) == null) {
                            intent = Intent.createChooser(intent, fragmentFactory.context.getString(R.string.install_fullversion));
                        }
                        activity.startActivity(intent);
                    }
                    catch (final Throwable t) {
                        timber.log.Timber.Forest.e(t);
                    }
                    break;
                }
                break;
            }
        }
    }
}
