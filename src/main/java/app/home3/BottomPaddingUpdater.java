/*
 * Two-argument callback that sets the bottom padding of the view's recycler to the second argument
 * times DeviceUtils.density, keeping its start, top and end padding.
 */
package app.home3;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.evsanor.kioskoymas.android.hc.R;
import device.DeviceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BottomPaddingUpdater extends Lambda<Unit> implements Function2<Integer, Integer, Unit> {
    public final View view;
    public BottomPaddingUpdater(View view) {
        super(2);
        this.view = view;
    }

    @Override
    public final Unit invoke(Integer p, Integer p1) {
        ((Number) p).intValue();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // The product is cast to int, which drops the fraction: 56 at density 2.5 gives 140 px,
        // and 25 at density 1.5 gives 37 px from 37.5.
        recyclerView.setPadding(recyclerView.getPaddingStart(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingEnd(), (int) (((Number) p1).intValue() * DeviceUtils.density));

        return Unit.INSTANCE;
    }
}
