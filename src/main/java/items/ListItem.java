package items;

/**
 * A row of a feed adapter. Either it wraps another row (an article, a header, an ad ...) and
 * answers for it, or it is a row of its own (SectionHeader, Banner, Footer). span is how many grid
 * columns the row takes.
 */
public class ListItem implements ArticleResult {
    public final ArticleResult value;
    public final ArticleResult item;
    public final ArticleResult content;
    public final ArticleResult result;
    public int span = 1;

    public ListItem(ArticleResult value) {
        this.value = value;
        this.item = value;
        this.content = value;
        this.result = value;
    }

    /** A row that is its own content. */
    protected ListItem() {
        this.value = this;
        this.item = this;
        this.content = this;
        this.result = this;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getSpan() {
        return span;
    }

    /** The span under the name the flow screen's span lookup reads (spanSize). */
    public int getSpanSize() {
        return span;
    }

    public void setSpanSize(int span) {
        this.span = span;
    }

    @Override
    public int getViewType() {
        return value != this && value != null ? value.getViewType() : 0;
    }

    @Override
    public String getKey() {
        return value != this && value != null ? value.getKey() : null;
    }

    @Override
    public long getItemId() {
        return value != this && value != null ? value.getItemId() : hashCode();
    }
}
