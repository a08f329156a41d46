package app.article.media;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.evsanor.pressreader.android.core.utils.MoshiDateAdapter;

/**
 * The app's shared Moshi: JSON adapters for the content server's models, Kotlin classes
 * included.
 */
public final class JsonAdapters {
    public static final Moshi INSTANCE = new Moshi.Builder().add(java.util.Date.class, new MoshiDateAdapter().nullSafe()).add(new KotlinJsonAdapterFactory()).build();
}
