/*
 * Represents a link as a value: a type, a raw target and the rectangles it covers. The web form of
 * the target is worked out once, on first use, through a Kotlin lazy delegate, and getValue picks
 * between that and the raw target by type. equals, hashCode and toString all use the same three
 * fields, so equal links hash alike. ParseState pairs an android.sax Element with a list for
 * gathering items.
 */
package app.issue;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import android.sax.Element;

import java.util.ArrayList;
import java.util.List;

public final class Link {
    public final String type;
    public final String target;
    public final List<LayoutRect> rects;
    public final Lazy url$delegate;

    /**
     * Pairs a non-null Element with a new empty list; the list is untyped, so callers decide what
     * goes in it.
     */
    public static final class ParseState {
        public final Element element;
        public final ArrayList items;

        public ParseState(Element element) {
            Intrinsics.checkNotNullParameter(element, "element");
            this.element = element;
            this.items = new ArrayList();
        }
    }

    public Link(String type, String target, List<? extends LayoutRect> rects) {
        super();
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(target, "_target");
        this.type = type;
        this.target = target;
        // The list is stored as passed, not copied, so later changes by the caller show in this
        // link and in its equality.
        this.rects = (List<LayoutRect>) rects;
        // Lazily prefixes "http://" unless the target already starts with a web, mail or phone scheme
        final class UrlInitializer extends Lambda implements Function0 {

            UrlInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return StringsKt.startsWith(Link.this.target, "http", false) || StringsKt.startsWith(Link.this.target, "mailto:", false) || StringsKt.startsWith(Link.this.target, "tel:", false) ? Link.this.target : "http://" + Link.this.target;
            }
        }

        // Kotlin's lazy runs the initializer at most once and reuses its result on later getUrl
        // calls.
        this.url$delegate = (Lazy) LazyKt.lazy(new UrlInitializer());
    }

    @Override
    public String toString() {
        return "Link(type=" + this.type + ", _target=" + this.target + ", rects=" + this.rects + ")";
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, as (type*31 + target)*31 + rects.
        int result = ((this.type.hashCode()) * 31 + this.target.hashCode()) * 31;
        return result + this.rects.hashCode();

    }

    public final String getUrl() {
        return (String) this.url$delegate.getValue();

    }

    /** What the link opens: the web address for a Url link, else the target as given (a page number, phone, mail). */
    public final String getValue() {
        // The type test ignores case, so "URL" and "url" also give the web address.
        return "Url".equalsIgnoreCase(type) ? getUrl() : target;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance gives true and a non-Link gives false; otherwise type, target and
        // rects must all match, and rects compare as lists, so order matters.
        Link x;
        if (this != other) {
            if (other instanceof Link) {
                x = (Link) other;
                if (!Intrinsics.areEqual(this.type, x.type)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.target, x.target)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.rects, x.rects)) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
        return true;
    }
}
