/*
 * Builds a Material alert dialog fragment from optional string, layout and button resource ids
 * plus an optional literal message. Builder collects the values, and build packs the ids and the
 * message into the fragment's arguments bundle while handing the two click listeners straight to
 * the fragment's properties. onCreateDialog later reads the bundle back and applies only the
 * entries that are present. A zero id counts as absent, since Bundle.getInt returns 0 for a
 * missing key.
 */
package ru.gs.sscclient

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MapMobileDialog: DialogFragment() {

    /**
     * Bundle keys shared by Builder.build, which writes them, and onCreateDialog, which reads them
     * back.
     */
    companion object {
        val LAYOUT = "layout"
        val NEGATIVE = "negative"
        val POSITIVE = "positive"
        val TITLE = "title"
        val MESSAGE = "message"
        val CUSTOM_MESSAGE = "custom_message"
    }

    /**
     * Each setter stores one value and returns the same Builder so calls can be chained; anything
     * left null is never written to the bundle.
     */
    class Builder() {

        private var layout: Int? = null
        private var positiveButtonText: Int? = null
        private var negativeButtonText: Int? = null
        private var title: Int? = null
        private var message: Int? = null
        private var customMessage: String? = null
        private var positiveClickListener: DialogInterface.OnClickListener? = null
        private var negativeClickListener: DialogInterface.OnClickListener? = null

        fun setLayout(layout: Int): Builder {
            this.layout = layout
            return this
        }

        fun setPositiveButtonText(res: Int): Builder {
            this.positiveButtonText = res
            return this
        }

        fun setNegativeButtonText(res: Int): Builder {
            this.negativeButtonText = res
            return this
        }

        fun setTitle(title: Int): Builder {
            this.title = title
            return this
        }

        fun setMessage(message: Int): Builder {
            this.message = message
            return this
        }

        fun setCustomMessage(message: String): Builder {
            this.customMessage = message
            return this
        }

        fun setOnPositiveClickListener(listener: DialogInterface.OnClickListener): Builder {
            this.positiveClickListener = listener
            return this
        }

        fun setOnNegativeClickListener(listener: DialogInterface.OnClickListener): Builder {
            this.negativeClickListener = listener
            return this
        }

        /**
         * Only the ids and the custom message go into the arguments; the listeners are assigned
         * directly to the properties of the new fragment.
         */
        fun build(): MapMobileDialog {
            val bundle = Bundle()
            layout?.let{ svalue-> bundle.putInt(LAYOUT, svalue) }
            title?.let{ svalue-> bundle.putInt(TITLE, svalue) }
            message?.let{ svalue-> bundle.putInt(MESSAGE, svalue) }
            customMessage?.let{ svalue-> bundle.putString(CUSTOM_MESSAGE, svalue) }
            positiveButtonText?.let{ svalue-> bundle.putInt(POSITIVE, svalue) }
            negativeButtonText?.let{ svalue-> bundle.putInt(NEGATIVE, svalue) }

            var dialog = MapMobileDialog()
            dialog.setArguments(bundle)
            dialog.onPositiveClickListener = positiveClickListener
            dialog.onNegativeClickListener = negativeClickListener
            return dialog
        }
    }

    /**
     * Set by Builder.build and passed to the button setters in onCreateDialog; a null listener
     * still yields a button, and clicking it just dismisses the dialog.
     */
    var onPositiveClickListener: DialogInterface.OnClickListener? = null
    var onNegativeClickListener: DialogInterface.OnClickListener? = null

    override fun getTheme(): Int {
        return R.style.AlertDialog_Theme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The hosting activity serves as the dialog's context, so building the dialog before the
        // fragment is attached throws.
        val context = activity ?: throw IllegalStateException("Context is null")
        val dialogBuilder = MaterialAlertDialogBuilder(context)
        arguments?.let { args ->
            val messageId = args.getInt(MESSAGE)
            if(messageId != 0){
                dialogBuilder.setMessage(messageId)
            }
            // Applied after the resource message, so when both are set the custom text replaces
            // it; an empty string is ignored and leaves the resource message in place.
            val customMessage = args.getString(CUSTOM_MESSAGE)
            if(!customMessage.isNullOrEmpty()){
                dialogBuilder.setMessage(customMessage)
            }
            val titleId = args.getInt(TITLE)
            if(titleId != 0){
                dialogBuilder.setTitle(titleId)
            }
            val positiveId = args.getInt(POSITIVE)
            if(positiveId != 0) {
                dialogBuilder.setPositiveButton(positiveId, onPositiveClickListener)
            }
            val negativeId = args.getInt(NEGATIVE)
            if(negativeId != 0) {
                dialogBuilder.setNegativeButton(negativeId, onNegativeClickListener)
            }
            // The custom view is added alongside any title, message and buttons set above, not in
            // place of them.
            val layoutId = args.getInt(LAYOUT)
            if(layoutId != 0){
                dialogBuilder.setView(layoutId)
            }
        }
        return dialogBuilder.create()
    }
}
