/*
 * One View.OnClickListener class serves three click actions, chosen by type, and receiver and
 * argument are cast per type. Type 0 asks the user to confirm deleting the selected library items.
 * Type 1 opens an image's link in an article view. Any other type selects a footer's section on an
 * article listener.
 */
package app.ui.publications;

import accounts.ModelDialogClickListener;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.feed.holders.ShowMoreViewHolder;
import app.feed2.ArticleListener;
import app.issue.ImageInfo;
import app.library.MyLibraryViewModel;
import model.SectionFooter;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public final class ToolbarClickListener implements View.OnClickListener {
	public final int type;
	public final Object receiver;
	public final Object argument;

	public ToolbarClickListener(Object receiver, Object argument, int type) {
		this.type = type;
		this.receiver = receiver;
		this.argument = argument;
	}

	@Override
	public final void onClick(View view) {
		switch(type) {
		// The casts throw ClassCastException if receiver and argument do not match the type chosen
		// at construction.
		case 0:
			View toolbarActionsView = (ToolbarActionsView)receiver;
			MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel)argument;
			int i = ToolbarActionsView.NO_VALUE;
			// The dialog uses the toolbar view's context and the info-alert theme.
			AlertDialog.Builder builder = new AlertDialog.Builder(toolbarActionsView.getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
			builder.setTitle(R.string.confirmation);
			builder.setMessage(R.string.dlg_confirm_delete_my_library_selected_items);
			// Yes hands the view model, with 1, to a ModelDialogClickListener; No only closes the
			// dialog through the shared negative listener.
			builder.setPositiveButton(R.string.btn_yes, new ModelDialogClickListener(myLibraryViewModel, 1));
			builder.setNegativeButton(R.string.btn_no, DialogClickListener.NEGATIVE_CLICK_LISTENER);
			builder.show();
			break;
		case 1:
			ArticleDetailsView articleDetailsView = (ArticleDetailsView)receiver;
			ImageInfo imageInfo = (ImageInfo)argument;
			ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
			articleDetailsView.openLink(imageInfo);
			break;
		default:
			ArticleListener articleListener = (ArticleListener)receiver;
			SectionFooter hitRegionItem = (SectionFooter)argument;
			int i2 = ShowMoreViewHolder.NO_VALUE;
			articleListener.onSectionSelected(hitRegionItem.section);
			break;
		}
	}
}
