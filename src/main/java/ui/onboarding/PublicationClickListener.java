/*
 * Handles a click on a publication cell. It tells the binder's listener which publication was
 * picked, then refreshes that cell's selection state. It keeps the binder, publication and cell
 * given at creation, plus a variant that picks the branch in onClick.
 */
package ui.onboarding;

import android.view.View;

import app.core.IssueInfo;
import app.onboarding3.PublicationCellBinder;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationClickListener implements View.OnClickListener {
   /**
    * 0 picks the branch that casts the binder to OnboardingPublicationAdapter; any other value
    * uses the binder as given.
    */
   public final int variant;
   public final PublicationCell cell;
   public final IssueInfo publication;
   public final PublicationCellBinder binder;

   public PublicationClickListener(PublicationCellBinder binder, IssueInfo publication, PublicationCell cell, int variant) {
      this.variant = variant;
      this.binder = binder;
      this.publication = publication;
      this.cell = cell;
   }

   // Both variants notify the listener and refresh the cell's selection state;
   // variant 0 expects the onboarding adapter as binder.
   @Override
   public final void onClick(View view) {
      switch(this.variant) {
      case 0: {
         // Throws ClassCastException if variant 0 was created with a different binder type.
         PublicationCellBinder binder = (OnboardingPublicationAdapter) this.binder;
         IssueInfo publication = this.publication;
         PublicationCell cell = this.cell;
         Intrinsics.checkNotNullParameter(binder, "this$0");
         Intrinsics.checkNotNullParameter(publication, "$publication");
         Intrinsics.checkNotNullParameter(cell, "$cell");
         // A null listener is skipped, but the selection is still refreshed.
         PublicationCellBinder.PublicationListener listener = binder.listener;
         if (listener != null) {
            listener.onPublicationSelected(publication);
         }
         // Comes after the listener call, so the refresh sees whatever state that call left.
         binder.updateSelected(cell, publication);
         return;
      }
      // Same steps as variant 0 without the cast.
      default: {
         PublicationCellBinder binder = this.binder;
         IssueInfo publication = this.publication;
         PublicationCell cell = this.cell;
         Intrinsics.checkNotNullParameter(binder, "this$0");
         Intrinsics.checkNotNullParameter(publication, "$publication");
         Intrinsics.checkNotNullParameter(cell, "$cell");
         PublicationCellBinder.PublicationListener listener = binder.listener;
         if (listener != null) {
            listener.onPublicationSelected(publication);
         }
         binder.updateSelected(cell, publication);
         return;
      }
      }
   }
}
