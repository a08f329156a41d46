/*
 * Builds one shared Moshi instance when the class loads. Featured content is decoded by its "type"
 * field into the publication or document subtype. Kotlin classes use the reflective adapter, and
 * dates use the custom adapter wrapped so that JSON null maps to null.
 */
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
        (feedModelAdapter = new Moshi.Builder()).add(PolymorphicJsonAdapterFactory.of(FeaturedContent.class, "type").withSubtype(FeaturedContent.FeaturedContentPublication.class, "Publication").withSubtype(FeaturedContent.FeaturedContentDocument.class, "Document"));
        // Added after the polymorphic factory, so Moshi checks the featured-content factory first.
        feedModelAdapter.add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory());
        feedModelAdapter.add(Date.class, new MoshiDateAdapter().nullSafe());
        moshi = feedModelAdapter.build();
    }
}
