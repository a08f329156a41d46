/*
 * Holds one catalog document as immutable data nested as document, formats, pages, elements and
 * areas, with a thumbnail beside the formats. Every field is set once in a constructor and read
 * back through getters. Only getId does work: it turns a whole-valued number into an Integer, so
 * ids compare alike whatever numeric type the parser produced. Lists are stored as given, not
 * copied.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.List;

/**
 * A document (a PDF-like publication item) as the catalog lists it: its formats hold the pages,
 * each page its size and its elements (hyperlinks with their areas). Stored as JSON by Moshi.
 */
public class Document {
    /**
     * Typed Object because the id may be a number or a text; read it through getId to get the
     * normalised form.
     */
    private final Object id;
    private final String title;
    private final String language;
    private final String readingDirection;
    private final String ownerId;
    private final Thumbnail thumbnail;
    private final List<Format> formats;

    public Document(Object id, String title, String language, String readingDirection, String ownerId,
                    Thumbnail thumbnail, List<Format> formats) {
        this.id = id;
        this.title = title;
        this.language = language;
        this.readingDirection = readingDirection;
        this.ownerId = ownerId;
        this.thumbnail = thumbnail;
        this.formats = formats;
    }

    /** The catalog's id: a number, or a text id. JSON numbers read back as whole numbers. */
    public Object getId() {
        // A Number whose double value equals its int value becomes an Integer, so 42.0 gives 42
        // while 2.5 stays a Double. A value beyond int range, such as 3e9, truncates to a
        // different int, fails the test and is returned unchanged. Strings and null skip the test
        // and come back as stored.
        if (id instanceof Number && ((Number) id).doubleValue() == ((Number) id).intValue()) {
            return ((Number) id).intValue();
        }
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLanguage() {
        return language;
    }

    /** "RTL" for right-to-left documents. */
    public String getReadingDirection() {
        return readingDirection;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public List<Format> getFormats() {
        return formats;
    }

    public static class Thumbnail {
        private final String imageId;
        /**
         * Boxed Integer, so a thumbnail without a size can hold null here; unboxing a null getter
         * result into int throws NullPointerException.
         */
        private final Integer width;
        private final Integer height;

        public Thumbnail(String imageId, Integer width, Integer height) {
            this.imageId = imageId;
            this.width = width;
            this.height = height;
        }

        public Integer getWidth() {
            return width;
        }

        public Integer getHeight() {
            return height;
        }

        public String getImageId() {
            return imageId;
        }
    }

    public static class Format {
        private final String contentId;
        private final List<Page> pages;

        public Format(String contentId, List<Page> pages) {
            this.contentId = contentId;
            this.pages = pages;
        }

        public String getContentId() {
            return contentId;
        }

        public List<Page> getPages() {
            return pages;
        }

        public static class Page {
            private final int pageNumber;
            private final int width;
            private final int height;
            private final List<Element> elements;

            public Page(int pageNumber, int width, int height, List<Element> elements) {
                this.pageNumber = pageNumber;
                this.width = width;
                this.height = height;
                this.elements = elements;
            }

            public int getPageNumber() {
                return pageNumber;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            public List<Element> getElements() {
                return elements;
            }
        }

        /**
         * areas is a list, so one element can cover several rectangles on its page.
         */
        public static class Element {
            private final String type;
            private final String url;
            private final List<Area> areas;

            public Element(String type, String url, List<Area> areas) {
                this.type = type;
                this.url = url;
                this.areas = areas;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public List<Area> getAreas() {
                return areas;
            }
        }

        public static class Area {
            private final float x;
            private final float y;
            private final float width;
            private final float height;

            public Area(float x, float y, float width, float height) {
                this.x = x;
                this.y = y;
                this.width = width;
                this.height = height;
            }

            public float getX() {
                return x;
            }

            public float getY() {
                return y;
            }

            public float getWidth() {
                return width;
            }

            public float getHeight() {
                return height;
            }
        }
    }
}
