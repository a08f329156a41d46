package app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.util.e2_2;
import app.util.f2_2;
import app.util.g2_2;
import app.collections.UpdateArticleCollections;
import app.core.Resource;
import app.core.ResourceReader;
import app.di2.AppContainer;
import app.issue.Article;
import app.issue.ResultConsumer;
import app.offline.CollectionRepository;

import java.net.IDN;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.collections.IntIterator;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import m7.eb0;
import m7.k50;
import m7.mm0;
import m7.na0;
import m7.o71;
import m7.oa0;
import m7.pa0;

import okhttp3.internal.Util;
import okio.Buffer;

import u7.aa_2;

public final class CommonHelpers implements e2_2, co.b_2, m7.x5_2, k50, mm0, ac.d_2, y3.a_2, f8.f_2 {
    // Lazily built by buildPeriodFormatter().
    public static yt.j_2 standardPeriodFormatter;
    /**
     * These are distinct instances, but the class has no instance fields, so they behave alike.
     */
    public static final CommonHelpers INSTANCE = new CommonHelpers();
    public static final CommonHelpers SHARED = new CommonHelpers();
    public static final CommonHelpers DEFAULT = new CommonHelpers();
    public static final eb0 ADS_COMPONENT = new eb0();
    public static final CommonHelpers COMMON = new CommonHelpers();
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
    public static final CommonHelpers MAIN = new CommonHelpers();

    /**
     * ratio weights first and 1 - ratio weights second. Alpha is dropped and each channel is
     * truncated. For example, ratio 0.25 with reds 200 and 100 gives 200*0.25 + 100*0.75 = 125.
     */
    public static int blendColors(double ratio, int first, int second) {
        int red = Color.red(second);
        int red2 = Color.red(first);
        int green = Color.green(second);
        int green2 = Color.green(first);
        int blue = Color.blue(second);
        int blue2 = Color.blue(first);
        double inverse = 1.0 - ratio;
        return Color.rgb((int) (red2 * ratio + red * inverse), (int) (green2 * ratio + green * inverse), (int) (ratio * blue2 + inverse * blue));
    }

    /**
     * True when the service has a registered user or features.enabled is set in the app
     * configuration.
     */
    public static final boolean isServiceRestricted(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        return service.isRegisteredUser() || AppContainer.getInstance().getAppConfiguration().features.enabled;
    }

    // Parses an IPv6 literal between pos and limit, including an embedded IPv4 suffix; null if malformed.
    public static final InetAddress parseIpv6Address(String host, int pos, int limit) {
        try {
            // Sixteen bytes already filled while input remains means there are too many groups.
            byte[] address = new byte[16];
            int compress = -1;
            int groupOffset = -1;
            int byteCount = 0;
            while (pos < limit) {
                if (byteCount == 16) {
                    return null;
                }
                int afterColons = pos + 2;
                // "::" may appear only once. byteCount is moved past one zero group before
                // compress is set, so the marker always stands for at least one group, and the
                // shift at the end moves only the bytes written after it.
                if (afterColons <= limit && StringsKt.startsWith(host, "::", pos, false)) {
                    if (compress != -1) {
                        return null;
                    }
                    byteCount += 2;
                    if (afterColons == limit) {
                        compress = byteCount;
                        break;
                    }
                    compress = byteCount;
                    groupOffset = afterColons;
                } else {
                    // Before the first group no separator is needed. After it, a single ':' or a
                    // '.' must come next. A leading lone ':' reaches the hex loop at the colon,
                    // reads no digits and is rejected.
                    if (byteCount != 0) {
                        if (!StringsKt.startsWith(host, ":", pos, false)) {
                            if (StringsKt.startsWith(host, ".", pos, false)) {
                                int addressOffset = byteCount - 2;
                                int octetIndex = addressOffset;
                                boolean decoded;
                                while (true) {
                                    invalid: {
                                        if (groupOffset < limit) {
                                            // The octets would run past byte 16.
                                            if (octetIndex == 16) {
                                                decoded = false;
                                                break;
                                            }
                                            // Every octet after the first must be preceded by a
                                            // '.'.
                                            if (octetIndex != addressOffset) {
                                                if (host.charAt(groupOffset) != '.') {
                                                    decoded = false;
                                                    break;
                                                }
                                                groupOffset++;
                                            }
                                            int value = 0;
                                            int i;
                                            for (i = groupOffset; i < limit; i++) {
                                                char c = host.charAt(i);
                                                if (Intrinsics.compare(c, 48) < 0 || Intrinsics.compare(c, 57) > 0) {
                                                    break;
                                                }
                                                // A digit after a leading zero fails, so "01" is
                                                // rejected while a lone "0" is accepted.
                                                if (value == 0 && groupOffset != i) {
                                                    break invalid;
                                                }
                                                value = value * 10 + c - 48;
                                                // The octet fails as soon as its running value
                                                // passes 255.
                                                if (value > 255) {
                                                    break invalid;
                                                }
                                            }
                                            // An empty octet, as in "1..2", falls through to
                                            // failure.
                                            if (i - groupOffset != 0) {
                                                address[octetIndex] = (byte) value;
                                                octetIndex++;
                                                groupOffset = i;
                                                continue;
                                            }
                                        } else if (octetIndex == addressOffset + 4) {
                                            decoded = true;
                                            break;
                                        }
                                    }
                                    decoded = false;
                                    break;
                                }
                                if (!decoded) {
                                    return null;
                                }
                                // The suffix filled four bytes starting at byteCount - 2, so
                                // byteCount ends two bytes further on. An IPv4 part must be last,
                                // hence the break.
                                byteCount += 2;
                                break;
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupOffset = pos;
                }
                pos = groupOffset;
                int value = 0;
                // Hex digits are read up to the first non-hex character. More than four are
                // rejected below, so a large value is never stored.
                for (; pos < limit; pos++) {
                    int hexDigit = Util.parseHexDigit(host.charAt(pos));
                    if (hexDigit == -1) {
                        break;
                    }
                    value = (value << 4) + hexDigit;
                }
                int groupLength = pos - groupOffset;
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }
                // Each group is stored big-endian, so "db8" gives the bytes 0x0d, 0xb8.
                int next = byteCount + 1;
                address[byteCount] = (byte) (value >>> 8 & 0xff);
                byteCount = next + 1;
                address[next] = (byte) (value & 0xff);
            }
            // Fewer than 16 bytes is valid only with "::". The bytes written after the marker move
            // to the end and the gap is zero-filled. For "1::2", byteCount is 6 and compress is 4,
            // so bytes 4-5 move to 14-15 and bytes 4 to 13 are cleared.
            if (byteCount != 16) {
                if (compress == -1) {
                    return null;
                }
                int moved = byteCount - compress;
                System.arraycopy(address, compress, address, 16 - moved, moved);
                Arrays.fill(address, compress, 16 - byteCount + compress, (byte) 0);
            }
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            // Whatever the try block throws, including a checked exception from
            // InetAddress.getByAddress, leaves unchanged and unwrapped. The throw keyword only
            // satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            // If the context holds an ss.y_2 element, it receives the exception. Otherwise, or if
            // that call throws, ss.z_2.a receives it.
            ss.y_2 handler = context.get(ss.y_2.a_2.a);
            if (handler != null) {
                handler.F(exception);
                return;
            }
        } catch (Throwable handlerException) {
            // A handler failure that is not the same exception is wrapped, with the original added
            // as suppressed.
            if (exception != handlerException) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                StreamUtils.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            ss.z_2.a(context, exception);
            return;
        }
        ss.z_2.a(context, exception);
    }

    // Derives a property name from an accessor name; flag 4 keeps prefix removal on, flag 8 drops addPrefix.
    public static qr.f_2 dropAccessorPrefix(qr.f_2 methodName, String prefix, String addPrefix, int flags) {
        // Returns null when methodName.b is set, when the identifier does not start with prefix,
        // is only the prefix, or continues with a lower-case ASCII letter ('{' follows 'z'). This
        // keeps "settle" from being read as "set" + "tle".
        boolean removePrefix = (flags & 4) != 0;
        if ((flags & 8) != 0) {
            addPrefix = null;
        }
        if (!methodName.b) {
            String identifier = methodName.e();
            Intrinsics.checkNotNullExpressionValue(identifier, "methodName.identifier");
            if (StringsKt.startsWith(identifier, prefix, false) && identifier.length() != prefix.length()) {
                char charAt = identifier.charAt(prefix.length());
                if (!('a' <= charAt && charAt < '{')) {
                    // With addPrefix, the prefix is swapped and the rest kept as it is, so
                    // "setEnabled" with "is" becomes "isEnabled".
                    if (addPrefix != null) {
                        return qr.f_2.h(new StringBuilder(addPrefix).append(StringsKt.removePrefix(identifier, prefix)).toString());
                    }
                    // Without flag 4, the name is returned unchanged once the prefix test passes.
                    if (!removePrefix) {
                        return methodName;
                    }
                    String name = StringsKt.removePrefix(identifier, prefix);
                    // Decapitalizes the remainder: "Name" gives "name", "URL" gives "url", and
                    // "URLValue" gives "urlValue", because the last capital before a lower-case
                    // letter starts the next word.
                    if (name.length() != 0 && CaseUtils.isUpperCaseCharAt(name, 0)) {
                        if (name.length() != 1 && CaseUtils.isUpperCaseCharAt(name, 1)) {
                            // Lower-case the leading run of capitals, keeping the last one before a lower-case letter.
                            IntIterator iterator = new IntRange(0, name.length() - 1).iterator();
                            Object firstLowerCase;
                            do {
                                if (!iterator.hasNext()) {
                                    firstLowerCase = null;
                                    break;
                                }
                                firstLowerCase = iterator.next();
                            } while (CaseUtils.isUpperCaseCharAt(name, ((Number) firstLowerCase).intValue()));
                            Integer lowerCaseIndex = (Integer) firstLowerCase;
                            if (lowerCaseIndex != null) {
                                int end = lowerCaseIndex.intValue() - 1;
                                String head = name.substring(0, end);
                                Intrinsics.checkNotNullExpressionValue(head, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                String loweredHead = CaseUtils.toLowerCaseAsciiOnly(head);
                                String tail = name.substring(end);
                                Intrinsics.checkNotNullExpressionValue(tail, "this as java.lang.String).substring(startIndex)");
                                name = loweredHead + tail;
                            } else {
                                name = CaseUtils.toLowerCaseAsciiOnly(name);
                            }
                        } else if (name.length() != 0) {
                            char first = name.charAt(0);
                            // Only ASCII 'A' to 'Z' is lowered here ('[' follows 'Z').
                            if ('A' <= first && first < '[') {
                                char lowerCase = Character.toLowerCase(first);
                                String substring = name.substring(1);
                                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                                name = lowerCase + substring;
                            }
                        }
                    }
                    // The name is returned only if qr.f_2.k accepts it, otherwise null.
                    if (qr.f_2.k(name)) {
                        return qr.f_2.h(name);
                    }
                }
            }
        }
        return null;
    }

    public static final qr.f_2 toSetterName(qr.f_2 methodName, boolean withIsPrefix) {
        // "setEnabled" gives "enabled", or "isEnabled" when withIsPrefix is true.
        return dropAccessorPrefix(methodName, "set", withIsPrefix ? "is" : null, 4);
    }

    // Toggles the article's read-later state locally, then syncs its collections.
    public static final ro.b_2 addToReadLater(Service service, Article article, Function0 onToggled) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(article, "article");
        CollectionRepository repository = AppContainer.getInstance().collectionRepository;
        Collection collection = new Collection();
        collection.id = "readlater";
        collection.name = "Read later";
        collection.type = 1;
        String bookmarkId = article.bookmarkId;
        // The read-later id is added only when the article has neither a bookmark id nor any
        // collection. Otherwise every collection is cleared, not only read-later, along with the
        // bookmark id.
        if (bookmarkId == null || bookmarkId.length() == 0) {
            HashSet collections = article.collections;
            Intrinsics.checkNotNullExpressionValue(collections, "article.collections");
            if (collections.isEmpty()) {
                article.collections.add(collection.id);
            } else {
                article.collections.clear();
                article.bookmarkId = null;
            }
        } else {
            article.collections.clear();
            article.bookmarkId = null;
        }
        // This runs before the repository work, so callers see the new local state at once.
        onToggled.invoke();

        ro.u_2 articleCollections = repository.getArticleCollections(service, article.getPublishedTitle());
        UpdateArticleCollections update = new UpdateArticleCollections(article, collection, repository, service);
        ep.q_2 flatMap = new ep.q_2<>(articleCollections, update);
        return new zo.k_2<>(flatMap).w(so.a_2.a()).k(new ResultConsumer(article, collection, 2));
    }

    // Builds the ISO-8601 period formatter once and caches it.
    public static yt.j_2 buildPeriodFormatter() {
        // This is not synchronized, so concurrent first calls may each build a formatter, and the
        // last one assigned is kept.
        if (CommonHelpers.standardPeriodFormatter == null) {
            yt.k_2 builder = new yt.k_2();
            yt.k_2.e_2 periodPrefix = new yt.k_2.e_2("P");
            builder.a(periodPrefix, periodPrefix);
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
            // builder.d holds elements as printer/parser pairs. Everything after the last
            // separator, or everything when there is none, is folded into one composite and
            // replaced by a separator element between the fields above and those below.
            if (elementPairs.size() != 0) {
                yt.k_2.g_2 lastSeparator = null;
                // The counter drops by two per pass, once in the condition and once in the update,
                // so only one entry of each pair is tested.
                for (int size = list.size(); --size >= 0; size--) {
                    if (list.get(size) instanceof yt.k_2.g_2) {
                        lastSeparator = (yt.k_2.g_2) list.get(size);
                        list = list.subList(size + 1, list.size());
                        break;
                    }
                }
                // A separator already at the end would make two adjacent separators.
                if (lastSeparator != null && list.size() == 0) {
                    throw new IllegalStateException("Cannot have two adjacent separators");
                }
                Object[] composite = yt.k_2.d(list);
                list.clear();
                yt.k_2.g_2 separator = new yt.k_2.g_2((yt.m_2) composite[0], (yt.l_2) composite[1]);
                list.add(separator);
                list.add(separator);
            } else {
                yt.k_2.e_2 empty;
                yt.k_2.g_2 separator = new yt.k_2.g_2(empty = yt.k_2.e_2.b, empty);
                builder.a(separator, separator);
            }
            builder.b(4);
            builder.c("H");
            builder.b(5);
            builder.c("M");
            builder.b(9);
            builder.c("S");
            yt.j_2 formatter = yt.k_2.e(builder.d, builder.e, builder.f);
            // Each field's prefix and suffix are given the affixes used by all other fields. "M"
            // is the suffix of two fields, so each sees the other's.
            for (yt.k_2.c_2 fieldFormatter : builder.g) {
                if (fieldFormatter != null) {
                    yt.k_2.c_2[] fieldFormatters = builder.g;
                    HashSet<yt.k_2.f_2> prefixes = new HashSet<>();
                    HashSet<yt.k_2.f_2> suffixes = new HashSet<>();
                    for (yt.k_2.c_2 other : fieldFormatters) {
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
            builder.g = (yt.k_2.c_2[]) builder.g.clone();
            CommonHelpers.standardPeriodFormatter = formatter;
        }
        return CommonHelpers.standardPeriodFormatter;
    }

    // Canonical host form: compressed IPv6, plain IPv4, or lower-case ASCII; null if invalid.
    public static final String normalizeHost(String host) {
        Intrinsics.checkNotNullParameter(host, "<this>");
        // Any colon sends the host through IPv6 parsing, with or without surrounding brackets. A
        // string with a colon that does not parse yields null.
        int index = 0;
        boolean containsColon = StringsKt.contains(host, ":", false);
        int longestRunOffset = -1;
        String noResult = null;
        if (containsColon) {
            InetAddress inetAddress;
            if (StringsKt.startsWith(host, "[", false) && host.endsWith("]")) {
                inetAddress = parseIpv6Address(host, 1, host.length() - 1);
            } else {
                inetAddress = parseIpv6Address(host, 0, host.length());
            }
            if (inetAddress == null) {
                return null;
            }
            byte[] address = inetAddress.getAddress();
            if (address.length == 16) {
                int longestRunLength = 0;
                int runEnd;
                // Finds the longest run of zero groups. runLength counts bytes, so 4 or more means
                // two or more groups. Only a strictly longer run replaces an earlier one, so the
                // first run wins a tie.
                for (int runStart = 0; runStart < address.length; runStart = runEnd + 2) {
                    for (runEnd = runStart; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2) {}
                    int runLength = runEnd - runStart;
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart;
                        longestRunLength = runLength;
                    }
                }
                Buffer sink = new Buffer();
                // Groups are written as hex without leading zeros, with "::" at the chosen run.
                // For example, 2001:0db8:0:0:0:0:0:1 gives "2001:db8::1", while a single zero
                // group stays "0".
                while (index < address.length) {
                    if (index == longestRunOffset) {
                        // One ':' here plus the separator written before the next group makes
                        // "::". When the run reaches the end, the second ':' is written
                        // explicitly, as in "1::".
                        sink.writeByte(58);
                        index += longestRunLength;
                        if (index == 16) {
                            sink.writeByte(58);
                        }
                        continue;
                    }
                    if (index > 0) {
                        sink.writeByte(58);
                    }
                    byte high = address[index];
                    byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                    sink.writeHexadecimalUnsignedLong((high & 0xff) << 8 | address[index + 1] & 0xff);
                    index += 2;
                }
                return sink.readUtf8();
            }
            // InetAddress.getByAddress returns a four-byte address for an IPv4-mapped input, which
            // is then written in dotted form.
            if (address.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + host + "'");
            }
            return inetAddress.getHostAddress();
        }
        try {
            // IDN.toASCII throws IllegalArgumentException for a name it cannot convert, and that
            // ends in null below.
            String ascii = IDN.toASCII(host);
            Intrinsics.checkNotNullExpressionValue(ascii, "toASCII(host)");
            // Locale.US keeps lower-casing independent of the device locale.
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "US");
            String lowerCase = ascii.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            if (lowerCase.length() == 0) {
                return null;
            }
            int invalid = 0;
            int length = lowerCase.length();
            int next;
            for (int i = 0; i < length; i = next) {
                next = i + 1;
                char charAt = lowerCase.charAt(i);
                // Control characters, code 127 and above, and the listed delimiters make the host
                // invalid.
                if (Intrinsics.compare(charAt, 31) <= 0 || Intrinsics.compare(charAt, 127) >= 0
                        || StringsKt.indexOf(" #%/:?@[\\]", charAt, 0, false) != -1) {
                    invalid = 1;
                    break;
                }
            }
            if (invalid != 0) {
                return noResult;
            }
            return lowerCase;
        } catch (IllegalArgumentException ignored) {
            // Not convertible to an ASCII host name.
        }
        return noResult;
    }

    /**
     * The message is always error_connection whatever th is, and th is only logged.
     */
    public static final Resource toErrorResource(Throwable th, Context context) {
        return throwableToError(th, context);
    }

    public static final Resource throwableToError(Throwable th, Context context) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        uu.a_2.a_3 logger = uu.a_2.a;
        logger.o("Throwable.toError");
        logger.d(th);
        String string = context.getResources()
                .getString(com.evsanor.kioskoymas.android.hc.R.string.error_connection);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.error_connection)");
        return new Resource.ErrorState<>(string, true, null, 12);
    }

    /**
     * Same result as throwableToError, with the string read through resourceReader.
     */
    public static final Resource throwableToErrorWithResources(Throwable th, ResourceReader resourceReader) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(resourceReader, "resourcesManager");
        uu.a_2.a_3 logger = uu.a_2.a;
        logger.o("Throwable.toError");
        logger.d(th);
        return new Resource.ErrorState<>(
                resourceReader.getStringResource(com.evsanor.kioskoymas.android.hc.R.string.error_connection),
                true, null, 12);
    }

    @Override
    public f8.g_2 a(Object obj) {
        BaseBundle bundle = (Bundle) obj;
        int unused = z6.b_2.h;
        // A bundle holding "google.messenger" gives the same result as a null bundle. Any other
        // bundle is passed on.
        return bundle != null && bundle.containsKey("google.messenger") ? f8.j_2.e(null)
                : f8.j_2.e(bundle);
    }

    @Override
    public Object zza() {
        f2_2 unused = g2_2.b;
        return aa_2.b.zza().e();
    }

    @Override
    public Object b_5(Object obj) {
        int unused = oa0.a;
        pa0 manager;
        // A null binder gives null. queryLocalInterface returns an in-process pa0 when there is
        // one, otherwise the binder is wrapped in na0.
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
        // Counts consecutive digits from the current position, stopping at the end of the message.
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
        // With two or more digits, the pair becomes one codeword and the position advances by two.
        // The helper receives the second digit with -48, the first digit times ten, and 130. For
        // "47" those are '7' with -48, 40 and 130.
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
        int currentChar = context.b();
        int mode = StreamUtils.lookAheadTest(context.a, context.f, 0);
        if (mode == 0) {
            if (StreamUtils.isExtendedAscii((char) currentChar)) {
                context.g('\u00eb');
                currentChar -= 128;
                context.g((char) (currentChar + 1));
                context.f++;
                return;
            }
            // Other characters are written as their code plus one, so 'A' (65) becomes 66.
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

    public String getEnvironmentValue(String name) {
        // Returns null when the variable is unset.
        return System.getenv().get(name);
    }

    @Override
    public void c(Auth0Exception auth0Exception) {
        // Throws ClassCastException for an Auth0Exception that is not an AuthenticationException,
        // and otherwise does nothing.
        Intrinsics.checkNotNullParameter((AuthenticationException) auth0Exception, "error");
    }

    @Override
    public void b(Object obj) {
        ((o71) obj).r0();
    }

    @Override
    public void onSuccess(Object obj) {
        Void result = (Void) obj;
    }

    /**
     * Erasure leaves the cast to T unchecked, so a checked exception passes through without being
     * declared or wrapped. This method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
