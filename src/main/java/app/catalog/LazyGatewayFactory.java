/*
 * A zero-argument function that returns AppContainer's document repository. LatestIssuesRepository
 * wraps the shared instance in kotlin's lazy, so the repository is fetched only when the lazy
 * value is first read.
 */
package app.catalog;

import app.di2.AppContainer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LazyGatewayFactory extends Lambda implements Function0 {
   public static final LazyGatewayFactory instance = new LazyGatewayFactory();

   public LazyGatewayFactory() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return AppContainer.getInstance().getDocumentRepository();
   }
}
