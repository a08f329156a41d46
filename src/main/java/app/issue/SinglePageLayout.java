/*
 * Describes one issue page laid out on its own. The constructor sets the page number to the index
 * and derives the name and section from it as strings. It keeps the issue data as layout and the
 * rect as bounds, and allows only a single zoom scale of 100. Both arguments must be non-null. The
 * overrides read the layout's reading direction and the page number or index to report first and
 * last pages and to set the issue's render scale.
 */
package app.issue;

import kotlin.jvm.internal.Intrinsics;

public final class SinglePageLayout extends IssuePage {

    public final int index;

    public SinglePageLayout(int index, IssueData issueData, LayoutRect layoutRect) {
        Intrinsics.checkNotNullParameter(issueData, "issueLayout");
        Intrinsics.checkNotNullParameter(layoutRect, "layoutRect");
        this.index = index;
        this.number = index;
        this.name = String.valueOf(index);
        this.section = String.valueOf(this.number);
        this.layout = issueData;
        this.bounds = layoutRect;
        this.zoomScales = new int[]{100};
    }

    @Override
    public final void syncCurrentPage() {
        int current = this.number;
        if (current == 0) {
            this.layout.getIssue().setRenderScale(1);
        } else {
            this.layout.getIssue().setRenderScale(current - 1);
        }
    }

    @Override
    public final boolean isFirstPage() {
        if (this.layout.isReversed()) {
            if (this.number == 0) {
                return true;
            }
            return false;
        } else if (this.number != 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isLastPage() {
        if (this.layout.isReversed()) {
            if (this.index != 0) {
                return true;
            }
            return false;
        } else if (this.index == 0) {
            return true;
        } else {
            return false;
        }
    }
}
