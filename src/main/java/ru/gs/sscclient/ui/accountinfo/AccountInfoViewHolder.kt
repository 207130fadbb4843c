/*
 * Holds the row views of the account-info list. Each subclass keeps the generated binding of one
 * row layout and passes its root view up. The adapter can then create the right holder per view
 * type and fill it through the typed binding. The class is sealed, so a when over a holder covers
 * every kind without an else branch.
 */
package ru.gs.sscclient.ui.accountinfo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.gs.sscclient.databinding.ItemAccountInfoAvatarBinding
import ru.gs.sscclient.databinding.ItemAccountInfoEmailBinding
import ru.gs.sscclient.databinding.ItemAccountInfoLoginBinding
import ru.gs.sscclient.databinding.ItemAccountInfoMainOrganizationBinding
import ru.gs.sscclient.databinding.ItemAccountInfoMonitoringControlBinding
import ru.gs.sscclient.databinding.ItemAccountInfoPhoneNumberBinding
import ru.gs.sscclient.databinding.ItemAccountInfoRoleBinding
import ru.gs.sscclient.databinding.ItemUserInfoTagsBinding
import ru.gs.sscclient.databinding.ItemUserInfoWorkgroupDepartmentsBinding

/**
 * One holder per row kind of [AccountInfoAdapter], each with the binding of its layout.
 */
sealed class AccountInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class AvatarViewHolder(val binding: ItemAccountInfoAvatarBinding) : AccountInfoViewHolder(binding.root)

    class MonitoringControlHolder(val binding: ItemAccountInfoMonitoringControlBinding) : AccountInfoViewHolder(binding.root)

    class PhoneViewHolder(val binding: ItemAccountInfoPhoneNumberBinding) : AccountInfoViewHolder(binding.root)

    class EmailViewHolder(val binding: ItemAccountInfoEmailBinding) : AccountInfoViewHolder(binding.root)

    class TagsViewHolder(val binding: ItemUserInfoTagsBinding) : AccountInfoViewHolder(binding.root)

    /**
     * The divider takes a plain view and exposes no binding, so there is nothing to bind into it.
     */
    class DividerHolder(view: View) : AccountInfoViewHolder(view)

    class LoginHolder(val binding: ItemAccountInfoLoginBinding) : AccountInfoViewHolder(binding.root)

    class MainOrganizationInfoViewHolder(val binding: ItemAccountInfoMainOrganizationBinding) : AccountInfoViewHolder(binding.root)

    class RoleHolder(val binding: ItemAccountInfoRoleBinding) : AccountInfoViewHolder(binding.root)

    class WorkGroupHolder(val binding: ItemUserInfoWorkgroupDepartmentsBinding) : AccountInfoViewHolder(binding.root)
}
