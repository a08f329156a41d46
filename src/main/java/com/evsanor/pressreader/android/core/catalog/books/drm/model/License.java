package com.evsanor.pressreader.android.core.catalog.books.drm.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** A book content license (v1/content/{id}/license): the content it opens, its period and the files to fetch. */
public class License implements Serializable {
    public String id;
    public String contentId;
    public Period period;
    public List<String> links;

    /** The time the license is valid for; a null end counts as expired. */
    public static class Period implements Serializable {
        public Date startDate;
        public Date endDate;
    }
}
