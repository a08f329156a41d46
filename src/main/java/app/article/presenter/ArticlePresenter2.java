package app.article.presenter;

import android.graphics.Bitmap;

import app.articles.ArticleElement;
import app.articles.ArticleItem;
import app.articles.ArticleListener;
import app.di2.AppContainer;
import app.fetch.ArticleFilter;
import app.library.CatalogConsumer;
import app.seltanix.scroll.PageSizeChooser;
import app.share.ErrorConsumer;

import events2.ArticleChangedEvent;

import java.util.List;

/**
 * Base presenter for the article screen. Subclasses supply paging, language and lifecycle
 * behaviour; this class owns the shared subjects and the subscription container.
 */
public abstract class ArticlePresenter2 {
  public ArticleFilter displayStyle;
  public op.a_2<ArticleListener> listeners;
  public op.a_2<ArticleChangedEvent> actionEvents;
  public op.a_2<Bitmap> bitmapSubject;
  public to.a_2 disposables;
  public PageSizeChooser settings;

  public ArticlePresenter2() {
    displayStyle = com.appboy.ui.inappmessage.views.d_2.b;
    listeners = new op.a_2<>();
    actionEvents = new op.a_2<>();
    bitmapSubject = new op.a_2<>();
    disposables = new to.a_2();
    // Read once at construction, so the presenter keeps the provider value that existed when it
    // was created.
    settings = AppContainer.getInstance().mediaProvider.get();
  }

  // Loads the article's image in the background, then publishes the event.
  public final void dispatchEvent(ArticleChangedEvent ev) {
    // Each call starts its own image load for the event's article.
    ArticleItem article = ev.article;
    ro.u_2 single = new ep.n_2<>(new ArticleImageLoader(this, article))
        .E(np.a_2.c)
        .u(so.a_2.a());
    yo.g_2 observer = new yo.g_2<>(new CatalogConsumer(this, 2), ErrorConsumer.defaultInstance);
    single.d(observer);
    // Held in disposables so this subscription is released together with the presenter's other
    // subscriptions.
    disposables.a(observer);
    // Published here whatever the outcome of the image load; a load error does not stop the event.
    actionEvents.c(ev);
  }

  public abstract int getPosition();

  public abstract int getPageCount();

  public abstract String getLanguage();

  public abstract List<ArticleItem> getArticles(int position);

  public abstract List<ArticleElement> getElements();

  public abstract void setPosition(int position);

  public abstract boolean isSubscribed();

  public abstract void loadArticle();

  public abstract void onStart();

  public abstract void onResume();

  public abstract void onPause();

  public abstract void onStop();

  public abstract void onDestroy();

  public abstract void refresh();
}
