package images;

import java.net.MalformedURLException;
import java.net.URL;

import io.reactivex.Single;

/**
 * A country's flag for Glide: the image server's base URL comes from the source when Glide fetches the
 * picture (on its loader thread), and the flag is cached under the country's code.
 */
public final class FlagModel extends CachedImageUrl {
    public final Single<String> baseUrl;
    public final String isoCode;

    public FlagModel(Single<String> baseUrl, String isoCode) {
        super("flags/" + isoCode, "flag:" + isoCode);
        this.baseUrl = baseUrl;
        this.isoCode = isoCode;
    }

    @Override
    public String toStringUrl() {
        return baseUrl.blockingGet() + "flags/" + isoCode + "?encoding=png";
    }

    @Override
    public URL toURL() throws MalformedURLException {
        return new URL(toStringUrl());
    }
}
