package modules;

/** The translation module of the app's dependency components (AppBootstrap's translation builder): it provides nothing of its own. */
public final class TranslationModule {
}
