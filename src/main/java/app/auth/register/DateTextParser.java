/*
 * Handles end-of-text SAX events in a mode set by kind. Mode 0 stores the text in a MutableRef,
 * and mode 1 parses it as a yyyy-MM-dd date onto the Issue held in a MutableRef. Any other kind
 * parses the text as a LayoutRect for an article's page bounds.
 */
package app.auth.register;

import android.sax.EndTextElementListener;

import app.articles.parse.ArticleBuilder;
import app.core.MutableRef;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import app.issue.LayoutRect;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class DateTextParser implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public DateTextParser(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void end(String value) {
        switch (kind) {
            case 0:
                ((MutableRef)target).value = value;
                return;
            case 1:
                ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
                try {
                    ((Issue) ((MutableRef)target).value).date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
                } catch (ParseException e) {
                    timber.log.Timber.e(e);
                }
                return;
            default:
                Objects.requireNonNull((ArticleBuilder)target);
                LayoutRect parse = LayoutRect.parse(value);
                // A null parse result leaves the existing bounds in place.
                if (parse != null) {
                    ((ArticleBuilder) target).article.pageRef.bounds = parse;
                }
        }
    }
}
