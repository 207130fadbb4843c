/*
 * Shows a non-cancelable dialog explaining background location use, with a tappable privacy-policy
 * link and a button that runs a listener supplied by the caller. show commits its own transaction
 * allowing state loss, and onCreateDialog returns an empty Material alert dialog. onCreateView
 * inflates the binding, and onActivityCreated fills the texts, builds the link and installs the
 * binding's view in the dialog. The caller's listener is held from the constructor and is called
 * only from the follow button.
 */
package ru.gs.sscclient.ui.dialogs.navigation

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.DialogBackgroundLocationRequsetBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclient.mymodels.utils.Utils
import ru.gs.sscclient.utils.logs.FileLog

class LocationRequestDialogFragment(private val onClickListener: View.OnClickListener): AppCompatDialogFragment() {
    private lateinit var binding: DialogBackgroundLocationRequsetBinding

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            FileLog.e(e)
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Dismisses only when an account exists with tracking explicitly off; a null account falls
        // through and the dialog is shown.
        if (AppAccount.get()?.isTrackingEnabled == false){
            dismiss()
        }
        return MaterialAlertDialogBuilder(requireContext()).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        binding = DialogBackgroundLocationRequsetBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // API 30 (R) and later get the R variant of the rationale; older versions get the Q text,
        // both filled in with the monitoring_system name.
        binding.message.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            String.format(getString(R.string.r_required_background_location_permission_rationale), getString(R.string.monitoring_system))
        }else{
            String.format(getString(R.string.q_required_background_location_permission_rationale), getString(R.string.monitoring_system))
        }
        val linkMessage = binding.linkMessage
        val privacyPolicy = linkMessage.context.getString(R.string.span_privacy_policy)
        val msgText = linkMessage.context.getString(R.string.privacy_policy_rationale)
        val spannable = SpannableString(msgText)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val lang = MyApp.getCurrentLocale().language
                val uri = with(getString(R.string.company_privacy_policy)) {
                    // When the link contains lang=, the language code is appended to its end, so a
                    // link ending in lang= with locale ru becomes one ending in lang=ru.
                    if (contains("lang=")) {
                        Uri.parse(this + lang)
                    } else Uri.parse(this)
                }
                val shareIntent = Intent.createChooser(
                    Intent(Intent.ACTION_VIEW, uri),
                    getString(R.string.open_with)
                )
                if (Utils.isIntentSafe(shareIntent)) {
                    linkMessage.context.startActivity(shareIntent)
                } else {
                    ErrorDialog.show(requireContext(), requireContext().getString(R.string.no_app_installed))
                }
            }
        }
        // indexOf returns -1 if span_privacy_policy is absent from the rationale text, and setSpan
        // then throws, so both strings must match in every locale.
        val start = msgText.indexOf(privacyPolicy)
        spannable.setSpan(clickableSpan, start, start + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        linkMessage.text =  spannable
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        linkMessage.movementMethod =  LinkMovementMethod.getInstance()
        binding.followButton.setOnClickListener {
            onClickListener.onClick(it)
            dismiss()
        }
        if (showsDialog){
            with(requireDialog() as AlertDialog){
                setCancelable(false)
                setView(binding.root)
            }
        }
    }

    companion object{
        const val DIALOG_BACKGROUND_LOCATION_REQUEST = "DIALOG_BACKGROUND_LOCATION_REQUEST"
    }

}
