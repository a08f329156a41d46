/*
 * Turns a newspaper filter and a filter name into a short lower-case path and opens it through the
 * app container's tracker provider. The static open only forwards to one shared PathNavigatorImpl,
 * which keeps no state between calls.
 */
package ui.navigation;

import android.app.Activity;
import android.text.TextUtils;

import app.di2.AppContainer;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import text.TextJoiner;

public final class PathNavigator {
   public static final PathNavigator.PathNavigatorImpl navigator = new PathNavigator.PathNavigatorImpl();

   /** Opens the path of a filter and filter name (the screens' static form of navigator.openPath). */
   public static void open(Activity activity, NewspaperFilter filter, String filterName) {
      navigator.openPath(activity, filter, filterName);
   }

   public static final class PathNavigatorImpl {
      // Builds a lower-cased path of at most 100 characters from the filter and the filter name, then opens it.
      public final void openPath(Activity activity, NewspaperFilter filter, String filterName) {
         StringBuilder path = new StringBuilder();
         String category = null;
         String filterTitle = null;
         // The filter contributes its slug, or its title when the slug is null or empty; a null
         // filter contributes nothing.
         if (filter != null) {
            if (TextUtils.isEmpty(filter.slug)) {
               filterTitle = filter.title;
            } else {
               filterTitle = filter.slug;
            }
         }

         category = filterTitle;
         // A value equal to "all" (case-sensitive) or empty adds no segment; slug "Sports" gives
         // "/Sports" before lower-casing, while "all" adds nothing.
         if (!Intrinsics.areEqual("all", category)) {
            boolean categoryEmpty;
            if (category != null && category.length() != 0) {
               categoryEmpty = false;
            } else {
               categoryEmpty = true;
            }

            if (!categoryEmpty) {
               path.append("/").append(category);
            }
         }

         boolean filterNameEmpty;
         if (filterName != null && filterName.length() != 0) {
            filterNameEmpty = false;
         } else {
            filterNameEmpty = true;
         }

         if (!filterNameEmpty) {
            // Appends the filter name with the "/" and "filter=" pieces handed to TextJoiner.join.
            TextJoiner.join(path, "/", "filter=", filterName);
         }

         // With neither part present the path becomes "/", so the tracker is never given an empty
         // path.
         if (path.length() == 0) {
            path.append("/");
         }

         String pathText = path.toString();
         Intrinsics.checkNotNullExpressionValue(pathText, "path.toString()");
         // Locale.US keeps lower-casing the same on every device; under a Turkish default, for
         // example, "I" would turn into a dotless "ı".
         Locale locale = Locale.US;
         Intrinsics.checkNotNullExpressionValue(locale, "US");
         String lowerCasePath = pathText.toLowerCase(locale);
         Intrinsics.checkNotNullExpressionValue(lowerCasePath, "this as java.lang.String).toLowerCase(locale)");
         // Cuts after lower-casing, so a 130-character path keeps its characters 0 to 99 and a
         // 12-character path stays whole.
         String trimmedPath = lowerCasePath.substring(0, Math.min(100, lowerCasePath.length()));
         Intrinsics.checkNotNullExpressionValue(trimmedPath, "this as java.lang.String\u2026ing(startIndex, endIndex)");
         AppContainer.getInstance().trackerProvider.open(activity, trimmedPath);
      }
   }
}
