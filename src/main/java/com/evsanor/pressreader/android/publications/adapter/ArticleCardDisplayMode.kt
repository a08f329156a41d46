package com.evsanor.pressreader.android.publications.adapter

/** How an article card of the search results is drawn: full, or compact (phones). */
enum class ArticleCardDisplayMode { Normal, Compact }
