/*
 * Completion action that copies the owner's loaded collection items onto the article as ids, then
 * saves the article to the collection with the stored page set and selection, passing false.
 */
package app.articledetails;

import app.issue.Article;

import java.util.Set;

import model.PageSet;

public final class IssueRestrictionUpdater implements io.reactivex.functions.Action {
    public final Article article;
    public final Set pageSet;

    public final PageSet selection;
	public final ArticleMenu owner;

    public IssueRestrictionUpdater(ArticleMenu owner, Article article, Set pageSet, PageSet selection) {
    	this.owner = owner;
        this.article = article;
        this.pageSet = pageSet;
        this.selection = selection;
    }

	@Override
	public final void run() {
		// The ids are set before saving, so the save sees the current collections.
		article.setIds(owner.items);
        owner.saveToCollection(article, pageSet, selection, Boolean.FALSE);
	}

}
