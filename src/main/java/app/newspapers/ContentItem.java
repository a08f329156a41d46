package app.newspapers;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

/** An item of a content list that stands for one issue of a title (its cid and issue date). */
public abstract class ContentItem {
    public final NewspaperInfo newspaper;

    protected ContentItem(NewspaperInfo newspaper) {
        this.newspaper = newspaper;
    }
}
