/*
 * Returns the header's preview view from the binding at each call; it is handed to the article
 * presenter as its slider provider.
 */
package app.ixdadex;

import app.ui.binding.LinearPairBinding;

public final class SliderProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   public final app.ui.binding.LinearPairBinding $this_with;

   public SliderProvider(LinearPairBinding $this_with) {
    super(0);
    this.$this_with = $this_with;
  }

  @Override
   public final Object invoke() {
    return $this_with.headerView.previewView;
  }
}
