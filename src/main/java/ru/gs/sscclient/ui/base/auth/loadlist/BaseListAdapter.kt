/*
 * Base type for list adapters that take their rows through setData and also filter them, being
 * Filterable.
 */
package ru.gs.sscclient.ui.base.auth.loadlist

import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of a [LoadListFragment]: gets the loaded list through [setData] and filters it by the
 * search query (Filterable).
 */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    abstract fun setData(newData: ArrayList<Any>)
}
