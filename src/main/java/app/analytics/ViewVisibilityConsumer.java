package app.analytics;

import android.view.View;
import io.reactivex.functions.Consumer;

/** Kind 5: shows the view (the order screen's listen button) while the value is true, GONE otherwise. */
public final class ViewVisibilityConsumer implements Consumer<Boolean> {
    public final View view;
    public final int kind;

    public ViewVisibilityConsumer(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
