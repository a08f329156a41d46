/*
 * Builds the blurred backdrop behind the interstitial ad. The sharp page snapshot is kept as the
 * first layer, and a blurred copy is made with RenderScript. The root view then crossfades from
 * the sharp layer to the blurred one over 500 ms. AdRevealAction has already set the sharp
 * snapshot as the background, so the fade starts from what is on screen.
 */
package app.ixdadex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.ui.binding.ArticleBinding;

public final class BlurTransitionTask implements java.lang.Runnable {

   public final android.graphics.drawable.BitmapDrawable $drawable;

   public final app.ixdadex.ArticleFragment this$0;

   public final android.graphics.Bitmap $pageView;

   public final app.ui.binding.ArticleBinding $this_with;

   public BlurTransitionTask(BitmapDrawable $drawable, ArticleFragment this$0, Bitmap $pageView, ArticleBinding $this_with) {
    this.$drawable = $drawable;
    this.this$0 = this$0;
    this.$pageView = $pageView;
    this.$this_with = $this_with;
  }

  @Override
   public final void run() {
    final BitmapDrawable $drawable = this.$drawable;
    final ArticleFragment this$0 = this.this$0;
    final Bitmap $pageView = this.$pageView;
    final ArticleBinding $this_with = this.$this_with;
    app.ixdadex.ArticleFragment.Companion companion = app.ixdadex.ArticleFragment.Companion;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter($drawable, "$drawable");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this_with, "$this_with");
    var layers = new android.graphics.drawable.BitmapDrawable[2];
    layers[0] = $drawable;
    Resources resources = this$0.getResources();
    Bitmap blurredPageView;
    if ($pageView != null) {
      Context context = this$0.requireContext();
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      blurredPageView = Bitmap.createBitmap($pageView);
      RenderScript renderScript = RenderScript.create(context);
      ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
      Allocation input = Allocation.createFromBitmap(renderScript, $pageView);
      Allocation output = Allocation.createFromBitmap(renderScript, blurredPageView);
      // scratch is a third buffer, so that the passes below alternate between output and scratch
      // and never write into the input allocation.
      Allocation scratch = Allocation.createTyped(renderScript, output.getType());
      Allocation source = input;
      // each pass blurs the result of the previous one
      for (int pass = 0; pass < 11; pass++) {
        // 25 is the largest radius ScriptIntrinsicBlur accepts, so the stronger blur comes from
        // repeating the pass, 11 times in all.
        blur.setRadius(25.0F);
        blur.setInput(source);
        blur.forEach(output);
        // Copies each pass's result out, so after the loop blurredPageView holds the eleventh
        // pass.
        output.copyTo(blurredPageView);
        // The buffer just written becomes the next input and the other buffer the next target. The
        // input is read only on the first pass.
        Allocation previous = source == input ? scratch : source;
        source = output;
        output = previous;
      }
      input.destroy();
      // source and output are the two alternating buffers here, so together with input every
      // allocation is released before the script and context.
      source.destroy();
      output.destroy();
      blur.destroy();
      renderScript.destroy();
    }
    else {
      blurredPageView = null;
    }
    
    // With a null snapshot both layers hold null bitmaps, and the fade has nothing to show.
    layers[1] = new android.graphics.drawable.BitmapDrawable(resources, blurredPageView);
    var transitionDrawable = new android.graphics.drawable.TransitionDrawable(layers);
    transitionDrawable.startTransition(500);
    $this_with.rootView.setBackground(transitionDrawable);
    return;
  }
}
