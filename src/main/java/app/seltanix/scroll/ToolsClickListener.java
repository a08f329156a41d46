/*
 * Click handler that forwards a click to ArticleToolsBlock's static listen handler with the tools
 * block, article and tools listener it was built with; the clicked view itself is not passed on.
 */
package app.seltanix.scroll;

import android.view.View;

import app.issue.Article;

import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

public final class ToolsClickListener implements View.OnClickListener {
    public final ArticleToolsBlock block;
    public final Article article;
    public final ArticleToolsBlock.ArticleToolsListener listener;

    public ToolsClickListener(ArticleToolsBlock block, Article article, ArticleToolsBlock.ArticleToolsListener listener) {
        this.block = block;
        this.article = article;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        ArticleToolsBlock.handleListenClick(block, article, listener);
    }
}
