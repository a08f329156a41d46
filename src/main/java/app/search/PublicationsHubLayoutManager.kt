package app.search

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The hub's sections, one under the other. */
class PublicationsHubLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false)
