/*
 * RxJava function with four modes chosen by kind. WRAPPER turns an XmlNode into a Single that
 * parses it with CidListParserCallable. ACTIVATOR disables a service in the profile store, saves
 * the store and returns the service. URL_EXTRACTOR reads the url string from a JSON object.
 * ITEM_PARSER turns a JSON array of strings into SearchItem objects.
 */
package catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.callbacks3.CidListParserCallable;
import app.di2.AppContainer;
import events.ServiceIdentity;
import search.SearchItem;
import app.xml.XmlNode;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class JsonMapper implements io.reactivex.functions.Function {
    public static final JsonMapper WRAPPER = new JsonMapper(0);
    public static final JsonMapper ACTIVATOR = new JsonMapper(1);
    public static final JsonMapper URL_EXTRACTOR = new JsonMapper(2);
    public static final JsonMapper ITEM_PARSER = new JsonMapper(3);
    public final int kind;

    @Override
    public final Object apply(Object response) throws Exception {
        int kind = this.kind;
        int i = 0;
        switch (kind) {
            case 0:
                XmlNode it = (XmlNode) response;
                CidListParserCallable callable = new CidListParserCallable(it, 1);
                // fromCallable defers the parse until subscription, and an exception thrown there
                // becomes an error on the Single.
                return io.reactivex.Single.fromCallable(callable);
            case 1:
                ServiceIdentity it2 = (ServiceIdentity) response;
                Intrinsics.checkNotNullParameter(it2, "it");
                AppContainer.getInstance().getProfileStore().setEnabled(it2.service, false);
                // Saving right after setEnabled persists the change before the service is passed
                // on down the chain.
                AppContainer.getInstance().getProfileStore().save();
                return it2.service;
            case 2:
                // Throws if the response is not a JSON object or has no url member.
                return ((JsonElement) response).getAsJsonObject().get("url").getAsString();
            default:
                JsonElement it3 = (JsonElement) response;
                // A null response yields an empty list. Otherwise ["a","b"] gives two SearchItems
                // in the same order, and a non-array element or a non-string entry makes gson
                // throw.
                ArrayList arrayList = new ArrayList();
                if (it3 != null) {
                    JsonArray asJsonArray = it3.getAsJsonArray();
                    if (asJsonArray != null) {
                        arrayList = new ArrayList(asJsonArray.size());
                        while (i < asJsonArray.size()) {
                            arrayList.add(new SearchItem(asJsonArray.get(i).getAsString()));
                            i++;
                        }
                    }
                }
                return arrayList;
        }
    }

    public JsonMapper(int kind) {
        this.kind = kind;
    }
}
