package app.content;

import catalog.JsonMapper;

/** The direct-link answers' mapper ({"url": ...} to the url) under the name the gift cell reads: catalog.JsonMapper's. */
public final class ResponseMapper3 {
    public static final JsonMapper URL_EXTRACTOR = JsonMapper.URL_EXTRACTOR;

    private ResponseMapper3() {
    }
}
