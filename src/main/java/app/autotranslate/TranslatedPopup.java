/*
 * Popup window for a translated article that shows the target language, an auto-translate switch
 * and a disclaimer. The constructor inflates the layout, sizes the window and looks up its views.
 * bind fills in the texts, sets the switch from the shared repository and attaches the click and
 * switch listeners, so it has to run before the popup is shown. The language row and an accepted
 * prompt reach the caller through TranslatedPopupListener, and showAboveView displays the window
 * relative to a badge view.
 */
package app.autotranslate;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import device.DeviceUtils;
import app.di2.AppContainer;
import app.registration3.BackClickListener;
import app.tracking.AnalyticsTracker;
import app.translation.TranslationLanguages.Language;
import app.util.ViewHelpers;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.TranslationBadgeView;

import kotlin.jvm.internal.Intrinsics;

public final class TranslatedPopup extends PopupWindow {
    public final View autoTranslateContainer;
    public final AppCompatTextView autoTranslateFromToText;
    public final SwitchCompat autoTranslateSwitch;
    public final View disclaimerText;
    public final View translatedIntoContainer;
    public final AppCompatTextView translatedIntoLanguageText;

    public TranslatedPopup(Context context) {
        super(context);
        // The content view must be set before the views below can be looked up from it.
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.popup_translated, null));
        Point screenSize = DeviceUtils.getScreenSize(context);
        // Each side is capped by the screen; e.g. a 400 px width dimension on a 360 px wide screen
        // gives 360.
        this.setWidth(Math.min((int) context.getResources().getDimension(R.dimen.translated_popup_width), screenSize.x));
        this.setHeight(Math.min((int) context.getResources().getDimension(R.dimen.translated_popup_height), screenSize.y));
        this.setFocusable(true);
        // Transparent background, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        View findViewById = this.getContentView().findViewById(R.id.translated_into_container);
        // Each lookup check throws if the id is missing from the layout, so these fields are never
        // null.
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById\u2026ranslated_into_container)");
        this.translatedIntoContainer = findViewById;
        View findViewById2 = this.getContentView().findViewById(R.id.translated_into_language_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById\u2026_into_language_text_view)");
        this.translatedIntoLanguageText = (AppCompatTextView) findViewById2;
        View findViewById3 = this.getContentView().findViewById(R.id.auto_translate_container);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "contentView.findViewById\u2026auto_translate_container)");
        this.autoTranslateContainer = findViewById3;
        View findViewById4 = this.getContentView().findViewById(R.id.auto_translate_from_to_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById\u2026nslate_from_to_text_view)");
        this.autoTranslateFromToText = (AppCompatTextView) findViewById4;
        View findViewById5 = this.getContentView().findViewById(R.id.auto_translate_switch);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "contentView.findViewById\u2026id.auto_translate_switch)");
        this.autoTranslateSwitch = (SwitchCompat) findViewById5;
        View findViewById6 = this.getContentView().findViewById(R.id.disclaimer_text_view);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "contentView.findViewById\u2026.id.disclaimer_text_view)");
        this.disclaimerText = findViewById6;
    }

    /**
     * Fills the popup for one language pair and view type and wires its listeners; translate, type
     * and flowType must be non-null.
     */
    public final void bind(Language source, Language translate, ReadingViewType type, AnalyticsTracker.CacheItemType flowType, boolean showAutoTranslate, TranslatedPopup.TranslatedPopupListener listener) {
        Intrinsics.checkNotNullParameter(translate, "translate");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(flowType, "flowType");
        // The auto-translate row is shown only when the caller allows it and at least one view
        // type is enabled by the monitor's state.
        this.autoTranslateContainer.setVisibility(AppContainer.getInstance().preferenceProvider.autoTranslationRepository.isAnyTypeEnabled() && showAutoTranslate ? View.VISIBLE : View.GONE);
        this.translatedIntoLanguageText.setText(translate.displayName);
        AppCompatTextView textView = this.autoTranslateFromToText;
        Context context = this.getContentView().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "contentView.context");
        // The string resource takes the source and target display names in that order, e.g. German
        // then English.
        String fromToText = this.getContentView().getContext().getString(R.string.translated_popup_auto_translate_from_to, source.displayName, translate.displayName);
        textView.setText(ViewHelpers.coloredText(context, fromToText, R.color.white_55));
        SwitchCompat popupSwitch = this.autoTranslateSwitch;
        AutoTranslationRepository repository = AppContainer.getInstance().preferenceProvider.autoTranslationRepository;
        boolean checked = false;
        // The switch starts on only when the settings toggle and the type's flag are on and this
        // exact pair is saved, which is isEnabledForType plus a pair match.
        if (repository.isEnabledInSettings() && Intrinsics.areEqual(repository.enabledByType.get(type), Boolean.TRUE)) {
            for (LanguagePair pair : repository.userSettings.getTranslationPairs()) {
                if (Intrinsics.areEqual(pair.from, source.name2ISO) && Intrinsics.areEqual(pair.to, translate.name2ISO)) {
                    checked = true;
                    break;
                }
            }
        }
        // Set before this bind's switch listener is attached, so the initial state does not reach
        // the new listener.
        popupSwitch.setChecked(checked);
        View translatedIntoContainer = this.translatedIntoContainer;
        // Id 0 makes a row click call onLanguageClicked and then dismiss the popup.
        translatedIntoContainer.setOnClickListener(new PopupClickListener(listener, this, 0));
        SwitchCompat autoTranslateSwitch = this.autoTranslateSwitch;
        autoTranslateSwitch.setOnCheckedChangeListener(new TranslateSwitchListener(this, source, translate, type, flowType, listener));
        View disclaimerText2 = this.disclaimerText;
        disclaimerText2.setOnClickListener(new BackClickListener(this, 3));
    }

    public final void showAboveView(TranslationBadgeView target) {
        int[] outLocation = new int[2];
        target.getLocationOnScreen(outLocation);
        // The vertical offset is 144 scaled by DeviceUtils.density, e.g. 288 px at density 2.
        this.showAtLocation(target, 81, 0, (int) (144 * DeviceUtils.density));
    }

    /**
     * Callbacks implemented by the popup's owner; only onSuccess and onDismissed have to be
     * written, since the two default methods forward to them.
     */
    public interface TranslatedPopupListener {
        /** Called when the auto-translation prompt was accepted. */
        default void onPromptAccepted() { onSuccess(); }

        /** Called when the translated-into language row was clicked. */
        default void onLanguageClicked() { onDismissed(); }

        /** The listeners' own name for the accepted prompt. */
        void onSuccess();

        /** The listeners' own name for the language row's click. */
        void onDismissed();
    }
}
