package app.content;

import com.evsanor.pressreader.android.core.utils.MoshiDateAdapter;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;

import java.util.Collections;
import java.util.Date;

public final class MoshiFactory {
    public static final ln.d0_2 moshi;
    static {
        final ln.d0_2.a_2 feedModelAdapter;
        (feedModelAdapter = new ln.d0_2.a_2()).c(new mn.a_2<>(FeaturedContent.class, "type", Collections.emptyList(), Collections.emptyList(), null).b(FeaturedContent.FeaturedContentPublication.class, "Publication").b(FeaturedContent.FeaturedContentDocument.class, "Document"));
        feedModelAdapter.c(new on.b_2());
        // nullSafe lets JSON null dates map to null.
        feedModelAdapter.b(Date.class, new MoshiDateAdapter().nullSafe());
        moshi = new ln.d0_2(feedModelAdapter);
    }
}
