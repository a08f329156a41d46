/*
 * Base presenter for an article screen. Subclasses supply position, paging, language, subscription
 * state and lifecycle handling. This class owns the Rx subjects it exposes and a
 * CompositeDisposable for its subscriptions. loadArticle is the shared path: it starts a
 * background image load whose result goes to CatalogConsumer on the main thread, and it publishes
 * the change event on actionEvents. The constructor reads PageSizeChooser from AppContainer, so
 * the container must be set up before any presenter is built.
 */
package app.article.presenter;

import android.graphics.Bitmap;

import app.radio.RadioItem;
import app.articles.ArticleListener;
import app.di2.AppContainer;
import app.fetch.ArticleFilter;
import app.library.CatalogConsumer;
import app.seltanix.scroll.PageSizeChooser;
import app.share.ErrorConsumer;

import events2.ArticleChangedEvent;

import java.util.List;

public abstract class ArticlePresenter2 {
  public ArticleFilter displayStyle;
  public io.reactivex.subjects.BehaviorSubject<ArticleListener> listeners;
  public io.reactivex.subjects.BehaviorSubject<ArticleChangedEvent> actionEvents;
  /**
   * The listeners subject under the name a feed playlist uses (ActionConsumer: RadioPlaylistReady once its entries
   * are in, or its load error), so the player hears of it as of a loaded issue.
   */
  public final io.reactivex.subjects.Subject emitter;
  public io.reactivex.subjects.BehaviorSubject<Bitmap> bitmapSubject;
  public io.reactivex.disposables.CompositeDisposable disposables;
  public PageSizeChooser settings;

  public ArticlePresenter2() {
    // The default filter accepts every item until a subclass replaces it.
    displayStyle = item -> true;
    // BehaviorSubjects replay their latest value to each new subscriber, so a value pushed before
    // someone subscribes is still delivered.
    listeners = io.reactivex.subjects.BehaviorSubject.create();
    // This is the same object as listeners, so an emission on either one reaches subscribers of
    // both.
    emitter = listeners;
    actionEvents = io.reactivex.subjects.BehaviorSubject.create();
    bitmapSubject = io.reactivex.subjects.BehaviorSubject.create();
    disposables = new io.reactivex.disposables.CompositeDisposable();
    settings = AppContainer.getInstance().mediaProvider.get();
  }

  // Loads the article's image in the background, then publishes the event.
  public final void loadArticle(ArticleChangedEvent ev) {
    RadioItem article = ev.article;
    // The callable runs on the io scheduler, and its result is observed on the main thread.
    io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(new ArticleImageLoader(this, article))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    // Success goes to CatalogConsumer with code 2, and failures go to the shared ErrorConsumer.
    io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new CatalogConsumer(this, 2), ErrorConsumer.defaultInstance);
    single.subscribe(observer);
    // The observer is kept in disposables, so disposing the composite also cancels this pending
    // load.
    disposables.add(observer);
    // The event is emitted synchronously on the caller's thread, without waiting for the image
    // load to finish.
    actionEvents.onNext(ev);
  }

  public abstract int getPosition();

  public abstract int getPageCount();

  public abstract String getLanguage();

  public abstract List getPageItems(int position);

  public abstract List<app.radio.RadioSection> getRelatedItems();

  public abstract void setPosition(int position);

  public abstract boolean isSubscribed();

  public abstract void markArticleRead();

  public abstract void onStart();

  public abstract void onResume();

  public abstract void onPause();

  public abstract void onStop();

  public abstract void onDestroy();

  /**
   * Optional hook, empty by default; onLowMemory below is the same.
   */
  public void refresh() {
  }

  public void onLowMemory() {
  }
}
