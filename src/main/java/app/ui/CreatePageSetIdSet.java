/*
 * Hash set of integers that starts out holding the page-set id of the given view.
 */
package app.ui;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import java.util.HashSet;

public final  class CreatePageSetIdSet extends HashSet<Integer> {
    public CreatePageSetIdSet(CreatePageSetContextView set) {
        this.add(set.pageSetId);
    }
}
