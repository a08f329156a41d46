/*
 * Presenter for one standalone Article. It has no pages or related items, ignores position changes
 * and lifecycle calls, and sends markArticleRead through the base loadArticle path.
 */
package app.article.presenter;

import app.radio.RadioItem;
import app.di2.AppContainer;
import app.issue.Article;
import settings.UserSettings;

import events2.ArticleChangedEvent;
import events2.DefaultEventH;

import java.util.List;
import java.util.Locale;

public final class SingleArticlePresenter extends ArticlePresenter2 {
  public final RadioItem articleItem;

  public SingleArticlePresenter(Article article) {
    super();
    // getValue is null until settings are published, and the item then gets a null account id.
    UserSettings settings = UserSettings.subject().getValue();
    this.articleItem = new RadioItem(settings != null ? settings.accountId : null, article);
    // Seeds the listeners subject so that any subscriber receives a value at once.
    this.listeners.onNext(new EmptyListener());
  }

  @Override
  public final String getLanguage() {
    Article cachedArticle = this.articleItem.article;
    String lang = cachedArticle != null ? cachedArticle.language : null;
    // Falls back to English, language code "en", when the article or its language is missing.
    if (lang == null) {
      lang = Locale.ENGLISH.getLanguage();
    }
    return lang;
  }

  @Override
  public final int getPosition() {
    return 0;
  }

  @Override
  public final int getPageCount() {
    return 0;
  }

  /**
   * There is no paging here, so callers get null rather than an empty list; getRelatedItems does
   * the same.
   */
  @Override
  public final List<RadioItem> getPageItems(int position) {
    return null;
  }

  @Override
  public final List getRelatedItems() {
    return null;
  }

  @Override
  public final void setPosition(int position) {
  }

  @Override
  public final boolean isSubscribed() {
    boolean subscribed;
    // Read from the server config on every call, not cached.
    subscribed = AppContainer.getInstance().getServerConfig().isSubscribed();
    return subscribed;
  }

  @Override
  public final void markArticleRead() {
    // Starts the image load and emits the change event for this article.
    loadArticle(new ArticleChangedEvent(this.articleItem, DefaultEventH.instance));
  }

  @Override
  public final void onStart() {
  }

  @Override
  public final void onResume() {
  }

  @Override
  public final void onPause() {
  }

  @Override
  public final void onStop() {
  }

  @Override
  public final void onDestroy() {
  }

  @Override
  public final void refresh() {
  }
}
