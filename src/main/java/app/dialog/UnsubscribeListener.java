/*
 * When a subscription row is clicked, shows an alert titled with that subscription's title and
 * offers Yes and No buttons.
 */
package app.dialog;

import adapters.AutoDeliveryAdapter;

import androidx.appcompat.app.AlertDialog;

import ixnotor.IxnoTorSubscription;

import com.evsanor.kioskoymas.android.hc.R;

public final class UnsubscribeListener implements AutoDeliveryAdapter.ItemClickListener
{
    public final IxnoTorFragment owner;

    public UnsubscribeListener(IxnoTorFragment ixnoTorFragment)
    {
        super();
        this.owner = ixnoTorFragment;
    }

    @Override
    public final void onItemClick(IxnoTorSubscription autodeliverysubscription)
    {
        IxnoTorFragment autodeliveryfragment = owner;
        int j = IxnoTorFragment.DEFAULT_MODE;
        // requireActivity throws if the fragment is not attached, so clicks must only arrive while
        // it is on screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(autodeliveryfragment.requireActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
        String s = autodeliverysubscription.title;
        builder.setTitle(s);
        builder.setMessage(R.string.btn_unsubscribe);
        int i = R.string.btn_yes;
        // Yes hands the fragment and the subscription to DialogClickListener type 0, which opens a
        // connection error dialog whose cancel subscribes the item.
        builder.setPositiveButton(i, new DialogClickListener(autodeliveryfragment, autodeliverysubscription, 0));
        i = R.string.btn_no;
        // No uses the shared kind-0 listener, which only dismisses.
        ConstantClickListener ld = ConstantClickListener.dismissListener;
        builder.setNegativeButton(i, ld);
        builder.show();
    }
}
