/*
 * Two-argument callback that sets the top padding of the view's recycler to the second argument
 * times DeviceUtils.density, keeping its start, end and bottom padding.
 */
package app.home3;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.evsanor.kioskoymas.android.hc.R;
import device.DeviceUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TopPaddingUpdater extends Lambda<Unit> implements Function2<Integer, Integer, Unit> {
    public final View view;
    public TopPaddingUpdater(View view) {
        super(2);
        this.view = view;
    }

    @Override
    public final Unit invoke(Integer p, Integer p1) {
        ((Number) p).intValue();

        RecyclerView recyclerView2 = view.findViewById(R.id.recycler_view);

        // The product is cast to int, which drops the fraction: 24 at density 1.5 gives 36 px, and
        // 25 at density 1.5 gives 37 px from 37.5.
        recyclerView2.setPadding(recyclerView2.getPaddingStart(), (int) (((Number) p1).intValue() * DeviceUtils.density),
                recyclerView2.getPaddingEnd(), recyclerView2.getPaddingBottom());

        return Unit.INSTANCE;
    }
}
