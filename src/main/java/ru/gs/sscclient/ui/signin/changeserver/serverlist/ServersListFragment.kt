/*
 * Shows a loadable list of servers during sign-in, fetching it from the url given in the arguments
 * and handing the chosen server's url to the hosting AuthActivity. onCreateView creates the view
 * model and adapter before delegating to the base fragment. onViewCreated sets the title, starts
 * loading and observes three view model events: a server was chosen, the establish-server dialog
 * should open, or an error occurred. Server is the parcelable value holding a url and an optional
 * name.
 */
package ru.gs.sscclient.ui.signin.changeserver.serverlist

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.BaseLoadListFragmentBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.ui.base.auth.loadlist.BaseLoadListViewModel
import ru.gs.sscclient.ui.base.auth.loadlist.LoadListFragment
import ru.gs.sscclient.ui.dialogs.EstablishServerDialogFragment
import ru.gs.sscclient.ui.signin.AuthActivity
import ru.gs.sscclinet.shared.result.EventObserver

class ServersListFragment : LoadListFragment(), EstablishServerInterActor {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var serverListViewModel: ServerListViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The factory is asked for BaseLoadListViewModel, but the result is cast to
        // ServerListViewModel here and again in onViewCreated, so the factory must return that
        // subclass for this key. The adapter and the fragment then share one instance.
        baseViewModel = ViewModelProviders.of(this, viewModelFactory).get(BaseLoadListViewModel::class.java)
        baseAdapter = ServerListAdapter(this, baseViewModel as ServerListViewModel )

        filter = baseAdapter.filter

        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        binding.apply {
            (this as BaseLoadListFragmentBinding).titleText = getString(R.string.choose_server)
            executePendingBindings()
        }

        serverListViewModel = baseViewModel as ServerListViewModel
        // getServerUrl force-unwraps the SERVER_URL argument, so this throws unless the fragment
        // was built with newInstance.
        serverListViewModel.loadData(
            url = getServerUrl(arguments)
        )

        serverListViewModel.apply {

            serverChosenAction.observe(viewLifecycleOwner, EventObserver{
              onServerSelect(it)
            })

            openDetermineServerDialogAction.observe(viewLifecycleOwner, EventObserver{
                openDetermineServerDialog()
            })

            // On error the list is marked empty and loading is stopped, and pending bindings are
            // executed before showAddServerItemIfNeed is called.
            errorMessage.observe(viewLifecycleOwner, EventObserver{
                ErrorDialog.show(context, it)
                binding.apply {
                    (this as BaseLoadListFragmentBinding).isEmpty = true
                    isLoading = false
                    executePendingBindings()
                    showAddServerItemIfNeed()
                }

            })

        }

    }

    private fun openDetermineServerDialog(){
        EstablishServerDialogFragment().show(requireActivity().supportFragmentManager, "DIALOG_ESTABLISH_SERVER")
    }


    private fun getServerUrl(arguments: Bundle?): String{
        return arguments?.getString("SERVER_URL")!!
    }

    /**
     * Casts the host to AuthActivity, so this fragment can only live in that activity; any other
     * host throws ClassCastException.
     */
    override fun onServerSelect(server: Server) {
        (requireActivity() as AuthActivity).onServerWasChanged(
            serverUrl = server.url)
    }

    class Server(
        var url: String,
        var name: String? = "Unknown URL"
    ): Parcelable{

        /**
         * Writes the url and then the name, and createFromParcel must read them back in that same
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Server> = object : Parcelable.Creator<Server?> {
                // Yields null when the parcel carries no url
                override fun createFromParcel(parcel: Parcel): Server? {
                    // The name read back is passed explicitly, so a null name stays null:
                    // Server("x", null) round-trips with name null rather than the "Unknown URL"
                    // default.
                    return parcel.readString()?.let { Server(it, parcel.readString()) }
                }

                override fun newArray(size: Int): Array<Server?> {
                    return arrayOfNulls(size)
                }
            } as Parcelable.Creator<Server>
        }

    }


    companion object {

        const val SERVER_LIST_FRAGMENT_TAG = "SERVER_LIST_FRAGMENT_TAG"
        const val SERVER_NAME = "server_name"


        @JvmStatic
        fun newInstance(serverUrl: String): ServersListFragment {
            return ServersListFragment().apply {

                val bundle = Bundle()
                // This key must match the one getServerUrl reads.
                bundle.putString("SERVER_URL", serverUrl)
                arguments = bundle

            }
        }
    }

}
