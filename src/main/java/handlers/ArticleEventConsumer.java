package handlers;

import io.reactivex.functions.Consumer;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

/** An article was bookmarked or changed elsewhere: the tools row's bookmark icon follows. */
public final class ArticleEventConsumer implements Consumer<Object> {
    public final ArticleToolsBlock block;
    public final int kind;

    public ArticleEventConsumer(ArticleToolsBlock block, int kind) {
        this.block = block;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        block.updateBookmarkIcon();
    }
}
