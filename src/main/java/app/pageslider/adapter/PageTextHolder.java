package app.pageslider.adapter;

import android.view.View;
import android.widget.TextView;

import app.issue.IssuePage;

import java.util.Objects;

public final class PageTextHolder extends PageViewHolder {

    public PageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindText(IssuePage issuePage, TextView txt_section) {
        // GONE rather than INVISIBLE, so a missing page or a bare page-number section takes no
        // space.
        if (issuePage == null || String.valueOf(issuePage.number).equals(issuePage.section)) {
            txt_section.setVisibility(View.GONE);
        } else {
            setTextWithDirection(issuePage, txt_section);

            // In a right-to-left layout the neighbouring spread is the previous one. The title is
            // shown only when that spread is missing or has a different section, and Objects.equals
            // allows a null section on either page.
            final IssuePage nextPage = issuePage.layout.isRightToLeft() ? issuePage.getPreviousSpread() : issuePage.getNextSpread();
            txt_section.setVisibility(nextPage == null || !Objects.equals(nextPage.section, issuePage.section) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
