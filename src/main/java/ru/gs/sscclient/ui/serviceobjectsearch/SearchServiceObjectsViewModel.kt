/*
 * Search view model that takes its search behaviour from the injected delegate and forwards each
 * error event into the shared error message.
 */
package ru.gs.sscclient.ui.serviceobjectsearch

import javax.inject.Inject
import ru.gs.sscclient.ui.base.viewmodel.BaseViewModel

class SearchServiceObjectsViewModel @Inject constructor(
    delegate: SearchLayerObjectsViewModelDelegate
) : BaseViewModel(),
    SearchLayerObjectsViewModelDelegate by delegate {

    init {
        mErrorMessage.addSource(errorHappenedEvent) { mErrorMessage.value = it }
    }

}
