/*
 * Holds a navigation controller that is set from outside and read through a getter. The getter
 * throws if the controller was never set.
 */
package app.di2;

import ui.transitions.FragmentFactory;

public final class NavigationControllerHolder {
   public FragmentFactory navigationController;

   public final FragmentFactory getNavigationController() {
      try {
         FragmentFactory navigationController = this.navigationController;
         if (navigationController == null) {
            // Caught by the catch below and rethrown unchanged, so callers get this checked
            // Exception even though the method declares none.
            throw new Exception("PageControllerModule: navigationController is null");
         }
         return navigationController;
      } catch (Throwable thrown) {
         // sneakyThrow never returns; the throw keyword only satisfies the compiler.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
