package com.evsanor.pressreader.android.publications.model

import app.sorting.SortingOptions

/** A publication search as typed: the text and the order the results are asked in. */
data class PublicationsSearchQuery(val text: String, val sorting: SortingOptions.SortOrder)
