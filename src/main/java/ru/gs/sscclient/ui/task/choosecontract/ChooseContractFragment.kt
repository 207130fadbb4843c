/*
 * Shows a searchable list of contracts and returns the one the user picks to the hosting activity.
 * The preselected id arrives in the arguments and goes to the view model, each search keystroke
 * goes to the view model, and the view model's contracts flow fills the adapter and the loading,
 * error and empty flags of the layout. When the selectedContract flow emits a non-null contract,
 * the activity gets RESULT_OK with that contract's id and finishes. The view model and adapter are
 * created in onCreateView, and onViewCreated later collects from them.
 */
package ru.gs.sscclient.ui.task.choosecontract

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.gs.sscclient.databinding.FragmentContractsBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.utils.dismissKeyboard
import ru.gs.sscclient.utils.showKeyboard
import ru.gs.sscclinet.shared.result.EventObserver

class ChooseContractFragment : DaggerFragment() {

    // Fragment configuration
    companion object {
        val TAG: String = ChooseContractFragment::class.java.simpleName

        // Creates a new instance with the preselected contract id in its arguments.
        fun newInstance(selectedContractId: Long): Fragment = ChooseContractFragment().apply {
            // This key must match the one read back in onCreateView, or the preselected id is
            // lost.
            arguments = Bundle().apply { putLong("SELECTED_CONTRACT_ID", selectedContractId) }
        }
    }

    // Fragment dependencies
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: FragmentContractsBinding
    private lateinit var contractsAdapter: ContractsAdapter
    private lateinit var viewModel: ChooseContractViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Instantiate the binding
        binding = FragmentContractsBinding.inflate(inflater, container, false).apply {
            // With a lifecycle owner set, the layout's data-binding expressions can observe
            // lifecycle-aware data.
            lifecycleOwner = this@ChooseContractFragment
            // The spinner stays on until the first contracts emission or an error clears it.
            isLoading = true
        }

        // Create the fragment scoped view model
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(ChooseContractViewModel::class.java)
        // requireArguments throws if the fragment was created without arguments; if the bundle
        // lacks the key, getLong yields 0.
        viewModel.setSelectedContractId(requireArguments().getLong("SELECTED_CONTRACT_ID"))

        // Create the recycler view adapter
        contractsAdapter = ContractsAdapter(this, viewModel)
        binding.recyclerViewContracts.adapter = contractsAdapter

        // Setup the Close action
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed().also {requireActivity().setResult(RESULT_CANCELED) } }

        // Handle search events
        with(binding.searchView) {
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Submitting only hides the keyboard, since filtering already happens on every
                    // text change.
                    this@with.dismissKeyboard()
                    return true
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Every keystroke, including clearing the text to empty, is passed on;
                    // returning true marks the event as handled.
                    viewModel.onSearchQueryChanged(newText)
                    return true
                }
            })
            // This listener is set before requestFocus below, so the initial focus already opens
            // the keyboard when the screen appears.
            setOnQueryTextFocusChangeListener { v, hasFocus ->
                if (hasFocus)
                    v.findFocus().showKeyboard()
            }
            requestFocus()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collect and display filtered list of contracts

        lifecycleScope.launch {
            // Each emission replaces the whole list; DiffUtil works out the row changes. It clears
            // both loading and error, so a later successful emission hides an earlier error state.
            viewModel.contracts.collect { contracts ->
                contractsAdapter.submitList(contracts)
                binding.isLoading = false
                binding.isError = false
                binding.isEmpty = contracts.isEmpty()
                binding.executePendingBindings() // Since we are out of the binding adapter, we need to explicitly set
            }
        }

        // Watch for contract selection
        lifecycleScope.launch {
            // Null means nothing is chosen yet; the first non-null value ends the screen.
            viewModel.selectedContract.collect { selectedContract ->
                selectedContract?.also { contract ->
                    with(requireActivity()) {
                        setResult(RESULT_OK, Intent().apply { putExtra("CONTRACT_ID", contract.contractId) })
                        finish()
                    }
                }
            }
        }

        // Display error dialog if anything goes wrong
        viewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            // An error leaves the list as it is but switches the layout to its error state and
            // stops the spinner.
            ErrorDialog.show(requireActivity(), it)
            binding.isError = true
            binding.isLoading = false
            binding.executePendingBindings()
        })
    }
}
