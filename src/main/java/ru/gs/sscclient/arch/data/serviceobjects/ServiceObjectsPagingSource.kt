/*
 * Loads layer objects for the Paging library one numbered page at a time, starting at page 1,
 * through a paging object that the controller builds for 25-item pages. load turns each fetched
 * page into previous and next keys. getRefreshKey picks the page to reload around the user's
 * current position.
 */
package ru.gs.sscclient.arch.data.serviceobjects

import android.annotation.SuppressLint
import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.gs.layerobjectslib.controllers.ServiceLayerObjectsController
import ru.gs.layerobjectslib.domain.NetworkUtils
import ru.gs.layerobjectslib.models.LayerObjectItem

class ServiceObjectsPagingSource(
        var networkUtils: NetworkUtils,
        val controller: ServiceLayerObjectsController): PagingSource<Int, LayerObjectItem>() {

    /**
     * This is built once per source, and the Pager creates a new source on each refresh, so every
     * refresh also gets a new paging object.
     */
    private val paging = controller.objectsPaging(NETWORK_PAGE_SIZE)

    override fun getRefreshKey(state: PagingState<Int, LayerObjectItem>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // For example, an anchor on page 3 with prevKey 2 gives 3. On page 1, prevKey is null and
        // nextKey 2 gives 1. With both keys null, load falls back to page 1.
        return page.prevKey?.plus(1) ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }

    @SuppressLint("CheckResult")
    override suspend fun load(params: LoadParams<Int>): PagingSource.LoadResult<Int, LayerObjectItem> {
        val page = params.key ?: STARTING_PAGE_INDEX

        return try {
            val items = paging.loadPage(page)
            // No next page while offline or once an empty page came back
            val nextKey = if (!networkUtils.hasNetworkConnection() || controller.isOfflineModeActive() || items.isEmpty()) null else page + 1
            // prevKey is the page minus one, or null on page 1, so scrolling back stops at the
            // first page.
            LoadResult.Page(data = items, if (page != STARTING_PAGE_INDEX) page - 1 else null, nextKey = nextKey)
        } catch (error: Exception) {
            // A failed load becomes an error result for the Pager to report instead of an
            // exception thrown to the caller.
            PagingSource.LoadResult.Error(error)
        }
    }

    companion object {
        const val NETWORK_PAGE_SIZE = 25
        private const val STARTING_PAGE_INDEX = 1
    }
}
