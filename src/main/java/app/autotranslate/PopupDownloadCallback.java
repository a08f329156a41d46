/*
 * Answers the auto-translate prompt shown from the popup's switch. Accepting notifies the popup
 * listener and then dismisses the popup; declining does nothing, so the popup stays open with the
 * switch still off.
 */
package app.autotranslate;

import app.translate.prompt.AutoTranslatePrompt;

public final class PopupDownloadCallback implements AutoTranslatePrompt.PromptCallback {
    public final TranslatedPopup popup;
    public final TranslatedPopup.TranslatedPopupListener listener;

    public PopupDownloadCallback(TranslatedPopup.TranslatedPopupListener listener, TranslatedPopup popup) {
        super();
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onPositive() {
        this.listener.onPromptAccepted();
        this.popup.dismiss();
    }
}
