/*
 * Close callback handed to the ad view; it hides the fragment's ad controls, as the close button
 * and touches outside the ad also do.
 */
package app.ixdadex;

public final class CloseAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   public final app.ixdadex.ArticleFragment owner;

   public CloseAction(ArticleFragment owner) {
    super(0);
    this.owner = owner;
  }

  @Override
   public final Object invoke() {
    app.ixdadex.ArticleFragment.Companion companion = app.ixdadex.ArticleFragment.Companion;
    owner.hideAdControls();
    return kotlin.Unit.INSTANCE;
  }
}
