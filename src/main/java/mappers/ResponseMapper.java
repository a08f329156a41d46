package mappers;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Maps a server answer for a cell, chosen by kind. Kind 1 is a publication's details: the cells
 * read them under "Newspaper", so a bare details object is wrapped under that key.
 */
public final class ResponseMapper implements Function<JsonElement, JsonElement> {
    public final Service service;
    public final int kind;

    public ResponseMapper(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public JsonElement apply(JsonElement response) {
        if (kind == 1 && response.isJsonObject() && !response.getAsJsonObject().has("Newspaper")) {
            JsonObject wrapped = new JsonObject();
            wrapped.add("Newspaper", response);
            return wrapped;
        }
        return response;
    }
}
