package app.ralraro

import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.view.SearchView
import ui.textview.TextViewDialog

/**
 * The search box's advanced search dialog: made on the first use of the advanced search row and
 * kept with the search box (in its view tags) for the later ones.
 */
var SearchView.advSearchDialog: TextViewDialog?
    get() = getTag(R.id.adv_search_dialog) as TextViewDialog?
    set(value) = setTag(R.id.adv_search_dialog, value)
