package menuactions;

import app.ui.ListPopup;
import app.ui.callbacks.MyLibraryFragment2;
import menu.FeedSection;

/** The library menu's "Edit": the menu closes and the library's issues become selectable. */
public final class EditMenuAction implements FeedSection.ClickListener {
    public final ListPopup menu;
    public final MyLibraryFragment2 fragment;

    public EditMenuAction(ListPopup menu, MyLibraryFragment2 fragment) {
        this.menu = menu;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick() {
        menu.dismiss();
        fragment.viewModel.setEditMode(true);
    }
}
