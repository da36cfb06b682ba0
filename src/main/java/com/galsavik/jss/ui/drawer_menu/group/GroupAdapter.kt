/*
 * Binds GroupDirectory entries to item_group rows. An entry with a Folder in item shows the
 * folder's name and a count of its subfolders and cameras. An entry with no item and an id of
 * "showId" or "hideId" shows as a show-more or hide toggle row. Tapping a folder row updates the
 * NavigationDrawerActivity header, menu icon and path, and passes the list and the row's index to
 * the subclass through updateView. Tapping a toggle row asks GroupFragment to rebuild the list
 * with updateGroupAdapter. update replaces the list and recomputes totalFolderHidden, which fills
 * in the "show more" label.
 */
package com.galsavik.jss.ui.drawer_menu.group

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zentarix.sdk.network.data.v5.Folder
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.ui.drawer_menu.group.model.GroupDirectory
import com.galsavik.jss.uitls.AppLog

import java.util.concurrent.CopyOnWriteArrayList

/**
 * RecyclerView Adapter to displays list of groups and all of its camera counts.
 *
 * [groupFragment] : Reference of [GroupFragment] to update along with the adapter.
 * [totalArraySize] : Total number of groups, used to compute the hidden count.
 */
abstract class GroupAdapter(
    private val con: Activity?,
    private val groupFragment: GroupFragment,
    private val totalArraySize: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //FOR SHOW MORE AND HIDE FEATURE
    var listIterator: CopyOnWriteArrayList<GroupDirectory> = CopyOnWriteArrayList()
    /**
     * Set only by update, as totalArraySize minus the size of the new list. For example, 12 groups
     * with 5 shown gives 7. updateData leaves it unchanged.
     */
    var totalFolderHidden: Int = 0

    /**
     * Every visibility is reset because a recycled row may last have been bound as a toggle row,
     * which hides these views.
     */
    private fun inflateView(viewHolder: ViewHolder, folder: Folder, index: Int) {
        viewHolder.apply {
            ivShowMore.visibility = View.GONE
            iv_dots.visibility = View.VISIBLE
            groupName.visibility = View.VISIBLE
            tvShowMore.visibility = View.GONE
            tv_item_dsc.visibility = View.VISIBLE
            iv_icon.visibility = View.VISIBLE

            // Any folder named "root", in any letter case, shows the ungrouped-cameras string.
            // name, subfolderIds and cameraIds must be non-null, or the !! operators throw.
            groupName?.text = if (folder.name!!.equals("root", true))
                con?.getString(R.string.jss_str_ungrouped_cameras)
            else folder.name

            // For example, 2 subfolders and 1 camera give "2 <groups> <and> 1 <camera>", and 0 of
            // each gives only the empty-group label.
            var description = StringBuilder()
            val childFolder = folder.subfolderIds!!.size
            val childCameras = folder.cameraIds!!.size

            // Each count is appended before its label is chosen. The singular label is used only
            // when the count is exactly 1.
            if (childFolder > 0) {
                val lableGroups = if (folder.subfolderIds!!.size == 1) {
                    description.append(folder.subfolderIds!!.size)
                    con?.getString(R.string.menu_group)
                } else {
                    description.append(folder.subfolderIds!!.size)
                    con?.getString(R.string.menu_groups)
                }
                description.append(" ").append(lableGroups)
            }

            if (childCameras > 0) {
                // The "and" separator is added only when subfolder text came first, so a folder
                // with only cameras starts with its camera count.
                if (folder.subfolderIds!!.isNotEmpty()) {
                    description.append(" ${con?.getString(R.string.label_and)} ")
                }

                val labelCameras = if (folder.cameraIds!!.size == 1) {
                    description.append(folder.cameraIds!!.size)
                    con?.getString(R.string.menu_camera)
                } else {
                    description.append(folder.cameraIds!!.size)
                    con?.getString(R.string.menu_cameras)
                }
                description.append(" ").append(labelCameras)
            }

            if (childFolder <= 0 && childCameras <= 0) {
                description.append(con?.getString(R.string.label_empty_group))
            }

            tv_item_dsc?.text = description

            // con must be a NavigationDrawerActivity here, or the cast throws. makePath runs last,
            // after updateView, so it reads the stacks as the subclass left them.
            linearItem?.setOnClickListener {
                con as NavigationDrawerActivity
                // index is fixed at bind time, but listIterator is read at click time, so it must
                // still hold that index when the row is tapped.
                con.updateHeader(listIterator[index].name)
                con.changeMenuIcon()
                updateView(listIterator, index)

                // The home icon is looked up in the activity, not in the row, and its click calls
                // handleGroupPopup(false).
                groupFragment.imgJioHomeIcon = con.findViewById<ImageView>(R.id.jiohome_icon)!!
                groupFragment.imgJioHomeIcon.visibility = View.VISIBLE
                groupFragment.imgJioHomeIcon.setOnClickListener { con.handleGroupPopup(false) }
                con.updatePath(makePath())
            }

            // The dots open the group popup with true and the tapped group's name.
            iv_dots.setOnClickListener {
                (con as NavigationDrawerActivity).handleGroupPopup(true, listIterator[index].name)
            }
        }
    }

    /**
     * Path prefix is "Shared/" or "Owned/". While titleStack holds two entries or fewer, only the
     * prefix is used; otherwise pathStack is joined, e.g. [A, B] gives "Owned/A/B/".
     */
    private fun makePath(): String {
        val path = when {
            NavigationDrawerActivity.titleStack.size <= 2 -> {
                "${if (NavigationDrawerActivity.shared) "Shared/" else "Owned/"}"
            }

            else -> {
                "${if (NavigationDrawerActivity.shared) "Shared/" else "Owned/"}" +
                        "${NavigationDrawerActivity.pathStack.joinToString(separator = "/")}/"
            }
        }
        return path
    }

    override fun getItemCount(): Int {
        return listIterator.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * A non-null item means a folder row. A null item is drawn as a toggle row only if its id
     * matches. Other null-item entries keep whatever views the recycled row had.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            listIterator[position].item.let { folder ->
                folder?.run { inflateView(holder, folder, position) } ?: kotlin.run {

                    if (listIterator[position].id == "showId" || listIterator[position].id == "hideId") {
                        holder.apply {
                            ivShowMore.visibility = View.VISIBLE
                            iv_dots.visibility = View.GONE
                            tvShowMore.visibility = View.VISIBLE
                            iv_icon.visibility = View.INVISIBLE
                            groupName.visibility = View.GONE
                            tv_item_dsc.visibility = View.GONE

                            val isShow = (listIterator[position].id == "showId")
                            if (isShow) {
                                // The show label is formatted with the hidden count, for example
                                // 7. The hide label is the entry's own name, with the arrow turned
                                // 180 degrees.
                                tvShowMore.text =
                                    con?.getString(R.string.str_show_more, totalFolderHidden.toString())
                                tvShowMore.setTextColor(
                                    con?.resources!!.getColor(R.color.jss_green)
                                )
                                ivShowMore.setImageResource(R.drawable.ic_down_arrow_green)
                                ivShowMore.rotation = 0f

                            } else if (listIterator[position].id == "hideId") {
                                iv_dots.rotation = AppLog.ROTATION_180.toFloat()
                                tvShowMore.text = listIterator[position].name
                                tvShowMore.setTextColor(
                                    con?.resources!!.getColor(R.color.jss_green)
                                )
                                ivShowMore.setImageResource(R.drawable.ic_down_arrow_green)
                                ivShowMore.rotation = 180f
                            }
                        }
                    }

                    // The unformatted show-more or hide string, along with the entry's isOwner
                    // flag, is passed to updateGroupAdapter as the action. The label is then
                    // swapped at once. Any exception is printed and swallowed.
                    holder.itemView.setOnClickListener {
                        try {
                            if (listIterator[position].id == "showId") {
                                groupFragment.updateGroupAdapter(
                                    con?.resources?.getString(R.string.str_show_more),
                                    listIterator[position].isOwner
                                )
                                holder.tvShowMore.text =
                                        con?.resources?.getString(R.string.str_hide)
                            } else if (listIterator[position].id == "hideId") {
                                groupFragment.updateGroupAdapter(
                                    con?.resources?.getString(R.string.str_hide),
                                    listIterator[position].isOwner
                                )
                                holder.tvShowMore.text =
                                    con?.getString(R.string.str_show_more, totalFolderHidden.toString())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(con).inflate(R.layout.item_group, parent, false)
        return ViewHolder(view)
    }

    /**
     * The hidden count is recomputed from the new list before the observers are notified.
     */
    fun update(items: CopyOnWriteArrayList<GroupDirectory>) {
        this.listIterator = items
        totalFolderHidden = totalArraySize - items.size
        notifyDataSetChanged()
        notifyItemRangeChanged(0, listIterator.size)
    }

    /**
     * Replaces the list without touching totalFolderHidden. A null argument throws.
     */
    fun updateData(listIterator: CopyOnWriteArrayList<GroupDirectory>?) {
        this.listIterator = listIterator!!
        notifyDataSetChanged()
    }

    /**
     * Looks up each view by id once per inflated row, so binding does not search the layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val groupName = view.findViewById<TextView>(R.id.tv_grp_name)
        val tv_item_dsc = view.findViewById<TextView>(R.id.tv_item_dsc)
        val tvShowMore = view.findViewById<TextView>(R.id.tv_show_more)
        val linearItem = view.findViewById<RelativeLayout>(R.id.item_recyclerview_group)
        val iv_dots: ImageView = view.findViewById(R.id.iv_3dots)
        val ivShowMore: ImageView = view.findViewById(R.id.iv_show_more)
        val iv_icon: ImageView = view.findViewById(R.id.iv_icon)
    }

    /**
     * Subclass hook, called from a folder row's click with the current list and the tapped row's
     * index.
     */
    abstract fun updateView(groups: CopyOnWriteArrayList<GroupDirectory>, position: Int)
}
