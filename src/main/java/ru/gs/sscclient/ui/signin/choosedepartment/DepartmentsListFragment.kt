/*
 * Shows a new user a filterable list of departments loaded from the server passed in the fragment
 * arguments, and registers the user in the department they pick. onCreate reads the server and
 * Firebase user, onCreateView builds the view model and adapter, and onViewCreated subscribes to
 * its events. A chosen department goes to register, and a later auth event starts the navigation
 * activity. Errors show a dialog and switch the list to its empty state.
 */
package ru.gs.sscclient.ui.signin.choosedepartment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.firebase.auth.FirebaseUser
import javax.inject.Inject
import ru.gs.sscclient.databinding.BaseLoadListFragmentBinding
import ru.gs.sscclient.domain.auth.DepartmentListIsEmptyException
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.R
import ru.gs.sscclient.ui.base.auth.loadlist.LoadListFragment
import ru.gs.sscclient.utils.startNavigationActivity
import ru.gs.sscclinet.shared.result.EventObserver

class DepartmentsListFragment : LoadListFragment() {

    /**
     * Injected factory; it must be set before onCreateView, which uses it to obtain the view
     * model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {

        const val TAG = "DepartmentsListFragment"
        private const val ARG_SERVER_NAME = "SERVER_URL"
        private const val FIREBASE_USER = "FIREBASE_USER"

        /**
         * The server and user are stored under the same keys that onCreate reads back, so the
         * fragment can be recreated from its arguments alone.
         */
        fun newInstance(server: String, firebaseUser: FirebaseUser): DepartmentsListFragment {
            val fragment = DepartmentsListFragment()
            val bundle = Bundle()
            bundle.putString(ARG_SERVER_NAME, server)
            bundle.putParcelable(FIREBASE_USER, firebaseUser)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var departmentListViewModel: DepartmentsListViewModel
    private lateinit var server: String
    private lateinit var firebaseUser: FirebaseUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireNotNull throws if the fragment was built without arguments, and the casts throw
        // if either key is missing.
        requireNotNull(arguments).let { bundle ->
            server = bundle.getString(ARG_SERVER_NAME) as String
            firebaseUser = bundle.getParcelable<FirebaseUser>(FIREBASE_USER) as FirebaseUser
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProviders keeps this instance across configuration changes, but loadData and
        // setFirebaseUser still run on every onCreateView.
        departmentListViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(DepartmentsListViewModel::class.java)
        // The base-class view model, adapter and filter are set before super.onCreateView is
        // called.
        baseViewModel = departmentListViewModel
        departmentListViewModel.loadData(server)
        departmentListViewModel.setFirebaseUser(firebaseUser)
        baseAdapter =
            DepartmentsListAdapter(
                this,
                departmentListViewModel
            )
        filter = baseAdapter.filter

        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    /**
     * An id-and-name pair passed from the chosen-department event to register.
     */
    data class Department(var id: Int, var name: String)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding as BaseLoadListFragmentBinding) {
            titleText = getString(R.string.welcome_new_user)
            executePendingBindings()
        }

        /**
         * EventObserver wraps each emission, and viewLifecycleOwner drops these observers when the
         * view is destroyed.
         */
        departmentListViewModel.departmentChosenAction.observe(viewLifecycleOwner, EventObserver {
            onDepartmentSelect(it)
        })
        departmentListViewModel.performAuthEvent.observe(viewLifecycleOwner, EventObserver {
            requireActivity().startNavigationActivity()
        })
        departmentListViewModel.errorMessage.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is DepartmentListIsEmptyException -> {
                    // No departments to choose from: report it and restart the activity on dismiss
                    ErrorDialog.show(
                        context,
                        getString(R.string.server_login_is_not_available),
                        getString(R.string.unregister_user_not_enter_because_departments_null),
                        Exception(),
                        DialogInterface.OnClickListener { dialog, _ ->
                            activity?.recreate()
                            dialog?.dismiss()
                        }
                    )
                }
                else -> ErrorDialog.show(context, it)
            }
            // After either kind of error, the list shows its empty state and the loading indicator
            // is turned off.
            with(binding as BaseLoadListFragmentBinding) {
                isEmpty = true
                isLoading = false
                executePendingBindings()
            }
        })
    }

    /**
     * The outcome of registration comes back through performAuthEvent or errorMessage, both
     * observed in onViewCreated.
     */
    private fun onDepartmentSelect(department: Department) {
        departmentListViewModel.register(department)
    }
}
