/*
 * Supplies two data-binding adapters that turn an upload work state into a row's status icon
 * (srcBy) and caption (captionBy). Both return early on a null state, leaving the view as it was.
 * Enqueued and blocked work are shown alike as waiting in the queue. Failure gets the red
 * attention icon and the error text.
 */
@file:JvmName("UploadingTasksQueueAdapterKtKt")

package ru.gs.sscclient.ui.dialogs.taskslist

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import ru.gs.sscclient.R
import ru.gs.sscclient.jext.multi.UploadTaskWorkInfo

/**
 * States other than ENQUEUED, BLOCKED and FAILED leave the current image in place.
 */
@BindingAdapter("srcBy")
fun uploadingQueueState(appCompatImageView: AppCompatImageView, state: UploadTaskWorkInfo.State?) {

    if(state == null) return

    when (state) {
        UploadTaskWorkInfo.State.ENQUEUED -> {
            appCompatImageView.setImageDrawable(ContextCompat.getDrawable(appCompatImageView.context, R.drawable.ic_pending))
        }
        UploadTaskWorkInfo.State.BLOCKED -> {
            appCompatImageView.setImageDrawable(ContextCompat.getDrawable(appCompatImageView.context, R.drawable.ic_pending))
        }
        UploadTaskWorkInfo.State.FAILED -> {
            appCompatImageView.setImageDrawable(ContextCompat.getDrawable(appCompatImageView.context, R.drawable.ic_attention_red))
        }
        else -> {}
    }
}

/**
 * Sharing the icon adapter's name is allowed because the view parameter types differ; data binding
 * selects each one by its attribute.
 */
@BindingAdapter("captionBy")
fun uploadingQueueState(textView: TextView, state: UploadTaskWorkInfo.State?) {

    if(state == null) return

    val context = textView.context

    when (state) {
        UploadTaskWorkInfo.State.ENQUEUED -> {
            textView.text = context.getString(R.string.in_queue)
        }
        UploadTaskWorkInfo.State.BLOCKED -> {
            textView.text = context.getString(R.string.in_queue)
        }
        UploadTaskWorkInfo.State.FAILED -> {
            // getText keeps any styled spans in the string resource.
            textView.text = context.getText(R.string.error_occured)
        }
        else -> {
            // Every state other than the three above is captioned as uploading.
            textView.text = context.getText(R.string.data_uploading)
        }
    }
}
