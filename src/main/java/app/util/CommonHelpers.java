/*
 * Static helpers for colour blending, host parsing and canonical host printing (IPv6 literals,
 * IPv4 and internationalized names), coroutine failure routing, property-name derivation from
 * accessor names, toggling an article's read-later state, and mapping throwables to a
 * connection-error resource. normalizeHost sends any host containing a colon through
 * parseIpv6Address and then prints the resulting bytes in compressed form. toSetterName and the
 * alias methods only delegate to their siblings. The class keeps no state of its own: the
 * restriction check and the read-later toggle read the AppContainer singleton. addToReadLater
 * changes the passed article at once but returns a Completable whose sync runs only when
 * subscribed.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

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


import okhttp3.internal.Util;
import okio.Buffer;


public final class CommonHelpers {

    /** The activity a context belongs to (a view's context may wrap it), else the context itself. */
    public static Context resolveContext(Context context) {
        Context activity = ContextUtils.getActivity(context);
        return activity != null ? activity : context;
    }
    /**
     * All five are separate instances of a class with no instance fields; any of them can serve
     * getEnvironmentValue, the only instance method.
     */
    public static final CommonHelpers INSTANCE = new CommonHelpers();
    public static final CommonHelpers SHARED = new CommonHelpers();
    public static final CommonHelpers DEFAULT = new CommonHelpers();
    public static final CommonHelpers COMMON = new CommonHelpers();
    public static final CommonHelpers MAIN = new CommonHelpers();

    /**
     * Each channel is mixed as ratio times first plus (1 - ratio) times second, truncated toward
     * zero; for ratio 0.25, first red 200 and second red 100 the red is (int)(50 + 75) = 125.
     * Color.rgb gives an opaque colour, so the alpha of either input is dropped.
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

    public static final boolean isServiceRestricted(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        // True when the service's user is registered or the configuration's features.enabled flag
        // is set; the configuration is read from the AppContainer singleton on every call.
        return service.isRegisteredUser() || AppContainer.getInstance().getAppConfiguration().features.enabled;
    }

    // Parses an IPv6 literal between pos and limit, including an embedded IPv4 suffix; null if malformed.
    public static final InetAddress parseIpv6Address(String host, int pos, int limit) {
        try {
            // address collects the 16 bytes; byteCount counts bytes written, compress is the byte
            // index just after a '::' (or -1), and groupOffset is where the current group's text
            // starts.
            byte[] address = new byte[16];
            int compress = -1;
            int groupOffset = -1;
            int byteCount = 0;
            while (pos < limit) {
                // Input left over after 16 bytes means too many groups.
                if (byteCount == 16) {
                    return null;
                }
                int afterColons = pos + 2;
                // A '::' reserves one zero group by advancing byteCount by 2; bytes written after
                // it are later shifted right to fill the gap, and a second '::' is rejected.
                if (afterColons <= limit && StringsKt.startsWith(host, "::", pos, false)) {
                    if (compress != -1) {
                        return null;
                    }
                    byteCount += 2;
                    // A trailing '::', as in '1::', ends parsing with compress at the end of the
                    // bytes written.
                    if (afterColons == limit) {
                        compress = byteCount;
                        break;
                    }
                    compress = byteCount;
                    groupOffset = afterColons;
                } else {
                    // Between groups a single ':' is consumed; at the start no separator is
                    // expected, so a lone leading ':' reaches the hex parse as an empty group and
                    // fails.
                    if (byteCount != 0) {
                        if (!StringsKt.startsWith(host, ":", pos, false)) {
                            // A '.' means the group just read was the first octet of an embedded
                            // IPv4 address: decoding restarts at that group's text and writes four
                            // bytes from byteCount - 2, overwriting the two bytes stored for it.
                            if (StringsKt.startsWith(host, ".", pos, false)) {
                                int addressOffset = byteCount - 2;
                                int octetIndex = addressOffset;
                                boolean decoded;
                                while (true) {
                                    invalid: {
                                        if (groupOffset < limit) {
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
                                                // A digit after a leading 0 is rejected, so '01'
                                                // fails while a lone '0' is accepted.
                                                if (value == 0 && groupOffset != i) {
                                                    break invalid;
                                                }
                                                value = value * 10 + c - 48;
                                                // Values above 255 fail; '256' reaches 256 on its
                                                // third digit.
                                                if (value > 255) {
                                                    break invalid;
                                                }
                                            }
                                            // An octet with no digits, as in '1..2' or a trailing
                                            // dot, falls through to failure.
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
                                // Four bytes were written starting two bytes back, so the net
                                // advance is 2; the IPv4 part must end the literal.
                                byteCount += 2;
                                break;
                            }
                            return null;
                        }
                        pos++;
                    }
                    groupOffset = pos;
                }
                // Reads one to four hex digits into one big-endian pair; 'abcd' gives 0xab 0xcd,
                // while an empty or five-digit group returns null.
                pos = groupOffset;
                int value = 0;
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
                int next = byteCount + 1;
                address[byteCount] = (byte) (value >>> 8 & 0xff);
                byteCount = next + 1;
                address[next] = (byte) (value & 0xff);
            }
            // Short addresses need a '::'. For '1::2' the bytes are 00 01, a reserved 00 00, then
            // 00 02, with compress 4 and byteCount 6; the two bytes after compress move to 14..15
            // and 4..13 are zeroed, giving 1:0:0:0:0:0:0:2.
            if (byteCount != 16) {
                if (compress == -1) {
                    return null;
                }
                int moved = byteCount - compress;
                System.arraycopy(address, compress, address, 16 - moved, moved);
                Arrays.fill(address, compress, 16 - byteCount + compress, (byte) 0);
            }
            // For an IPv4-mapped value InetAddress.getByAddress returns a 4-byte Inet4Address,
            // which normalizeHost prints separately.
            return InetAddress.getByAddress(address);
        } catch (Throwable thrown) {
            // The caught throwable is rethrown as it is, without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            // If the context holds a CoroutineExceptionHandler, it receives the exception. Otherwise, or if
            // that call throws, CoroutineExceptionHandlerKt.handleCoroutineException receives it.
            kotlinx.coroutines.CoroutineExceptionHandler handler = context.get(kotlinx.coroutines.CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            // If the handler rethrew the very same exception it is passed on unchanged; otherwise
            // the handler's failure is wrapped, and the original is given to
            // StreamUtils.addSuppressed with the wrapper before the global handler receives it.
            if (exception != handlerException) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                StreamUtils.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
            return;
        }
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    // Derives a property name from an accessor name; flag 4 keeps prefix removal on, flag 8 drops addPrefix.
    public static kotlin.reflect.jvm.internal.impl.name.Name dropAccessorPrefix(kotlin.reflect.jvm.internal.impl.name.Name methodName, String prefix, String addPrefix, int flags) {
        boolean removePrefix = (flags & 4) != 0;
        if ((flags & 8) != 0) {
            addPrefix = null;
        }
        // Special names, identifiers that don't start with the prefix, and identifiers equal to
        // the prefix all give null.
        if (!methodName.isSpecial()) {
            String identifier = methodName.getIdentifier();
            Intrinsics.checkNotNullExpressionValue(identifier, "methodName.identifier");
            if (StringsKt.startsWith(identifier, prefix, false) && identifier.length() != prefix.length()) {
                char charAt = identifier.charAt(prefix.length());
                // A lower-case letter right after the prefix ('{' follows 'z') means the prefix is
                // part of a word, so 'settings' with prefix 'set' gives null.
                if (!('a' <= charAt && charAt < '{')) {
                    // With addPrefix the remainder keeps its case: 'setOpen' with addPrefix 'is'
                    // becomes 'isOpen', and no identifier validation is done.
                    if (addPrefix != null) {
                        return kotlin.reflect.jvm.internal.impl.name.Name.identifier(new StringBuilder(addPrefix).append(StringsKt.removePrefix(identifier, prefix)).toString());
                    }
                    // Without flag 4 the accessor name itself is returned once it passes the
                    // prefix checks.
                    if (!removePrefix) {
                        return methodName;
                    }
                    String name = StringsKt.removePrefix(identifier, prefix);
                    // Case changes apply only when CaseUtils flags index 0 as upper case;
                    // otherwise, as with 'set_x' giving '_x', the remainder goes straight to
                    // validation.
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
                            // Indices 0 and 1 are flagged, so a found index is at least 2 and end
                            // at least 1. For 'URLValue', if 'U', 'R', 'L' and 'V' are flagged and
                            // 'a' is not, end is 3 and the result is 'url' + 'Value'.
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
                            if ('A' <= first && first < '[') {
                                char lowerCase = Character.toLowerCase(first);
                                String substring = name.substring(1);
                                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                                name = lowerCase + substring;
                            }
                        }
                    }
                    // The name is returned only if Name.isValidIdentifier accepts it, otherwise null.
                    if (kotlin.reflect.jvm.internal.impl.name.Name.isValidIdentifier(name)) {
                        return kotlin.reflect.jvm.internal.impl.name.Name.identifier(name);
                    }
                }
            }
        }
        return null;
    }

    public static final kotlin.reflect.jvm.internal.impl.name.Name toSetterName(kotlin.reflect.jvm.internal.impl.name.Name methodName, boolean withIsPrefix) {
        // Flag 4 turns prefix removal on: 'setOpen' becomes 'isOpen' with withIsPrefix and 'open'
        // without it, while 'settle' gives null.
        return dropAccessorPrefix(methodName, "set", withIsPrefix ? "is" : null, 4);
    }

    /** CollectionFragment's name for isServiceRestricted. */
    public static final boolean isRestricted(Service service) {
        return isServiceRestricted(service);
    }

    /** MyLibraryFragment's name for addToReadLater: the library's bookmark is the read-later collection. */
    public static final io.reactivex.Completable addBookmark(Service service, Article article, Function0 onToggled) {
        return addToReadLater(service, article, onToggled);
    }

    // Toggles the article's read-later state locally, then syncs its collections.
    public static final io.reactivex.Completable addToReadLater(Service service, Article article, Function0 onToggled) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(article, "article");
        CollectionRepository repository = AppContainer.getInstance().collectionRepository;
        // A new Collection describes the read-later list on each call; its id is also the value
        // stored in article.collections.
        Collection collection = new Collection();
        collection.id = "readlater";
        collection.name = "Read later";
        collection.type = 1;
        String bookmarkId = article.bookmarkId;
        // Toggle rule: an article with no bookmarkId and no collections gains 'readlater'; any
        // bookmarkId or any existing collection counts as saved, and both are cleared.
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
        // onToggled runs synchronously before any network work, so the screen shows the new local
        // state even if the later sync fails or is never subscribed.
        onToggled.invoke();

        // Server-side collections are fetched by the article's published title and handed to
        // UpdateArticleCollections together with the already-toggled article.
        io.reactivex.Single<com.google.gson.JsonElement> articleCollections = repository.getArticleCollections(service, article.getPublishedTitle());
        UpdateArticleCollections update = new UpdateArticleCollections(article, collection, repository, service);
        io.reactivex.Single<Article> flatMap = articleCollections.flatMap(update);
        // Nothing below runs until a caller subscribes; subscription happens on the main thread,
        // and errors go to a ResultConsumer built from the same article and collection.
        return io.reactivex.Completable.fromSingle(flatMap).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnError(new ResultConsumer(article, collection, 2));
    }

    // Canonical host form: compressed IPv6, plain IPv4, or lower-case ASCII; null if invalid.
    public static final String normalizeHost(String host) {
        Intrinsics.checkNotNullParameter(host, "<this>");
        int index = 0;
        boolean containsColon = StringsKt.contains(host, ":", false);
        int longestRunOffset = -1;
        String noResult = null;
        // Any ':' marks an IPv6 literal, bracketed or bare; if it fails to parse the result is
        // null, with no fallback to name handling.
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
                // Scans two-byte groups for zero runs; a run qualifies at 4 bytes (two groups),
                // and ties keep the earlier run because of the strict '>'. A single zero group is
                // printed as '0', not compressed.
                for (int runStart = 0; runStart < address.length; runStart = runEnd + 2) {
                    for (runEnd = runStart; runEnd < 16 && address[runEnd] == 0 && address[runEnd + 1] == 0; runEnd += 2) {}
                    int runLength = runEnd - runStart;
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart;
                        longestRunLength = runLength;
                    }
                }
                Buffer sink = new Buffer();
                // For 2001:db8:0:0:1:0:0:1 the runs at bytes 4 and 10 are both 4 long, so offset 4
                // wins: '2001', ':db8', ':' for the run, then ':1', ':0', ':0', ':1' give
                // 2001:db8::1:0:0:1.
                while (index < address.length) {
                    if (index == longestRunOffset) {
                        sink.writeByte(58);
                        index += longestRunLength;
                        // A run reaching the last byte needs a second ':' so the text ends in
                        // '::'; sixteen zero bytes print as '::'.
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
                    // okio writes the group as lower-case hex without leading zeros, so 0x0db8
                    // prints as db8.
                    sink.writeHexadecimalUnsignedLong((high & 0xff) << 8 | address[index + 1] & 0xff);
                    index += 2;
                }
                return sink.readUtf8();
            }
            if (address.length != 4) {
                throw new AssertionError("Invalid IPv6 address: '" + host + "'");
            }
            return inetAddress.getHostAddress();
        }
        try {
            // IDN.toASCII turns non-ASCII labels into their xn-- form and throws
            // IllegalArgumentException for names it cannot convert, caught below.
            String ascii = IDN.toASCII(host);
            Intrinsics.checkNotNullExpressionValue(ascii, "toASCII(host)");
            Locale locale = Locale.US;
            Intrinsics.checkNotNullExpressionValue(locale, "US");
            // Locale.US keeps lower-casing independent of the device locale.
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
                // Control characters, DEL and above, and space plus the listed separators all
                // reject the host; 'Example.COM' passes as 'example.com'.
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

    public static final Resource toErrorResource(Throwable th, Context context) {
        return throwableToError(th, context);
    }

    public static final Resource throwableToError(Throwable th, Context context) {
        // Every throwable, whatever its type, maps to the same connection-error message; it is
        // logged first so the cause survives only in the log.
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        // A Timber tag applies only to the next log call, so it has to be set right before e().
        logger.tag("Throwable.toError");
        logger.e(th);
        String string = context.getResources()
                .getString(com.evsanor.kioskoymas.android.hc.R.string.error_connection);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.error_connection)");
        return new Resource.ErrorState<>(string, true, null, 12);
    }

    public static final Resource throwableToErrorWithResources(Throwable th, ResourceReader resourceReader) {
        // Gives the same result as throwableToError for callers holding a ResourceReader instead
        // of a Context.
        Intrinsics.checkNotNullParameter(th, "<this>");
        Intrinsics.checkNotNullParameter(resourceReader, "resourcesManager");
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("Throwable.toError");
        logger.e(th);
        return new Resource.ErrorState<>(
                resourceReader.getStringResource(com.evsanor.kioskoymas.android.hc.R.string.error_connection),
                true, null, 12);
    }

    public String getEnvironmentValue(String name) {
        // Null when the variable is not set.
        return System.getenv().get(name);
    }

    /**
     * The cast to T is unchecked and erased, so any throwable, checked or not, is thrown as it is.
     * Callers see T inferred as RuntimeException, and the RuntimeException return type lets them
     * write 'throw' so the compiler treats that path as ended.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
