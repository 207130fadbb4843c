/*
 * Loads the account's contracts once from the local DB and derives the shown list from three state
 * flows: the loaded contracts, the search text and the preselected id. A change to any of them
 * recomputes the whole list. Nothing is emitted until the load has finished, even after a query is
 * typed. A click is accepted only for contracts that allow task creation, and the pick goes out
 * through selectedContract.
 */
package ru.gs.sscclient.ui.task.choosecontract

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.gs.sscclient.db.DB
import ru.gs.sscclient.jext.multi.Contract
import ru.gs.sscclient.mymodels.AppAccount
import ru.gs.sscclinet.shared.result.Event
import java.util.Locale
import javax.inject.Inject

/**
 * Список договоров аккаунта с поиском по названию; выбранный договор отмечен.
 * Выбрать можно только договор, по которому разрешено создавать задачи.
 */
class ChooseContractViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * 0 means no preselection, so no contract is checked unless one has id 0.
     */
    private val selectedContractId = MutableStateFlow(0L)
    private val searchQuery = MutableStateFlow("")
    /**
     * Null means not loaded yet, and filterNotNull below holds contracts back until then. An empty
     * list still yields an empty result.
     */
    private val allContracts = MutableStateFlow<List<Contract>?>(null)

    private val _selectedContract = MutableStateFlow<Contract?>(null)
    /** The contract the user picked; null until a pick. */
    val selectedContract: StateFlow<Contract?> = _selectedContract

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = _errorMessage

    /** Contracts whose title contains the search text, the selected one checked. */
    val contracts: Flow<List<UiContract>> =
        combine(allContracts.filterNotNull(), searchQuery, selectedContractId) { list, query, selectedId ->
            val needle = query.trim().lowercase(Locale.getDefault())
            // The query is trimmed and lowercased here, so " Abc" finds the title "xABCx". A null
            // title matches only a blank query.
            list.filter { needle.isEmpty() || (it.title ?: "").lowercase(Locale.getDefault()).contains(needle) }
                .map { UiContract(it, it.contractId == selectedId) }
        }.flowOn(dispatcher)

    init {
        viewModelScope.launch {
            try {
                // The database read runs on the dispatcher. A failure leaves allContracts null, so
                // contracts stays silent and only the error event reports it.
                allContracts.value = withContext(dispatcher) {
                    DB.CONTRACTS.getEntriesAll(AppAccount.get().get_Id())
                }
            } catch (e: Exception) {
                _errorMessage.value = Event(e.message ?: e.toString())
            }
        }
    }

    fun setSelectedContractId(contractId: Long) {
        selectedContractId.value = contractId
    }

    fun onSearchQueryChanged(query: String) {
        searchQuery.value = query
    }

    fun onContractClicked(uiContract: UiContract) {
        // A click on a contract without the permission is ignored with no message. Clicking the
        // already picked contract re-emits nothing, because a StateFlow skips equal values.
        if (uiContract.contract.isGrantTaskCreation) {
            _selectedContract.value = uiContract.contract
        }
    }
}
