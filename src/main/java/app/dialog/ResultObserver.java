/*
 * One observer class is shared by three screens, picked by kind, and the owner is cast to that
 * screen's type. Kind 0 shows an error event's dialog. Kind 1 fills the search pager's Interests
 * section from a successful result. Any other kind asks the radio screen's user to download a
 * missing text-to-speech language or to use English instead.
 */
package app.dialog;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.core.ErrorEvent;
import app.core.Resource;
import app.fetch.FetchActionListener;
import app.fetch.FollowClickListener;
import app.fetch.RadioFragment;
import app.publications.ui.SearchPagerAdapter;

import callbacks.AdapterCallback;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ResultObserver implements Observer {

    public final int kind;
    public final Object owner;
    public ResultObserver(Object owner, int i)
    {
        this.kind = i;
        this.owner = owner;
    }
    @Override
    public final void onChanged(final Object o)
    {
        switch (kind) {
            // The observed value is ignored here, so any emission shows the confirm dialog again.
            default: {
                final RadioFragment fragment = (RadioFragment) this.owner;
                final RadioFragment.Companion companion = RadioFragment.companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The three strings are the message and the two button labels. The three listeners
                // after them are built around the same fragment.
                fragment.showConfirmDialog(fragment.getString(R.string.tts_language_not_installed), fragment.getString(R.string.btn_download), fragment.getString(R.string.tts_use_english), new FollowClickListener(fragment), new AdapterCallback(fragment, 2), new FetchActionListener(fragment, 0));
                break;
            }
            case 1: {
                final SearchPagerAdapter adapter = (SearchPagerAdapter) this.owner;
                Resource resource = (Resource)o;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Loading and error results leave the Interests section as it was. The instanceof
                // test alone already rules out null.
                if (resource != null && resource instanceof Resource.SuccessState) {
                    adapter.updateSection((List)((Resource.SuccessState)resource).data, SearchPagerAdapter.SearchSection.Interests);
                    break;
                }
                break;
            }
            case 0: {
                final Fragment fragment = (IxnoTorFragment) this.owner;
                final ErrorEvent errorEvent = (ErrorEvent)o;
                int mode = IxnoTorFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Events without an error show nothing. A null errorEvent throws here.
                if (errorEvent.getError() != null) {
                    errorEvent.showDialog(fragment.getActivity());
                    break;
                }
                break;
            }
        }
    }
}
