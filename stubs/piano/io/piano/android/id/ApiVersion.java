/* Stand-in for the Piano ID sign-in SDK (not on Maven Central; sign-in services are not rebuilt here): the JSON
   adapter factory the SDK adds to its Moshi instance. It adds no adapters of its own here. */
package io.piano.android.id;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public enum ApiVersion implements JsonAdapter.Factory {
    DEFAULT;

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        return null;
    }
}
