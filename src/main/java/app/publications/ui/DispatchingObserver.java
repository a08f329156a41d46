/*
 * LiveData observer that picks its behavior by kind. Kind 0 fills the search pager's Publications
 * section with the newspapers from a successful publications search. Any other kind ignores the
 * value and asks the radio fragment to launch the text-to-speech data check. The target is cast on
 * every call, so kind and target type must match.
 */
package app.publications.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.List;

import app.core.Resource;
import app.fetch.RadioFragment;
import logging.Logger2;

public final class DispatchingObserver implements Observer<Object> {
    public final int kind;
    public final Object target;

    public DispatchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                {
                    SearchPagerAdapter adapter = (SearchPagerAdapter) this.target;
                    Resource resource = (Resource) value;
                    // Loading, error and idle states leave the Publications section unchanged.
                    if (resource != null && resource instanceof Resource.SuccessState) {
                        adapter.updateSection(
                                (List) ((PublicationsSearchResult) ((Resource.SuccessState) resource).data).getNewspapers().getData(),
                                SearchPagerAdapter.SearchSection.Publications);
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = (RadioFragment) this.target;
                    try {
                        // The result returns to the fragment's activity-result callback with
                        // request code 10002. Any throwable, such as no activity handling the
                        // action, is only logged.
                        fragment.startActivityForResult(new Intent("android.speech.tts.engine.CHECK_TTS_DATA"), 10002);
                    } catch (Throwable e) {
                        Logger2.INSTANCE.d(e);
                    }
                    return;
                }
        }
    }
}
