package app.channels.ui;

import androidx.fragment.app.FragmentKt;

import com.evsanor.pressreader.android.core.RouterFragment;

import catalog.Publication;

import androidx.core.os.BundleKt;

import newspapers.NewspapersAdapter;

public final class NewspaperSelectListener implements NewspapersAdapter.OnNewspaperSelectedListener {
    public final ChannelsFragment owner;

    public NewspaperSelectListener(ChannelsFragment channelsFragment) {
        this.owner = channelsFragment;
    }

    @Override
    public final void onNewspaperSelected(Publication publication) {
        // The cid is bundled as SELECTED_CID and passed with "channels" to setFragmentResult; the fragment is
        // dismissed even when no router fragment is found.
        RouterFragment routerFragment = this.owner.getRouterFragment();
        if (routerFragment != null) {
            kotlin.Pair[] pairs = new kotlin.Pair[1];
            String cid = publication.cid;
            pairs[0] = new kotlin.Pair<>("SELECTED_CID", cid);
            FragmentKt.setFragmentResult(routerFragment, "channels", BundleKt.bundleOf(pairs));
        }
        this.owner.dismiss();
    }
}
