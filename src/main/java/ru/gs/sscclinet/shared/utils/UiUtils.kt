/*
 * Fragment helpers for short messages. Each returns quietly when the fragment has no view or
 * context.
 */
package ru.gs.sscclinet.shared.utils

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a short snackbar over the fragment's view, above [anchorView] when one is given.
 * Does nothing when the fragment has no view.
 */
fun Fragment.showSnackbar(message: String, anchorView: View? = null) {
    // view is null before onCreateView and after onDestroyView.
    val root = view ?: return
    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
    if (anchorView != null) {
        snackbar.anchorView = anchorView
    }
    snackbar.show()
}

/**
 * Non-extension form of showSnackbar, always without an anchor.
 */
fun showSnackbar(fragment: Fragment, message: String) {
    fragment.showSnackbar(message)
}

/** Shows a short toast in the fragment's context, if it is attached. */
fun Fragment.showToast(message: String) {
    val context = context ?: return
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
