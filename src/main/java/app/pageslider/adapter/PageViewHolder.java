/*
 * Holds the views of one two-page slider cell and fills in section titles for a page.
 * setTextWithDirection sets the text, gravity and truncation side from the layout direction and
 * the section's characters. bindText decides whether a side title is visible, and subclasses may
 * override it.
 */
package app.pageslider.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.issue.IssuePage;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

import device.DeviceUtils;

public class PageViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleLeft;
    public final TextView titleRight;
    public final TextView titleDouble;
    public PageSliderPageView pageLeft;
    public PageSliderPageView pageRight;
    public View sectionLeft;
    public View sectionRight;
    /**
     * Divider views may be absent from an inflated layout, so callers null-check them.
     */
    public View dividerLeft;
    public View dividerRight;

    public PageSliderItem item;

    public PageViewHolder(View itemView) {
        super(itemView);
        titleLeft = (TextView)itemView.findViewById(R.id.txt_section);
        titleRight = (TextView)itemView.findViewById(R.id.txt_section_right);
        titleDouble = (TextView)itemView.findViewById(R.id.txt_section_double);
        pageLeft = (PageSliderPageView)itemView.findViewById(R.id.page_slider_page_view);
        pageRight = (PageSliderPageView)itemView.findViewById(R.id.page_view_right);
        sectionLeft = itemView.findViewById(R.id.section_left);
        sectionRight = itemView.findViewById(R.id.section_right);
        dividerLeft = itemView.findViewById(R.id.divider_left);
        dividerRight = itemView.findViewById(R.id.divider_right);
    }

    public static void setTextWithDirection(IssuePage issuePage, TextView txt_section) {
        // Right-to-left layouts align right and truncate at the start by default; left-to-right
        // ones keep the default gravity and truncate at the end.
        TextUtils.TruncateAt txtEllipsize = issuePage.layout.isRightToLeft() ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END;
        final boolean isRightGravity = issuePage.layout.isRightToLeft();
        final int gravity = isRightGravity ? Gravity.RIGHT : Gravity.NO_GRAVITY;
        final String section = issuePage.section;
        if (isRightGravity) {
            // A section containing right-to-left characters is truncated at its end
            for (int i = 0; i < section.length(); i++) {
                // Scanning stops at the first right-to-left character; section must be non-null.
                byte directionality = Character.getDirectionality(section.charAt(i));
                if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ||
                        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING ||
                        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                    txtEllipsize = TextUtils.TruncateAt.END;
                    break;
                }
            }
        }
        // These setters run only when the value changes, which skips redundant view updates.
        if (txt_section.getGravity() != gravity) {
            txt_section.setGravity(gravity);
        }
        if (!txtEllipsize.equals(txt_section.getEllipsize())) {
            txt_section.setEllipsize(txtEllipsize);
        }
        txt_section.setText(section);
    }

    public void bindText(IssuePage issuePage, TextView txt_section) {
        // Only tablets show side titles, and never when the section is just the page number.
        if (DeviceUtils.isTablet() && issuePage != null && !String.valueOf(issuePage.number).equals(issuePage.section)) {
            setTextWithDirection(issuePage, txt_section);

            // The neighbour is the previous spread in right-to-left layouts. A title therefore
            // shows only at the last page of a same-section run in reading order, and
            // nextPage.section must be non-null.
            final IssuePage nextPage = issuePage.layout.isRightToLeft() ? issuePage.getPreviousSpread() : issuePage.getNextSpread();
            txt_section.setVisibility(nextPage != null && nextPage.section.equals(issuePage.section) ? View.INVISIBLE : View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the title's space in the cell.
            txt_section.setVisibility(View.INVISIBLE);
        }
    }
}
