/*
 * An RxJava function that takes a page set id from upstream and returns the request replacing that
 * page set's collections with the stored JSON body. This lets an id produced earlier in a chain
 * drive the update.
 */
package app.content;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import io.reactivex.functions.Function;

public final class CollectionUpdateFunction implements Function {
    public final Service service;
    public final JsonObject body;

    public CollectionUpdateFunction(Service service, JsonObject jsonObject) {
        this.service = service;
        this.body = jsonObject;
    }

    @Override // Function
    public final Object apply(Object obj) {
        return PagesetApi.updatePagesetCollections((String) obj, this.service, this.body);
    }
}
