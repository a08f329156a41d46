/*
 * Applies the reader's text sizes and fonts to TextViews and moves the user's text scale up or
 * down. The scale is an integer offset kept in preferences; getScaledSize multiplies it by the
 * configured step, and every style method adds that to its own base size in sp. Style methods do
 * nothing for a null view, and branding fonts and colors apply only when configuration enables
 * them.
 */
package app.seltanix.scroll;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evsanor.kioskoymas.android.hc.R;

import config.AppContext;

import app.di2.AppContainer;

import app.events.AppEventBus;

public final class TextScaler {
    /**
     * Read once when the class loads, so later changes to the configured body size are not seen;
     * it is the body base size in sp.
     */
    public static final int LINE_OFFSET = AppContainer.getInstance().getAppConfiguration().reading.bodyTextSize;

    /**
     * Shared instance that the static style helpers use.
     */
    public static final TextScaler INSTANCE = new TextScaler();

    public void increaseScale() {
        AppContext cfg = AppContainer.getInstance().getServerConfig();
        int offset = cfg.getTextScale();
        // Stepping stops at 3; at the limit nothing is written and no event is posted.
        if (offset < 3) {
            offset++;
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the new offset is readable before the event goes out.
            cfg.preferences.edit().putInt("text_view_scale_native", offset).apply();
            AppEventBus.INSTANCE.post(new ScaleChangedEvent());
        }
    }

    public void decreaseScale() {
        AppContext cfg = AppContainer.getInstance().getServerConfig();
        int offset = cfg.getTextScale();
        // Stepping stops at -3, mirroring increaseScale.
        if (offset > -3) {
            offset--;
            cfg.preferences.edit().putInt("text_view_scale_native", offset).apply();
            AppEventBus.INSTANCE.post(new ScaleChangedEvent());
        }
    }

    public int getScaledSize() {
        // Offset times step, e.g. offset 2 with step 2 adds 4 sp, offset 0 adds nothing and a
        // negative offset shrinks text.
        return AppContainer.getInstance().getServerConfig().getTextScale() * AppContainer.getInstance().getAppConfiguration().reading.textScaleStep;
    }

    /**
     * Merriweather at base 16 sp plus the scale.
     */
    public static void applyMerriweatherDefault(TextView tv) {
        INSTANCE.applyMerriweatherStyle(tv, 16);
    }

    public void applyMerriweatherStyle(TextView tv, int baseSize) {
        if (tv != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (getScaledSize() + baseSize));
            tv.setTypeface(ResourcesCompat.getFont(tv.getContext(), R.font.merriweather));
        }
    }

    public static void applyCaptionStyle(TextView tv) {
        TextScaler scaler = INSTANCE;
        if (tv != null) {
            // Base 20 sp in bold; applyCaptionBoldStyle is the same at 18.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (scaler.getScaledSize() + 20));
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public static void applyCaptionBoldStyle(TextView tv) {
        if (tv != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (INSTANCE.getScaledSize() + 18));
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public void applySmallStyle(TextView tv) {
        if (tv != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (getScaledSize() + 14));
            tv.setLineSpacing(0f, 1.1f);
        }
    }

    public void applyBoldStyle(TextView tv) {
        if (tv != null) {
            int textSize = getScaledSize();
            // A null family keeps the default family.
            tv.setTypeface(null, Typeface.BOLD);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (textSize + 22));
            tv.setLineSpacing(0f, 1.2f);
        }
    }

    public void applyBylineStyle(TextView byline) {
        if (byline != null) {
            byline.setTextSize(TypedValue.COMPLEX_UNIT_SP, (getScaledSize() + 14));
            // Without branding fonts the byline keeps its typeface and color; only the size
            // changes.
            if (isCustomFontEnabled()) {
                byline.setTypeface(ResourcesCompat.getFont(byline.getContext(), R.font.byline_font));
                byline.setTextColor(ResourcesCompat.getColor(byline.getContext().getResources(), R.color.byline, null));
            }
        }
    }

    /**
     * Styles a whole headline block: headline at base 26, sub-headline at 18, then the body
     * through applyBodyStyle. Each view may be null on its own.
     */
    public void applyHeadlineStyle(TextView headline, TextView subHeadline, TextView bodyText) {
        if (headline != null) {
            headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, (getScaledSize() + 26));
            if (isCustomFontEnabled()) {
                headline.setTypeface(ResourcesCompat.getFont(headline.getContext(), R.font.headline_font));
                headline.setTextColor(ResourcesCompat.getColor(headline.getContext().getResources(), R.color.headline, null));
            } else {
                headline.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        if (subHeadline != null) {
            subHeadline.setTextSize(TypedValue.COMPLEX_UNIT_SP, (getScaledSize() + 18));
            if (isCustomFontEnabled()) {
                subHeadline.setTypeface(ResourcesCompat.getFont(subHeadline.getContext(), R.font.sub_headline_font));
                subHeadline.setTextColor(ResourcesCompat.getColor(subHeadline.getContext().getResources(), R.color.sub_headline, null));
            }
            subHeadline.setLineSpacing(0f, 1.2f);
        }
        applyBodyStyle(bodyText);
    }

    public void applyTitleStyle(TextView title) {
        if (title != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, (getScaledSize() + 32));
            if (isCustomFontEnabled()) {
                title.setTypeface(ResourcesCompat.getFont(title.getContext(), R.font.headline_font));
                title.setTextColor(ResourcesCompat.getColor(title.getContext().getResources(), R.color.headline, null));
            } else {
                title.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    public static void applyBodyStyle(TextView bodyText) {
        if (bodyText != null) {
            int baseSize = INSTANCE.getScaledSize();
            // E.g. a body size of 16 with a scaled size of 4 gives 20 sp; line spacing 1.3 applies
            // with or without branding fonts.
            bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (baseSize + LINE_OFFSET));
            if (INSTANCE.isCustomFontEnabled()) {
                bodyText.setTypeface(ResourcesCompat.getFont(bodyText.getContext(), R.font.body_font));
                bodyText.setTextColor(ResourcesCompat.getColor(bodyText.getContext().getResources(), R.color.article_body_text, null));
            }
            bodyText.setLineSpacing(0f, 1.3f);
        }
    }

    /**
     * Italic text one step below the body size, for excerpts quoted under a headline.
     */
    public static void applyQuoteStyle(TextView tv) {
        if (tv != null) {
            // Two sp under the body size, e.g. 14 sp when LINE_OFFSET is 16 and the scale is 0.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, (INSTANCE.getScaledSize() + LINE_OFFSET - 2));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        }
    }

    /**
     * Gives a view of secondary text the small size at the user's scale.
     */
    public static void applyScale(TextView tv) {
        INSTANCE.applySmallStyle(tv);
    }

    /**
     * A paragraph that carries its own formatting spans gets the body style underneath them.
     */
    public void applyRichTextStyle(TextView tv) {
        applyBodyStyle(tv);
    }

    /**
     * Read from configuration on each call, so every style call sees the current branding setting.
     */
    public boolean isCustomFontEnabled() {
        return AppContainer.getInstance().getAppConfiguration().branding.customFontsEnabled;
    }

    /**
     * Carries no data; being posted is what signals that the offset changed.
     */
    public static final class ScaleChangedEvent {}
}
