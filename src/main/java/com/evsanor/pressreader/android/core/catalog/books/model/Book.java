package com.evsanor.pressreader.android.core.catalog.books.model;

import app.core.NewspaperInfo2;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A book of the books catalog (v1/books/...), as the books API sends it. It stands in the lists
 * and thumbnails beside the publications, so it answers the same item questions they do.
 */
public class Book implements NewspaperInfo2, Serializable {
    public String id;
    public String cid;
    public String title;
    public String subtitle;
    public String description;
    public List<String> authors;
    public String publisher;
    public String language;
    public Date publicationDate;
    public String isbn;
    /** The product reference used to find the book's purchase products. */
    public String prn;
    public String coverUrl;
    public Integer pageCount;
    public List<Integer> categories;
    public Boolean isFree;
    /** The book's readable content; its id asks for the content license. */
    public BookContent content;
    /** The content kept for reading offline, when it differs from content. */
    public BookContent localContent;
    public String state;

    public Book() {
    }

    /** Kotlin's default-argument form: a set bit of mask leaves that argument unset. */
    public Book(String id, String cid, String title, String subtitle, String description, List<String> authors,
                String publisher, String language, Date publicationDate, String isbn, String prn, String coverUrl,
                Integer pageCount, List<Integer> categories, Boolean isFree, BookContent content,
                BookContent localContent, String state, int mask, DefaultConstructorMarker marker) {
        this.id = id;
        this.cid = cid;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.authors = authors;
        this.publisher = publisher;
        this.language = language;
        this.publicationDate = publicationDate;
        this.isbn = isbn;
        this.prn = prn;
        this.coverUrl = coverUrl;
        this.pageCount = pageCount;
        this.categories = categories;
        this.isFree = isFree;
        this.content = content;
        this.localContent = localContent;
        this.state = state;
    }

    /** The key of the book's library item, like "doc_id_" + cid for documents. */
    public String getIssueKey() {
        return id == null ? null : "book_id_" + id;
    }

    public String getItemKey() {
        return getIssueKey();
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public Date getIssueDate() {
        return publicationDate;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isFree() {
        return Boolean.TRUE.equals(isFree);
    }

    @Override
    public boolean getEnableSmart() {
        return false;
    }

    @Override
    public String getExpungeVersion() {
        return null;
    }

    @Override
    public int getIssueVersion() {
        return 0;
    }

    @Override
    public String getPreviewUrl() {
        return coverUrl;
    }

    @Override
    public String getSchedule() {
        return null;
    }

    @Override
    public String getServiceName() {
        return null;
    }

    @Override
    public boolean hasSupplements() {
        return false;
    }

    @Override
    public boolean isRadioSupported() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Book)) return false;
        Book other = (Book) o;
        return Objects.equals(id, other.id) && Objects.equals(cid, other.cid) && Objects.equals(title, other.title)
                && Objects.equals(coverUrl, other.coverUrl) && Objects.equals(content, other.content)
                && Objects.equals(localContent, other.localContent) && Objects.equals(state, other.state);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, cid, title, coverUrl, content, localContent, state);
    }

    /** A content entry of a book: its id and format. */
    public static class BookContent implements Serializable {
        public String id;
        public String format;

        @Override
        public boolean equals(Object o) {
            return o instanceof BookContent && Objects.equals(id, ((BookContent) o).id)
                    && Objects.equals(format, ((BookContent) o).format);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, format);
        }
    }
}
