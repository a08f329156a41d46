/*
 * Fills an onboarding publication cell. It attaches a click listener, clears the cell, sets its
 * name, hides its progress view, marks its selection and starts loading its cover. The cover is
 * set once the image loader calls back with a bitmap.
 */
package ui.onboarding;

import android.graphics.Bitmap;
import android.view.View;

import app.core.IssueInfo;
import app.onboarding3.PublicationCellBinder;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.onboarding.PublicationCell;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingPublicationAdapter extends PublicationCellBinder {
   @Override
   public final void bindPublication(final PublicationCell cell, IssueInfo publication) {
      Intrinsics.checkNotNullParameter(publication, "publication");
      cell.setOnClickListener(new PublicationClickListener(this, publication, cell, 0));
      // Runs before any field is filled, so name, progress, selection and cover are all set on a
      // freshly reset cell.
      cell.reset();
      String title = publication.getTitle();
      String cellName;
      // A null title shows as an empty name.
      if (title == null) {
         cellName = "";
      } else {
         cellName = title;
      }

      cell.setName(cellName);
      View progressView = cell.progressView;
      if (progressView != null) {
         progressView.setVisibility(View.GONE);
      }

      updateSelected(cell, publication);
      // Cover info is built from the publication's cid alone, with null as the second argument.
      NewspaperInfo basicInfo = NewspaperInfo.fromCid(publication.getCid(), (String)null);

      // The callback requires a non-null bitmap and puts it into the captured cell.
      super.imageLoader.loadCoverInto(cell.getImage(), basicInfo, new Function1<Bitmap, Unit>() {
         public final Unit invoke(Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            cell.setBitmap(bitmap);
            return Unit.INSTANCE;
         }
      });
   }
}
