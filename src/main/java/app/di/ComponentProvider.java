/*
 * Marker type for the dependency graph, plus a static holder whose getComponent returns the
 * component stored in its static field. It throws UninitializedPropertyAccessException if nothing
 * has been assigned yet.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

public interface ComponentProvider {
   int DEFAULT = beginDefault();

   static int beginDefault() {
      return 0;
   }

   public static final class ComponentHolder {
      public static final ComponentProvider.ComponentHolder INSTANCE = new ComponentProvider.ComponentHolder();
      public static ComponentProvider component;

      public final ComponentProvider getComponent() {
         ComponentProvider current = component;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
         }
         return current;
      }
   }
}
