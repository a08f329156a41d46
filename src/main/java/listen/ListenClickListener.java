package listen;

import app.articledetails.ArticleMenu;
import app.issue.Article;
import bus.EventBus;
import events.ToolbarEvent;
import menu.FeedSection;

/** The article menu's "Listen" row: the menu closes and the reading screen's audio (radio) button is pressed. */
public final class ListenClickListener implements FeedSection.ClickListener {
    public final ArticleMenu menu;
    public final Article article;

    public ListenClickListener(ArticleMenu menu, Article article) {
        this.menu = menu;
        this.article = article;
    }

    @Override
    public void onItemClick() {
        menu.dismiss();
        EventBus.INSTANCE.post(new ToolbarEvent(ToolbarEvent.ToolbarButton.Radio));
    }
}
