package app.newspapers;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/** A newspaper's issue in a content list; library events of the same issue concern it. */
public class ContentNewspaper extends ContentItem {
    public ContentNewspaper(NewspaperInfo newspaper) {
        super(newspaper);
    }
}
