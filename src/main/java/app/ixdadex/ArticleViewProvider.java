/*
 * Returns the fragment's current detailsView at each call, possibly null, so the presenter sees
 * the latest page view.
 */
package app.ixdadex;

public final class ArticleViewProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   public final app.ixdadex.ArticleFragment owner;

   public ArticleViewProvider(ArticleFragment owner) {
    super(0);
    this.owner = owner;
  }

  @Override
   public final Object invoke() {
    return owner.detailsView;
  }
}
