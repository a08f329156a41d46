/*
 * Groups a run of page numbers under a display label. The label is built from one page's name, or
 * its number when the name is empty, and from its section, or the localized page word when the
 * section is empty or just the number.
 */
package app.pageslider.adapter;

import android.text.TextUtils;

import app.di2.AppContainer;

import app.issue.IssuePage;

import com.evsanor.kioskoymas.android.hc.R;

public final class PageSection {

    public final int[] pageNumbers;
    public boolean selected;
    public int measuredHeight;
    public IssuePage page;
    public final String label;

    public PageSection(IssuePage page, int[] pageNumbers) {
        this.page = page;
        this.pageNumbers = pageNumbers;

        String title = page.name;
        if (TextUtils.isEmpty(title)) {
            title = String.valueOf(page.number);
        }

        String section;
        if (TextUtils.isEmpty(page.section) || page.section.equals(String.valueOf(page.number))) {
            section = AppContainer.getInstance().appContext.getString(R.string.btn_page);
        } else {
            section = page.section;
        }

        // Reversed layouts put the section first: page 5 with no name in section Sports gives
        // "Sports 5", otherwise "5 Sports".
        if (page.layout.isReversed()) {
            label = section + " " + title;
        } else {
            label = title + " " + section;
        }
    }

    public final boolean containsPage(IssuePage issuePage) {
        // Checks only the inclusive span between the first and last entries, so pageNumbers must
        // be non-empty and ascending; with {4, 8}, page 6 also matches.
        return issuePage != null && issuePage.number >= pageNumbers[0] && issuePage.number <= pageNumbers[pageNumbers.length - 1];
    }

    @Override
    public final String toString() {
        if (!TextUtils.isEmpty(label)) {
            return label;
        }
        return super.toString();
    }
}
