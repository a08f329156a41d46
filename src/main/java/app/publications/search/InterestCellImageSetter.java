/*
 * Callback that puts a downloaded bitmap on an interest cell, but only if the cell's tag still
 * equals the tag captured when the load began.
 */
package app.publications.search;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class InterestCellImageSetter extends Lambda<Unit> implements Function1<Bitmap, Unit> {
    public final SearchResultsInterestCell cell;
    public final int tag;

    public InterestCellImageSetter(SearchResultsInterestCell cell, int tag) {
        super(1);
        this.cell = cell;
        this.tag = tag;
    }

    @Override
    public Unit invoke(Bitmap bitmap) {
        // A mismatch means the cell now shows another item, so the late bitmap is dropped rather
        // than shown on the wrong cell.
        if (Intrinsics.areEqual(cell.getTag(), tag)) {
            cell.setBitmap(bitmap);
        }
        return Unit.INSTANCE;
    }
}
