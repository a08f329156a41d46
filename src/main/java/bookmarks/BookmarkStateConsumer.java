package bookmarks;

import io.reactivex.functions.Consumer;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

/** The bookmark lookup for the article in the tools row answered: the bookmark icon shows the state. */
public final class BookmarkStateConsumer implements Consumer<Object> {
    public final ArticleToolsBlock block;
    public final int kind;

    public BookmarkStateConsumer(ArticleToolsBlock block, int kind) {
        this.block = block;
        this.kind = kind;
    }

    @Override
    public void accept(Object state) {
        // the answer is the article's collections (ResponseMapper.INSTANCE): they are its bookmark ids
        if (state instanceof com.google.gson.JsonArray && block.currentArticle != null) {
            block.currentArticle.setIdsFromJson((com.google.gson.JsonArray) state);
        }
        block.updateBookmarkIcon();
    }
}
