package app.autotranslate;

/**
 * Posted on the event bus when the auto-translation settings change; AutoTranslateStateMonitor
 * then checks the service and recomputes whether auto translation is on.
 */
public final class AutoTranslationEvent extends translate.TranslationState {
}
