package analytics;

import android.widget.Toast;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import io.reactivex.functions.Consumer;
import logging.Logger2;

/** Kind 9: a comment's abuse report failed; the thread view tells the user the server could not be reached. */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public ErrorConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Logger2.log(error);
        BaseCommentsThreadView view = (BaseCommentsThreadView) target;
        Toast.makeText(view.getContext(), R.string.error_contacting_server, Toast.LENGTH_SHORT).show();
    }
}
