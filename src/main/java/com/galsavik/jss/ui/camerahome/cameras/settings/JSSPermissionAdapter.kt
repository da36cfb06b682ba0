/*
 * Shows each key of a map from names to string lists as one row, and opens a detail screen when a
 * row is tapped. Each row's key and list are taken by position from key and value arrays rebuilt
 * from the map, so they stay paired by the map's iteration order. When binding a row, a "+91"
 * number may be shown as a contact name instead. Tapping a row puts JSSGrantAccessMainFragment in
 * relativeMain with the row's key, its list and whether the key is an email address, and adds a
 * back-stack entry.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galsavik.jss.R
import com.galsavik.jss.uitls.JssUtils

class JSSPermissionAdapter(
    private val context: JSSGrantAccessListFragment,
    private val grantAccessList: HashMap<String, ArrayList<String>>,
    val isPermissionGiven: Boolean
) : RecyclerView.Adapter<JSSPermissionAdapter.ViewHolder>() {
    private val mContext = context

    override fun getItemCount(): Int = grantAccessList.size


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvPermissionName.text = grantAccessList.keys.toTypedArray()[position]
        // Phone numbers are shown with the matching contact name when contacts may be read
        if (grantAccessList.keys.toTypedArray()[position].startsWith("+91") && isPermissionGiven) {
            if (JssUtils.getContactName(
                    grantAccessList.keys.toTypedArray()[position],
                    holder.tvPermissionName.context
                ).isNotEmpty()
            ) {
                holder.tvPermissionName.text =
                    JssUtils.getContactName(
                        grantAccessList.keys.toTypedArray()[position],
                        holder.tvPermissionName.context
                    )
            }
        }

        holder.itemView.setOnClickListener {
            val isRegisteredEmail =
                Patterns.EMAIL_ADDRESS.matcher(grantAccessList.keys.toTypedArray()[position])
                    .matches()
            // If fragmentManager is null, the safe calls skip the whole transaction and the tap
            // does nothing.
            mContext.fragmentManager?.beginTransaction()?.replace(
                R.id.relativeMain, JSSGrantAccessMainFragment(
                    grantAccessList.keys.toTypedArray()[position],
                    grantAccessList.values.toTypedArray()[position],
                    isRegisteredEmail

                ), "JSSGrantAccessMainFragment"
            )?.addToBackStack(null)?.commit()

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val viewItem: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.jss_permission_listview_item, parent, false)

        return ViewHolder(viewItem)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPermissionName: TextView = view.findViewById(R.id.tvPermissionName)
    }
}
