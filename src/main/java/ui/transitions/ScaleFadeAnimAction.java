/*
 * One shared function object that sets scale-and-fade enter and exit animations on the
 * FragmentTransaction it receives.
 */
package ui.transitions;

import androidx.fragment.app.FragmentTransaction;

import com.evsanor.kioskoymas.android.hc.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScaleFadeAnimAction extends Lambda implements Function1 {
   public static final ScaleFadeAnimAction INSTANCE = new ScaleFadeAnimAction();

   public ScaleFadeAnimAction() {
      super(1);
   }

   /**
    * Anything other than a FragmentTransaction throws ClassCastException, and null fails the
    * check; Unit is returned.
    */
   @Override
   public final Object invoke(Object o) {
      FragmentTransaction transaction = (FragmentTransaction) o;
      Intrinsics.checkNotNullParameter(transaction, "$this$replace");
      // The two-argument form sets only enter and exit animations; pop animations are left at 0.
      transaction.setCustomAnimations(R.anim.scale_fade_in, R.anim.scale_fade_out);
      return Unit.INSTANCE;
   }
}
