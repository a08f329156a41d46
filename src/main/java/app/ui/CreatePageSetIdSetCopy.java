/*
 * Hash set of integers seeded with the given view's page-set id, like CreatePageSetIdSet.
 */
package app.ui;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.HashSet;

public final  class CreatePageSetIdSetCopy extends HashSet<Integer> {
    public CreatePageSetIdSetCopy(CreatePageSetContextView set) {
        this.add(set.pageSetId);
    }
}
