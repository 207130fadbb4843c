/*
 * Shows the catalogs' last download time in a data-bound TextView. The time is read from the
 * catalog preferences under the per-account key built by catalogsLastUpdateKey, so writer and
 * reader agree only through that function.
 */
package ru.gs.sscclient.ui.settings

import android.widget.TextView
import androidx.databinding.BindingAdapter
import java.text.DateFormat
import java.util.Date
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.mymodels.AppAccount

/** Catalog-prefs key of the time (ms) the account's catalogs were last downloaded. */
fun catalogsLastUpdateKey(accountId: Long) = "CATALOGS_LAST_UPDATE_$accountId"

/**
 * "Updated: <date>" under "Update catalogs": when the account's catalogs were last downloaded;
 * empty when never (or no account).
 */
@BindingAdapter("lastUpdate")
fun setLastUpdate(view: TextView, account: AppAccount?) {
    // A null account and a missing key both give 0, which the next step treats as never updated.
    // For example, account id 5 is read from CATALOGS_LAST_UPDATE_5.
    val time = account?.let { MyApp.getCatalogPrefs().getLong(catalogsLastUpdateKey(it._Id), 0L) } ?: 0L
    view.text = if (time > 0L) {
        view.context.getString(R.string.updated) + ": " +
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(time))
    } else {
        ""
    }
}
