/*
 * Defines the article-list events for the article feed. Two value types carry a list of articles,
 * one carries an old and new pager position, and a singleton marks the idle state. The value types
 * compare by content, so events holding equal lists or the same positions are equal and hash
 * alike.
 */
package app.ixdadex;

import app.event.ArticleFeedEvent;
import app.issue.Article;

import java.util.List;

public interface ArticleEvent extends ArticleFeedEvent {

    /**
     * Equality and hashing delegate to the list, so two events match when their lists are
     * element-wise equal, whatever the list implementation.
     */
    final class ArticleInit implements app.ixdadex.ArticleEvent {

       public final java.util.List<app.issue.Article> articles;

       public ArticleInit(List<? extends Article> articles) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articles, "articles");
        // The unchecked cast only narrows the wildcard type and does not copy, so the event shares
        // the caller's list and shows any later changes to it.
        this.articles = (List<Article>) articles;
      }

      @Override
       public final boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        
        if (!(other instanceof app.ixdadex.ArticleEvent.ArticleInit)) {
          return false;
        }
        
        var other$ = (app.ixdadex.ArticleEvent.ArticleInit) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(articles, other$.articles)) {
          return false;
        }
        
        return true;
      }

      @Override
       public final int hashCode() {
        return articles.hashCode();
      }

      @Override
       public final String toString() {
        return "ArticleInit(articles=" + articles + ')';
      }
    }

    final class ArticleLoaded implements app.ixdadex.ArticleEvent {

       public final java.util.List<app.issue.Article> articles;

       public ArticleLoaded(List<? extends Article> articles) {
        // Unlike ArticleInit, there is no null check here; the list is stored as given and shared
        // with the caller.
        this.articles = (List<Article>) articles;
      }

      @Override
       public final boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        
        if (!(other instanceof app.ixdadex.ArticleEvent.ArticleLoaded)) {
          return false;
        }
        
        var other$ = (app.ixdadex.ArticleEvent.ArticleLoaded) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(articles, other$.articles)) {
          return false;
        }
        
        return true;
      }

      @Override
       public final int hashCode() {
        return articles.hashCode();
      }

      @Override
       public final String toString() {
        return "ArticleLoaded(articles=" + articles + ')';
      }
    }

    final class Idle implements app.ixdadex.ArticleEvent {

       /**
        * Idle has no state and keeps identity equality, so only INSTANCE equals INSTANCE; a
        * separately constructed Idle would not equal it.
        */
       public static final app.ixdadex.ArticleEvent.Idle INSTANCE = new Idle();
    }

    final class ArticlePositionUpdate implements app.ixdadex.ArticleEvent {

       public final int oldPosition;

       public final int newPosition;

       public ArticlePositionUpdate(int oldPosition, int newPosition) {
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
      }

      @Override
       public final boolean equals(Object other) {
        if (this == other) {
          return true;
        }
        
        if (!(other instanceof app.ixdadex.ArticleEvent.ArticlePositionUpdate)) {
          return false;
        }
        
        var other$ = (app.ixdadex.ArticleEvent.ArticlePositionUpdate) other;
        if (oldPosition != other$.oldPosition) {
          return false;
        }
        
        if (newPosition != other$.newPosition) {
          return false;
        }
        
        return true;
      }

      @Override
       public final int hashCode() {
        // Combines as 31 * old + new: old 2 and new 3 give 65, while old 3 and new 2 give 95, so
        // the direction of the move changes the hash.
        int result$ = Integer.hashCode(oldPosition) * 31;
        return Integer.hashCode(newPosition) + result$;
      }

      @Override
       public final String toString() {
        return "ArticlePositionUpdate(oldPosition=" + oldPosition + ", newPosition=" + newPosition + ')';
      }
    }
}
