package menuactions;

import android.app.AlertDialog;
import android.content.Context;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;
import app.ui.ListPopup;
import app.ui.callbacks.MyLibraryFragment2;
import config.AppContext;
import menu.FeedSection;

/**
 * The library menu's clean-up row: the menu closes and the number of issues kept per title is picked
 * as in the settings (never, or 3 to 60); the library then cleans up with the new number.
 */
public final class CleanupMenuAction implements FeedSection.ClickListener {
    /** The numbers of issues offered, after "never" (the settings screen's choices). */
    public static final int[] PERIODS = {3, 7, 14, 30, 60};

    public final ListPopup menu;
    public final MyLibraryFragment2 fragment;

    public CleanupMenuAction(ListPopup menu, MyLibraryFragment2 fragment) {
        this.menu = menu;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick() {
        menu.dismiss();
        Context context = fragment.getActivity();
        if (context == null) {
            return;
        }
        AppContext settings = AppContainer.getInstance().getServerConfig();
        String[] choices = new String[PERIODS.length + 1];
        choices[0] = context.getString(R.string.cleanup_never);
        int checked = 0;
        for (int i = 0; i < PERIODS.length; i++) {
            choices[i + 1] = context.getString(R.string.keep_back_issues, PERIODS[i]);
            if (PERIODS[i] == settings.getIssuesPerTitleLimit()) {
                checked = i + 1;
            }
        }
        new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(R.string.pref_cleanup)
                .setSingleChoiceItems(choices, checked, (dialog, which) -> {
                    settings.setAutoCleanUpPeriod(which == 0 ? -1 : PERIODS[which - 1]);
                    fragment.viewModel.refreshIssues(false);
                    dialog.dismiss();
                })
                .show();
    }
}
