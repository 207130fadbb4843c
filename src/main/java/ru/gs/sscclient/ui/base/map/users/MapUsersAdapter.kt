/*
 * Shows map users in a list grouped under one divider per rule of the view model's user list
 * style, and refreshes each user row's elapsed-time text once a minute. submitUsersList builds the
 * mixed list of UserDivider and MapMobileUser items on a background queue, then hands it to
 * ListAdapter on the UI handler. While the RecyclerView is in a window, a Timer posts to the main
 * thread every minute and updates every holder recorded in usersViewHolders. onBindViewHolder
 * records those holders, and leaving the window or detaching the adapter stops the timer.
 */
package ru.gs.sscclient.ui.base.map.users

import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Timer
import java.util.TimerTask
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.ItemMapUserBinding
import ru.gs.sscclient.databinding.ItemUsersDividerBinding
import ru.gs.sscclient.ui.base.map.MapViewModel
import ru.gs.sscclient.utils.DateFormatter
import ru.gs.sscclient.utils.ThreadUtilities

class MapUsersAdapter(private val viewModelDelegate: MapViewModel) :
    ListAdapter<Any, RecyclerView.ViewHolder>(LayerCheckableAndGroupDiff) {

    companion object {
        @Suppress("PrivatePropertyName")
        private val VIEW_TYPE_DIVIDER = R.layout.item_users_divider
        @Suppress("PrivatePropertyName")
        private val VIEW_TYPE_USER = R.layout.item_map_user
    }

    /**
     * Null while no timer runs; each start replaces it.
     */
    private var timer: Timer? = null

    // The list's view is dropped with its screen without the adapter being detached, so the timer
    // follows the list's window: it stops when the list leaves the window and starts again when it
    // comes back.
    private val windowAttachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            startTimer()
        }

        override fun onViewDetachedFromWindow(v: View) {
            stopTimer()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnAttachStateChangeListener(windowAttachListener)
        // If the list is already in a window, no attach callback comes for that attach, so the
        // timer is started here.
        if (recyclerView.isAttachedToWindow) startTimer()
    }

    private fun startTimer() {
        // Update time past every minute
        this.timer?.cancel()
        val timer = Timer()
        this.timer = timer
        // First run after 60,000 ms, then every 60,000 ms, on the Timer's own thread, so the row
        // updates are posted to the UI thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                Handler(Looper.getMainLooper()).post {
                    ThreadUtilities.uiHandler.post {
                        // Same lock as onBindViewHolder, which adds to this list.
                        synchronized(usersViewHolders) {
                            for (viewHolder in usersViewHolders) {
                                viewHolder.updateTimePast()
                            }
                        }
                    }
                }
            }
        }, 60_000, 60_000)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removing the listener keeps a later window attach from restarting the timer for an
        // adapter the list no longer uses.
        recyclerView.removeOnAttachStateChangeListener(windowAttachListener)
        stopTimer()
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * A holder is added on its first bind and never removed, so a recycled holder stays here and
     * is updated with whatever user it was last bound to.
     */
    private val usersViewHolders = mutableListOf<UserItemViewHolder>()

    private class SubmitUsersListCallback(private val mapUsersAdapter: MapUsersAdapter) : ((List<Any>) -> Unit) {

        override fun invoke(usersList: List<Any>) {
            mapUsersAdapter.submitList(usersList)
        }

    }

    fun submitUsersList(list: List<MapMobileUser>) {
        insertGroups(list, SubmitUsersListCallback(this))
    }

    private fun insertGroups(users: List<MapMobileUser>, completion: ((List<Any>) -> Unit)) {
        // On an empty style, this returns without calling completion, so the shown list stays as
        // it was.
        ThreadUtilities.generalQueue.postRunnable {
            val style = viewModelDelegate.userListStyle.value ?: return@postRunnable
            val rules = style.rules

            val result = ArrayList<Any>()

            for (rule in rules) {
                // Users with no rule, or with a label matching no rule, are left out. With rules
                // A, B and users [a1, b1, a2], the result is [Div(A, 2), a1, a2, Div(B, 1), b1]; a
                // rule with no users still gets a divider with count 0.
                val rulesUsers = users.filter { it.rule?.label == rule.label }
                result.add(UserDivider(rule, false, rulesUsers.size))
                // Inserting at result.size appends, keeping each group in input order.
                result.addAll(result.size, rulesUsers)
            }

            ThreadUtilities.uiHandler.post { completion(result) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any item other than a user or divider throws.
        return when (getItem(position)) {
            is MapMobileUser -> VIEW_TYPE_USER
            is UserDivider -> VIEW_TYPE_DIVIDER
            else -> throw IllegalArgumentException("Unknown item type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_USER -> createUserItemViewHolder(parent)
            VIEW_TYPE_DIVIDER -> createActiveHeaderViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown item type")
        }
    }

    private fun createUserItemViewHolder(parent: ViewGroup): UserItemViewHolder {
        val binding = ItemMapUserBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        binding.viewModel = viewModelDelegate

        return UserItemViewHolder(binding)
    }

    private fun createActiveHeaderViewHolder(parent: ViewGroup): ActiveUsersDividerViewHolder {
        val binding = ItemUsersDividerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Throws ClassCastException if the view model does not also implement
        // MapUsersViewModelDelegate.
        binding.viewModel = viewModelDelegate as MapUsersViewModelDelegate

        return ActiveUsersDividerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserItemViewHolder) {
            synchronized(usersViewHolders) {
                // The contains check keeps a rebound holder from being added twice.
                if (!usersViewHolders.contains(holder)) {
                    usersViewHolders.add(holder)
                }
            }
            val data = getItem(position) as MapMobileUser
            holder.bind(data)
        } else if (holder is ActiveUsersDividerViewHolder) {
            val data = getItem(position) as UserDivider
            holder.bind(data)
        }
    }

    class UserItemViewHolder(val binding: ItemMapUserBinding) :
        RecyclerView.ViewHolder(binding.root) {

        internal fun bind(item: MapMobileUser) {
            binding.user = item
            // Applies the binding at once, so a recycled row never shows its previous user.
            binding.executePendingBindings()
        }

        fun updateTimePast() {
            // A holder that has not been bound yet has no user and is skipped.
            val user = binding.user ?: return
            binding.pastTimeTextView.text = DateFormatter.getRelativeDateTime(user.userLocation.date,
                DateUtils.HOUR_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_ALL)
        }
    }

    class ActiveUsersDividerViewHolder(val binding: ItemUsersDividerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        internal fun bind(item: UserDivider) {
            binding.divider = item
            binding.executePendingBindings()
        }
    }
}
