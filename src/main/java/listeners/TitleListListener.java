package listeners;

import android.sax.EndTextElementListener;

import java.util.List;

/** Kind 3: each element's text (a title's cid in get-user-bundles-titles) is added to the list. */
public final class TitleListListener implements EndTextElementListener {
    public final Object target;
    public final int kind;

    public TitleListListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void end(String body) {
        ((List<String>) target).add(body);
    }
}
