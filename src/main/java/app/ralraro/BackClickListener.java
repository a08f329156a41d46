package app.ralraro;

import android.view.View;

/**
 * The section screen's back icon: hands the click to the listener the router gave
 * (setBackButton); without one, the screen goes back itself (kind 0).
 */
public final class BackClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final SectionFeedFragment owner;
    public final int kind;

    public BackClickListener(View.OnClickListener listener, SectionFeedFragment owner, int kind) {
        this.listener = listener;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        } else if (owner.getActivity() != null) {
            owner.getActivity().onBackPressed();
        }
    }
}
