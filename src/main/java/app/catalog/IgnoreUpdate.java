/*
 * A shared one-argument callback that takes a Resource, checks it is non-null, and returns Unit
 * with no other effect. needsFullLoad hands it to loadIssues for a full load.
 */
package app.catalog;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class IgnoreUpdate extends Lambda implements Function1 {
   public static final IgnoreUpdate instance = new IgnoreUpdate();

   @Override
   public final Object invoke(Object p1) {
      Intrinsics.checkNotNullParameter((Resource) p1, "it");
      return Unit.INSTANCE;
   }

   public IgnoreUpdate() {
      super(1);
   }
}
