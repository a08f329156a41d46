package translation;

import app.di2.AppContextModule;
import app.di2.ProviderPair;
import app.di3.CoreModule;
import modules.TranslationModule;

/**
 * The builder of the translation component (AppBootstrap): the modules it is built from. Only the
 * translation module has a default; the others must be set (BuilderChecks).
 */
public final class TranslationComponentBuilder {
    public TranslationModule translationModule;
    public AppContextModule deviceModule;
    public ProviderPair networkModule;
    public CoreModule dependencies;
}
