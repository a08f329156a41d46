package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.download.Issue;
import app.ui4.BaseFragment3;
import com.evsanor.pressreader.android.core.RouterFragment;
import io.reactivex.functions.Consumer;

/** Kind 2: the order screen's issue is opened in the reader, so the order screen leaves its router. */
public final class FragmentEventConsumer implements Consumer<Issue> {
    public final BaseFragment3 fragment;
    public final int kind;

    public FragmentEventConsumer(BaseFragment3 fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Issue issue) {
        RouterFragment router = fragment.getRouterFragment();
        if (router != null) {
            router.handleBack();
        }
    }
}
