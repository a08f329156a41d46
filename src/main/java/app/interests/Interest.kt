package app.interests

/** A topic the reader can follow in search results (name, short description, id). */
data class Interest(val id: String, val name: String, val description: String? = null)
