package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.evsanor.kioskoymas.android.hc.R

/**
 * The list of settings sections beside the settings on tablets. A tap selects the section and
 * asks the listener to open it (sections are numbered from 1, as SettingsFragment.sectionIds).
 */
class SettingsMenuFragment : Fragment() {
    interface Listener {
        fun openSection(section: Int)
    }

    var listener: Listener? = null
    var selectedIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val names = resources.getStringArray(R.array.settings_sections)
        val ids = SettingsFragment.sectionIds
        val list = ListView(inflater.context)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_activated_1, ids.map { names[it - 1] })
        list.setItemChecked(selectedIndex, true)
        list.setOnItemClickListener { _, _, position, _ ->
            selectedIndex = position
            listener?.openSection(ids[position])
        }
        return list
    }
}
