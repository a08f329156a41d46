package accounts;

import android.view.View;
import io.reactivex.functions.Consumer;

/** Kind 6: shows the order screen's download progress view while the issue is in the library (GONE otherwise). */
public final class ProgressVisibilityConsumer implements Consumer<Boolean> {
    public final View view;
    public final int kind;

    public ProgressVisibilityConsumer(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
