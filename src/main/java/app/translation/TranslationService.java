package app.translation;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;

/**
 * The translation languages of a service (which language can be translated into which), loaded
 * from the content server ("translation/languages") once per service.
 */
public final class TranslationService {
    public final Map<String, TranslationLanguages> languages = new HashMap<>();

    public Single<TranslationLanguages> getLanguages(Service service) {
        TranslationLanguages cached = languages.get(service.getName());
        if (cached != null) {
            return Single.just(cached);
        }
        return new ApiRequest(service, "translation/languages").get().map(json -> {
            TranslationLanguages result = new TranslationLanguages(json.getAsJsonObject());
            languages.put(service.getName(), result);
            return result;
        });
    }
}
