/*
 * A shared one-argument callback that takes a Resource, checks it is non-null, and returns Unit
 * with no other effect. loadFirstPage hands it to loadIssues when starting a first page.
 */
package app.catalog;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class IgnoreFirstPage extends Lambda implements Function1 {
   public static final IgnoreFirstPage instance = new IgnoreFirstPage();

   @Override
   public final Object invoke(Object p1) {
      // A null argument throws, and a non-Resource argument fails the cast.
      Intrinsics.checkNotNullParameter((Resource) p1, "it");
      return Unit.INSTANCE;
   }

   public IgnoreFirstPage() {
      super(1);
   }
}
