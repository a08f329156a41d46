package com.evsanor.pressreader.android.core.catalog.books.model;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A books category as the search aggregates give it: id, name (shown as title), code and book count. */
public class BookCategory implements Serializable {
    public Integer id;
    public String name;
    public String title;
    public String code;
    public Integer count;
    public Boolean selected;

    public BookCategory(Integer id, String name, String code, Integer count, Boolean selected) {
        this.id = id;
        this.name = name;
        this.title = name;
        this.code = code;
        this.count = count;
        this.selected = selected;
    }

    /** Kotlin's default-argument form: a set bit of mask leaves that argument unset. */
    public BookCategory(Integer id, String name, String code, Integer count, Boolean selected, int mask,
                        DefaultConstructorMarker marker) {
        this(id, name, code, count, (mask & 16) != 0 ? Boolean.FALSE : selected);
    }
}
