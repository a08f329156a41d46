/*
 * Implements eight library callback interfaces in one class, holds the static attribute arrays
 * that custom views and preference widgets read their XML attributes through, and builds a cached
 * period formatter. The callback methods share no state and each handles its own argument alone.
 * The only mutable static state is standardPeriodFormatter, which buildPeriodFormatter fills on
 * its first completed call and returns afterwards. The encoding step d works on the context it is
 * given, reading its message at the current position, writing codewords and advancing that
 * position or switching the context's mode.
 */
package app.util;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;
import app.util.e2_2;
import app.util.f2_2;
import app.util.g2_2;
import m7.eb0;
import m7.k50;
import m7.mm0;
import m7.na0;
import m7.o71;
import m7.oa0;
import m7.pa0;
import u7.aa_2;

/**
 * Library internals that the decompiler's input (an R8 horizontal class merge) had put into
 * CommonHelpers: Google Mobile Ads / Firebase / Auth0 / Dagger / ZXing callbacks, Joda-Time's ISO
 * period formatter and AndroidX Preference styleables, under minified names with no served
 * counterpart. Split off so that CommonHelpers keeps only the app's helpers; this file stays out of
 * the build (README).
 */
public final class CommonHelpersLibraryParts implements e2_2, co.b_2, m7.x5_2, k50, mm0, ac.d_2, y3.a_2, f8.f_2 {
    // Lazily built by buildPeriodFormatter().
    public static yt.j_2 standardPeriodFormatter;
    /**
     * One shared instance, created when the class is loaded.
     */
    public static final eb0 ADS_COMPONENT = new eb0();
    /**
     * Values read from a TypedArray obtained with one of these arrays come back in array order, so
     * code reading them by index depends on this order; reordering or inserting entries shifts
     * every later index.
     */
    public static final int[] DIVIDER_TEXT_ATTRS = {com.evsanor.kioskoymas.android.hc.R.attr.hideDivider,
            com.evsanor.kioskoymas.android.hc.R.attr.text};
    public static final int[] UPDATE_MODE_ATTRS = {com.evsanor.kioskoymas.android.hc.R.attr.update_mode};
    public static final int[] INPUT_FIELD_ATTRS = {com.evsanor.kioskoymas.android.hc.R.attr.hint,
            com.evsanor.kioskoymas.android.hc.R.attr.inputType,
            com.evsanor.kioskoymas.android.hc.R.attr.label,
            com.evsanor.kioskoymas.android.hc.R.attr.nextFocus};
    public static final int[] BUTTON_ATTRS = {com.evsanor.kioskoymas.android.hc.R.attr.btn_color,
            com.evsanor.kioskoymas.android.hc.R.attr.btn_pressedRingWidth,
            com.evsanor.kioskoymas.android.hc.R.attr.btn_shadowRadius};
    public static final int[] CENTER_TEXT_ATTRS = {com.evsanor.kioskoymas.android.hc.R.attr.centerTextHorizontally};
    public static final int[] VALUE_ATTRS = {com.evsanor.kioskoymas.android.hc.R.attr.value};
    /**
     * Each framework attribute is paired with an app attribute of the same name, so a value can be
     * given under either namespace.
     */
    public static final int[] CHECKBOX_PREFERENCE_ATTRS = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState,
            com.evsanor.kioskoymas.android.hc.R.attr.disableDependentsState,
            com.evsanor.kioskoymas.android.hc.R.attr.summaryOff,
            com.evsanor.kioskoymas.android.hc.R.attr.summaryOn};
    public static final int[] DIALOG_PREFERENCE_ATTRS = {android.R.attr.dialogTitle, android.R.attr.dialogMessage, android.R.attr.dialogIcon,
            android.R.attr.positiveButtonText, android.R.attr.negativeButtonText, android.R.attr.dialogLayout,
            com.evsanor.kioskoymas.android.hc.R.attr.dialogIcon,
            com.evsanor.kioskoymas.android.hc.R.attr.dialogLayout,
            com.evsanor.kioskoymas.android.hc.R.attr.dialogMessage,
            com.evsanor.kioskoymas.android.hc.R.attr.dialogTitle,
            com.evsanor.kioskoymas.android.hc.R.attr.negativeButtonText,
            com.evsanor.kioskoymas.android.hc.R.attr.positiveButtonText};
    public static final int[] EDIT_TEXT_PREFERENCE_ATTRS = {com.evsanor.kioskoymas.android.hc.R.attr.useSimpleSummaryProvider};
    public static final int[] LIST_PREFERENCE_ATTRS = {android.R.attr.entries, android.R.attr.entryValues,
            com.evsanor.kioskoymas.android.hc.R.attr.entries,
            com.evsanor.kioskoymas.android.hc.R.attr.entryValues,
            com.evsanor.kioskoymas.android.hc.R.attr.useSimpleSummaryProvider};
    public static final int[] MULTI_SELECT_LIST_PREFERENCE_ATTRS = {android.R.attr.entries, android.R.attr.entryValues,
            com.evsanor.kioskoymas.android.hc.R.attr.entries,
            com.evsanor.kioskoymas.android.hc.R.attr.entryValues};
    /**
     * The longest array here; index-based readers depend on the exact position of each of its
     * entries.
     */
    public static final int[] PREFERENCE_ATTRS = {android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled,
            android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key,
            android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency,
            android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment,
            android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved,
            com.evsanor.kioskoymas.android.hc.R.attr.allowDividerAbove,
            com.evsanor.kioskoymas.android.hc.R.attr.allowDividerBelow,
            com.evsanor.kioskoymas.android.hc.R.attr.defaultValue,
            com.evsanor.kioskoymas.android.hc.R.attr.dependency,
            com.evsanor.kioskoymas.android.hc.R.attr.enableCopying,
            com.evsanor.kioskoymas.android.hc.R.attr.enabled,
            com.evsanor.kioskoymas.android.hc.R.attr.fragment, com.appboy.ui.R.attr.icon,
            com.evsanor.kioskoymas.android.hc.R.attr.iconSpaceReserved,
            com.evsanor.kioskoymas.android.hc.R.attr.isPreferenceVisible,
            com.evsanor.kioskoymas.android.hc.R.attr.key, com.appboy.ui.R.attr.layout,
            com.evsanor.kioskoymas.android.hc.R.attr.order,
            com.evsanor.kioskoymas.android.hc.R.attr.persistent,
            com.evsanor.kioskoymas.android.hc.R.attr.selectable,
            com.evsanor.kioskoymas.android.hc.R.attr.shouldDisableView,
            com.evsanor.kioskoymas.android.hc.R.attr.singleLineTitle,
            com.evsanor.kioskoymas.android.hc.R.attr.summary, com.appboy.ui.R.attr.title,
            com.evsanor.kioskoymas.android.hc.R.attr.widgetLayout};
    public static final int[] PREFERENCE_GROUP_ATTRS = {android.R.attr.orderingFromXml,
            com.evsanor.kioskoymas.android.hc.R.attr.initialExpandedChildrenCount,
            com.evsanor.kioskoymas.android.hc.R.attr.orderingFromXml};
    public static final int[] PREFERENCE_IMAGE_VIEW_ATTRS = {android.R.attr.maxWidth, android.R.attr.maxHeight,
            com.evsanor.kioskoymas.android.hc.R.attr.maxHeight,
            com.evsanor.kioskoymas.android.hc.R.attr.maxWidth};
    public static final int[] SEEK_BAR_PREFERENCE_ATTRS = {android.R.attr.layout, android.R.attr.max,
            com.evsanor.kioskoymas.android.hc.R.attr.adjustable,
            com.evsanor.kioskoymas.android.hc.R.attr.min,
            com.evsanor.kioskoymas.android.hc.R.attr.seekBarIncrement,
            com.evsanor.kioskoymas.android.hc.R.attr.showSeekBarValue,
            com.evsanor.kioskoymas.android.hc.R.attr.updatesContinuously};
    public static final int[] SWITCH_PREFERENCE_ATTRS = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            com.evsanor.kioskoymas.android.hc.R.attr.disableDependentsState,
            com.evsanor.kioskoymas.android.hc.R.attr.summaryOff,
            com.evsanor.kioskoymas.android.hc.R.attr.summaryOn,
            com.evsanor.kioskoymas.android.hc.R.attr.switchTextOff,
            com.evsanor.kioskoymas.android.hc.R.attr.switchTextOn};
    public static final int[] SWITCH_PREFERENCE_COMPAT_ATTRS = {android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            com.evsanor.kioskoymas.android.hc.R.attr.disableDependentsState,
            com.evsanor.kioskoymas.android.hc.R.attr.summaryOff,
            com.evsanor.kioskoymas.android.hc.R.attr.summaryOn,
            com.evsanor.kioskoymas.android.hc.R.attr.switchTextOff,
            com.evsanor.kioskoymas.android.hc.R.attr.switchTextOn};
    // Builds the ISO-8601 period formatter once and caches it.
    public static yt.j_2 buildPeriodFormatter() {
        // Cache check: only a null field causes a build, so later calls return the same formatter
        // instance.
        if (CommonHelpersLibraryParts.standardPeriodFormatter == null) {
            yt.k_2 builder = new yt.k_2();
            // The same "P" literal is passed as both arguments, so it opens both the printed and
            // the parsed form.
            yt.k_2.e_2 periodPrefix = new yt.k_2.e_2("P");
            builder.a(periodPrefix, periodPrefix);
            // Each numbered field slot is followed by its suffix letter; "M" appears twice, once
            // in this date block and once in the time block below.
            builder.b(0);
            builder.c("Y");
            builder.b(1);
            builder.c("M");
            builder.b(2);
            builder.c("W");
            builder.b(3);
            builder.c("D");
            ArrayList elementPairs = builder.d;
            List list = elementPairs;
            // Closes the date part before the time fields: anything after the last separator is
            // merged into a single composite element, which is then followed by a new separator.
            if (elementPairs.size() != 0) {
                yt.k_2.g_2 lastSeparator = null;
                // Scans the element list backward for the most recent separator, cutting the list
                // down to the elements that follow it.
                for (int size = list.size(); --size >= 0; size--) {
                    if (list.get(size) instanceof yt.k_2.g_2) {
                        lastSeparator = (yt.k_2.g_2) list.get(size);
                        list = list.subList(size + 1, list.size());
                        break;
                    }
                }
                // A separator with nothing after it would leave two separators side by side, so
                // the build stops here.
                if (lastSeparator != null && list.size() == 0) {
                    throw new IllegalStateException("Cannot have two adjacent separators");
                }
                // The composite's two halves (printer and parser) become the new separator's
                // halves, and that separator is added twice to fill both the printer and the
                // parser slots.
                Object[] composite = yt.k_2.d(list);
                list.clear();
                yt.k_2.g_2 separator = new yt.k_2.g_2((yt.m_2) composite[0], (yt.l_2) composite[1]);
                list.add(separator);
                list.add(separator);
            } else {
                // With no elements yet, the separator is made from the empty element in both
                // places.
                yt.k_2.e_2 empty;
                yt.k_2.g_2 separator = new yt.k_2.g_2(empty = yt.k_2.e_2.b, empty);
                builder.a(separator, separator);
            }
            // Time field slots with their suffix letters; the slot numbers skip from 5 to 9.
            builder.b(4);
            builder.c("H");
            builder.b(5);
            builder.c("M");
            builder.b(9);
            builder.c("S");
            // The formatter is built from the builder's element lists before the affix pass below
            // changes the field formatters' affixes.
            yt.j_2 formatter = yt.k_2.e(builder.d, builder.e, builder.f);
            // For each field, collects the prefixes and suffixes of every other non-null field and
            // hands those sets to the field's own prefix and suffix, so each affix knows which
            // others it competes with.
            for (yt.k_2.c_2 fieldFormatter : builder.g) {
                if (fieldFormatter != null) {
                    yt.k_2.c_2[] fieldFormatters = builder.g;
                    HashSet<yt.k_2.f_2> prefixes = new HashSet<>();
                    HashSet<yt.k_2.f_2> suffixes = new HashSet<>();
                    for (yt.k_2.c_2 other : fieldFormatters) {
                        // equals decides the match, so a field is left out of its own sets.
                        if (other != null && !fieldFormatter.equals(other)) {
                            prefixes.add(other.g);
                            suffixes.add(other.h);
                        }
                    }
                    yt.k_2.f_2 fieldPrefix = fieldFormatter.g;
                    if (fieldPrefix != null) {
                        fieldPrefix.f(prefixes);
                    }
                    yt.k_2.f_2 fieldSuffix = fieldFormatter.h;
                    if (fieldSuffix != null) {
                        fieldSuffix.f(suffixes);
                    }
                }
            }
            // The builder gets a copy of its formatter array, leaving the array used above with
            // the built formatter.
            builder.g = (yt.k_2.c_2[]) builder.g.clone();
            CommonHelpersLibraryParts.standardPeriodFormatter = formatter;
        }
        return CommonHelpersLibraryParts.standardPeriodFormatter;
    }

    /**
     * A null bundle and a bundle holding the "google.messenger" key both lead to f8.j_2.e(null);
     * any other bundle is passed through. A non-Bundle argument fails the cast with
     * ClassCastException.
     */
    @Override
    public f8.g_2 a(Object obj) {
        BaseBundle bundle = (Bundle) obj;
        int unused = z6.b_2.h;
        return bundle != null && bundle.containsKey("google.messenger") ? f8.j_2.e(null)
                : f8.j_2.e(bundle);
    }

    @Override
    public Object zza() {
        f2_2 unused = g2_2.b;
        return aa_2.b.zza().e();
    }

    /**
     * Turns a binder into the measurement-manager interface: null gives null, a local object
     * already implementing pa0 is returned as is, and a remote binder is wrapped in na0.
     */
    @Override
    public Object b_5(Object obj) {
        int unused = oa0.a;
        pa0 manager;
        if (obj == null) {
            manager = null;
        } else {
            IInterface localInterface = ((IBinder) obj)
                    .queryLocalInterface("com.google.android.gms.ads.measurement.IMeasurementManager");
            manager = localInterface instanceof pa0 ? (pa0) localInterface : new na0((IBinder) obj);
        }
        return manager;
    }

    // Digit pairs are packed into one codeword; otherwise switches mode or writes the current character.
    @Override
    public void d(ac.e_2 context) {
        // Counts consecutive digits from the current position, stopping at the message end; for
        // example, "42a" at position 0 gives a count of 2.
        String message = context.a;
        int position = context.f;
        int length = message.length();
        int digitCount;
        if (position < length) {
            char current = message.charAt(position);
            digitCount = 0;
            while (StreamUtils.isDigit(current) && position < length) {
                digitCount++;
                if (++position < length) {
                    current = message.charAt(position);
                }
            }
        } else {
            digitCount = 0;
        }
        // Two or more digits are packed as one pair: for "42", '4' minus 48 gives 4, so the tens
        // value 40 is passed with '2', -48 and 130 to build one codeword, and the position moves
        // on by 2.
        if (digitCount >= 2) {
            int charAt = context.a.charAt(context.f);
            char charAt2 = context.a.charAt(context.f + 1);
            if (!StreamUtils.isDigit((char) charAt) || !StreamUtils.isDigit(charAt2)) {
                throw new IllegalArgumentException("not digits: " + (char) charAt + charAt2);
            }
            charAt -= 48;
            context.g((char) androidx.appcompat.widget.c_2.a(charAt2, -48, charAt * 10, 130));
            context.f += 2;
            return;
        }
        // Fewer than two digits: the look-ahead picks the mode for what follows, and mode 0 keeps
        // encoding here.
        int currentChar = context.b();
        int mode = StreamUtils.lookAheadTest(context.a, context.f, 0);
        if (mode == 0) {
            // A character in the extended range is written as a marker codeword, then as its value
            // less 128 plus one, using two codewords for one character.
            if (StreamUtils.isExtendedAscii((char) currentChar)) {
                context.g('\u00eb');
                currentChar -= 128;
                context.g((char) (currentChar + 1));
                context.f++;
                return;
            }
            // In mode 0, each character is written as its value plus one and the position advances
            // by one.
            context.g((char) (currentChar + 1));
            context.f++;
            return;
        } else if (mode == 1) {
            context.g('\u00e6');
            context.g = 1;
            return;
        } else if (mode == 2) {
            context.g('\u00ef');
            context.g = 2;
            return;
        } else if (mode == 3) {
            context.g('\u00ee');
            context.g = 3;
            return;
        } else if (mode == 4) {
            context.g('\u00f0');
            context.g = 4;
            return;
        } else if (mode == 5) {
            context.g('\u00e7');
            context.g = 5;
            return;
        } else {
            throw new IllegalStateException("Illegal mode: ".concat(String.valueOf(mode)));
        }
    }

    /**
     * Only checks that the error is not null; an Auth0Exception that is not an
     * AuthenticationException fails the cast first.
     */
    @Override
    public void c(Auth0Exception auth0Exception) {
        Intrinsics.checkNotNullParameter((AuthenticationException) auth0Exception, "error");
    }

    @Override
    public void b(Object obj) {
        ((o71) obj).r0();
    }

    /**
     * The success value is only cast to Void and not used; a null result passes.
     */
    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

}
