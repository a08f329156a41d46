package app.content;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;

import com.evsanor.pressreader.android.core.utils.MoshiDateAdapter;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;

import java.util.Collections;
import java.util.Date;

public final class MoshiFactory {
    public static final Moshi moshi;
    static {
        final Moshi.Builder feedModelAdapter;
        (feedModelAdapter = new Moshi.Builder()).c(new PolymorphicJsonAdapterFactory<>(FeaturedContent.class, "type", Collections.emptyList(), Collections.emptyList(), null).b(FeaturedContent.FeaturedContentPublication.class, "Publication").b(FeaturedContent.FeaturedContentDocument.class, "Document"));
        feedModelAdapter.c(new on.b_2());
        // nullSafe lets JSON null dates map to null.
        feedModelAdapter.b(Date.class, new MoshiDateAdapter().nullSafe());
        moshi = new Moshi(feedModelAdapter);
    }
}
