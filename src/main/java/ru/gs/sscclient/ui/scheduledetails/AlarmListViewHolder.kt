/*
 * Binds one start-time row: the Time item and the shared ScheduleDetailViewModel go into the
 * data-binding layout, and the row's switch and delete button send user actions to that view
 * model. A switch change is sent only when it differs from the item's stored state and a network
 * connection exists. Otherwise the switch is flipped back and a toast message event is posted.
 */
package ru.gs.sscclient.ui.scheduledetails

import android.widget.CompoundButton
import android.widget.ImageButton
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import ru.gs.sscclient.R
import ru.gs.sscclient.arch.remote.schedules.Time
import ru.gs.sscclient.databinding.StartTimeItemBinding
import ru.gs.sscclinet.shared.result.Event
import timber.log.Timber

class AlarmListViewHolder(
    private val startTimeItemBinding: StartTimeItemBinding,
    private val scheduleDetailViewModel: ScheduleDetailViewModel,
    private val lifecycleOwner: LifecycleOwner
) :
    RecyclerView.ViewHolder(startTimeItemBinding.root) {
    private val deleteBtn: ImageButton = startTimeItemBinding.startTimeDeleteButton
    private val alarmActiveSwitch: SwitchMaterial = startTimeItemBinding.startTimeSwitch

    /**
     * Holders are reused for other rows, so each bind replaces both listeners; a listener set
     * earlier is not left acting on an old item.
     */
    fun bind(item: Time) {
        startTimeItemBinding.time = item
        startTimeItemBinding.viewModel = scheduleDetailViewModel
        startTimeItemBinding.lifecycleOwner = lifecycleOwner

        alarmActiveSwitch.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if(isChecked == item.on) {
                return@setOnCheckedChangeListener
            }
            if(scheduleDetailViewModel.networkUtils.hasNetworkConnection()){
                // adapterPosition is read when the switch changes, not when the row was bound, so
                // it reflects the row's position at that moment.
                scheduleDetailViewModel.toggleEnableStartTime(isChecked, adapterPosition)
            } else {
                Timber.d("No network connection, ignoring delete click.")
                scheduleDetailViewModel.mToastMessage.postValue(Event(R.string.connect_to_internet_and_try_again))
                // Flipping back fires this listener again with the opposite value, which equals
                // item.on, so the check above returns early and no second message is posted.
                buttonView.isChecked = !isChecked
            }

        }
        deleteBtn.setOnClickListener { scheduleDetailViewModel.deleteStartTime(item) }

        startTimeItemBinding.executePendingBindings()

    }
}
