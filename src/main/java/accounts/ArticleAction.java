package accounts;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evsanor.kioskoymas.android.hc.R;

import io.reactivex.functions.Consumer;

/**
 * Handles the failure of an action on an article, for the screen that started it (the target and
 * the article go with the kind). Kind 4: saving the article for later failed on the home feed; the
 * error is shown.
 */
public final class ArticleAction implements Consumer<Throwable> {
    public final Object target;
    public final Object article;
    public final int kind;

    public ArticleAction(Object target, Object article, int kind) {
        this.target = target;
        this.article = article;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Fragment fragment = (Fragment) target;
        if (fragment.getContext() == null) {
            return;
        }
        String message = error.getMessage();
        Toast.makeText(fragment.getContext(), TextUtils.isEmpty(message) ? fragment.getString(R.string.error_network_error) : message, Toast.LENGTH_SHORT).show();
    }
}
