package app.devicemanagement

import account.AccountDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R
import java.text.DateFormat

/**
 * The list of the account's devices: each row shows the device's name and when it was last
 * active ("this device" for the current one); tapping another device hands it to followCallback.
 */
class NewspaperListListener : ListAdapter<AccountDevice, NewspaperListListener.DeviceHolder>(DIFF) {

    var followCallback: ((AccountDevice) -> Unit)? = null

    class DeviceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.device_name)
        val details: TextView = view.findViewById<TextView>(R.id.device_details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHolder =
        DeviceHolder(LayoutInflater.from(parent.context).inflate(R.layout.device_management_item, parent, false))

    override fun onBindViewHolder(holder: DeviceHolder, position: Int) {
        val device = getItem(position)
        holder.name.text = device.clientName
        holder.details.text = when {
            device.isCurrentDevice -> holder.itemView.context.getString(R.string.device_current)
            device.lastActiveAt != null -> holder.itemView.context.getString(R.string.device_last_active,
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(device.lastActiveAt))
            else -> ""
        }
        holder.itemView.isEnabled = !device.isCurrentDevice
        holder.itemView.setOnClickListener { if (!device.isCurrentDevice) followCallback?.invoke(device) }
    }

    /** Lists handed on by a collector of the devices (any other items are not devices and are left out). */
    fun onNewspapersLoaded(items: List<*>) {
        submitList(items.filterIsInstance<AccountDevice>())
    }

    companion object {
        val DIFF = object : DiffUtil.ItemCallback<AccountDevice>() {
            override fun areItemsTheSame(oldItem: AccountDevice, newItem: AccountDevice) = oldItem.activationNumber == newItem.activationNumber
            override fun areContentsTheSame(oldItem: AccountDevice, newItem: AccountDevice) = oldItem == newItem
        }
    }
}
