/*
 * One shared function object that, given a FragmentTransaction, applies the fade animation from
 * AppUtils to it.
 */
package ui.transitions;

import app.util.transitions.AppUtils;

import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReplaceTransactionBAction extends Lambda implements Function1 {
   public static final ReplaceTransactionBAction INSTANCE = new ReplaceTransactionBAction();

   public ReplaceTransactionBAction() {
      super(1);
   }

   /**
    * Anything other than a FragmentTransaction throws ClassCastException, and null fails the
    * check; the transaction is changed in place and Unit is returned.
    */
   @Override
   public final Object invoke(Object o) {
      FragmentTransaction transaction = (FragmentTransaction) o;
      Intrinsics.checkNotNullParameter(transaction, "$this$replace");
      AppUtils.applyFadeAnimation(transaction);
      return Unit.INSTANCE;
   }
}
