/*
 * Data-binding adapters that set the avatar image and its delete button from two paths: a newly
 * captured file and the current avatar file. Both use the same precedence, captured first and then
 * current, treating an empty string or the removal marker as absent.
 */
package ru.gs.sscclient.ui.editaccount

import android.graphics.BitmapFactory
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter

import com.google.android.material.floatingactionbutton.FloatingActionButton

import de.hdodenhof.circleimageview.CircleImageView

import ru.gs.sscclient.R

// A path of "DELETED" marks an avatar that the user has removed.
@BindingAdapter(
    value = ["capturedFilePath", "currentAvatarFilePath"],
    requireAll = true
)
/**
 * Example: captured "DELETED" with current "/a.jpg" falls through to the current file, while two
 * empty paths give the default outline icon.
 */
fun setAvatar(imageView: CircleImageView, capturedFilePath: String?, currentAvatarFilePath: String?) {
    if(capturedFilePath != "" && capturedFilePath != "DELETED") {
        imageView.setImageBitmap(BitmapFactory.decodeFile(capturedFilePath))
    } else if(currentAvatarFilePath != "" && currentAvatarFilePath != "DELETED") {
        imageView.setImageBitmap(BitmapFactory.decodeFile(currentAvatarFilePath))
    } else {
        imageView.setImageDrawable(
            ResourcesCompat.getDrawable(imageView.resources, R.drawable.ic_user_outline, imageView.context.theme)
        )
    }
}

/**
 * With requireAll set, this adapter runs only when the layout binds both attributes.
 */
@BindingAdapter(
    value = ["capturedFilePath", "currentAvatarFilePath"],
    requireAll = true
)
fun deleteButtonVisibility(floatingActionButton: FloatingActionButton, capturedFilePath: String?, currentAvatarFilePath: String?) {
    if(capturedFilePath != "" && capturedFilePath != "DELETED") {
        floatingActionButton.visibility = View.VISIBLE
    } else if(currentAvatarFilePath != "" && currentAvatarFilePath != "DELETED") {
        floatingActionButton.visibility = View.VISIBLE
    } else {
        // GONE, not INVISIBLE, so the button takes no layout space when there is nothing to
        // delete.
        floatingActionButton.visibility = View.GONE
    }
}
