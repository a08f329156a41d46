package translate;

/** A change of the translation state that the bus carries (the auto-translation settings' event is one). */
public abstract class TranslationState {
}
