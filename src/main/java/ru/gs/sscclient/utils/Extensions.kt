/*
 * Top-level helpers for activities, views and view models: dp conversion, keyboard and margin
 * handling, LiveData combining and deduplication, restarting on the launcher or main screen, and
 * the map's night style. toDip rounds to the nearest pixel; 10 dp at density 2.625 is 26.25 + 0.5,
 * truncated to 26. Several helpers exist both as a plain function and as an extension. The plain
 * one carries a JvmName because both would otherwise have the same JVM signature.
 */
package ru.gs.sscclient.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.LauncherActivity
import ru.gs.sscclient.ui.MainActivity

/** This many dp in pixels, for the current display. */
fun Int.toDip(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** Sets the view's margins (px) when its layout params have margins. */
fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    // Changing the params in place does not by itself start a new layout, so one is requested.
    view.requestLayout()
}

/** Focuses the view and opens the soft keyboard for it. */
fun showKeyboard(view: View, context: Context) {
    // showSoftInput acts on the focused view, so focus comes first.
    view.requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Without this name the two showKeyboard functions would share one JVM signature, (View, Context);
 * Java callers use showKeyboardFor.
 */
@JvmName("showKeyboardFor")
fun View.showKeyboard(context: Context) = showKeyboard(this, context)

fun View.showKeyboard() = showKeyboard(this, context)

/** Closes the soft keyboard that belongs to the view's window. */
fun View.hideSoftKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Renamed for the same clash with View.dismissKeyboard(), which also takes a single View.
 */
@JvmName("dismissKeyboardOf")
fun dismissKeyboard(view: View) {
    view.hideSoftKeyboard(view.context)
    // Focus is dropped after the keyboard closes, leaving the field unfocused.
    view.clearFocus()
}

fun View.dismissKeyboard() = dismissKeyboard(this)

/** Sets the value unless it equals the current one, so observers see changes only. */
fun <T> MutableLiveData<T>.setValueIfNew(newValue: T) {
    // Compared with equals, so a new list with the same content does not notify observers. Like
    // any value write, this must run on the main thread.
    if (value != newValue) value = newValue
}

/** Sets the value only while none was ever set. */
fun <T> MutableLiveData<T>.setValueIfNull(newValue: T) {
    // A value that was set back to null counts as unset, so the next call writes again.
    if (value == null) value = newValue
}

/**
 * A LiveData of [block] over the latest values of both sources; it emits once both have a value
 * and again whenever either changes.
 */
@JvmName("combineLiveData")
fun <A, B, R> combine(first: LiveData<A>, second: LiveData<B>, block: (A, B) -> R): LiveData<R> {
    // Example: if first holds 1 and second has no value yet, nothing is emitted. Once second gets
    // 2, block(1, 2) is emitted, and a later 3 on first emits block(3, 2). A source holding null
    // stops emission until it holds a value again.
    val result = MediatorLiveData<R>()
    val update = {
        val a = first.value
        val b = second.value
        if (a != null && b != null) {
            result.value = block(a, b)
        }
    }
    // MediatorLiveData watches its sources only while result has an active observer, so an
    // unobserved result does not update.
    result.addSource(first) { update() }
    result.addSource(second) { update() }
    return result
}

fun <A, B, R> LiveData<A>.combine(other: LiveData<B>, block: (A, B) -> R): LiveData<R> =
    combine(this, other, block)

/** [mapper] over the source's values; a result equal to the previous one is not emitted again. */
fun <X, Y> dedupedMappedLiveDataFor(source: LiveData<X>, mapper: (X) -> Y): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(source) { x ->
        val y = mapper(x)
        // The result starts empty, so a first mapped value of null is not emitted.
        if (result.value != y) {
            result.value = y
        }
    }
    return result
}

/** Sends a tap (down and up) to the centre of the view, as a user's touch would. */
fun View.simulateTouchEvent() {
    val downTime = SystemClock.uptimeMillis()
    val x = width / 2f
    val y = height / 2f
    // Both events share downTime, which marks them as one gesture. The coordinates are in the
    // view's own frame, so the centre is half its width and height.
    val down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0)
    val up = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0)
    dispatchTouchEvent(down)
    dispatchTouchEvent(up)
    // Obtained events come from a pool and are handed back after dispatch.
    down.recycle()
    up.recycle()
}

/** Removes every item decoration. */
fun RecyclerView.clearDecorations() {
    while (itemDecorationCount > 0) {
        // Always removing index 0 avoids skipping decorations as the rest shift down.
        removeItemDecorationAt(0)
    }
}

/** Restarts the app from the launcher screen, on a fresh task. */
@JvmName("startLauncherActivityFrom")
fun startLauncherActivity(activity: Activity) {
    val intent = Intent(activity, LauncherActivity::class.java)
    // NEW_TASK with CLEAR_TASK removes every activity of the old task, so back does not return to
    // them.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    activity.startActivity(intent)
}

fun Activity.startLauncherActivity() = startLauncherActivity(this)

/**
 * Opens the main screen on a fresh task; while the catalogs have not been loaded it opens on the
 * catalog-loading screen.
 */
@JvmName("startNavigationActivityFrom")
fun startNavigationActivity(activity: Activity) {
    val intent = Intent(activity, MainActivity::class.java)
    // WelcomeViewModel writes this key once the catalogs and settings are loaded. Before that the
    // key is absent and reads as false.
    val loaded = MyApp.getCatalogPrefs().getBoolean("CATALOGS_LOAD_FINISH_WITH_SUCCESS TIME", false)
    if (!loaded) {
        intent.putExtra(MainActivity.EXTRA_NAVIGATION_ID, R.id.navigation_load_catalogs)
    }
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    activity.startActivity(intent)
}

fun Activity.startNavigationActivity() = startNavigationActivity(this)

/** A dark map in night mode, the default one otherwise. */
fun updateMapStyleForTheme(map: GoogleMap, configuration: Configuration, activity: Activity) {
    // uiMode holds several fields, and only the night bits are compared.
    val night = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    if (night) {
        map.setMapStyle(MapStyleOptions(NIGHT_MAP_STYLE))
    } else {
        // null removes any custom style and returns the map to its default look.
        map.setMapStyle(null)
    }
}

/**
 * A Maps styling JSON array, parsed by MapStyleOptions. It is a raw string, so its quotes need no
 * escaping.
 */
private const val NIGHT_MAP_STYLE = """[
  {"elementType":"geometry","stylers":[{"color":"#242f3e"}]},
  {"elementType":"labels.text.fill","stylers":[{"color":"#a0a0a0"}]},
  {"elementType":"labels.text.stroke","stylers":[{"color":"#242f3e"}]},
  {"featureType":"road","elementType":"geometry","stylers":[{"color":"#38414e"}]},
  {"featureType":"water","elementType":"geometry","stylers":[{"color":"#17263c"}]}
]"""
