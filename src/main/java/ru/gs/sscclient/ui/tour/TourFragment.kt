/*
 * Shows the onboarding tour as a ViewPager of numbered pages with a circle indicator, plus two
 * actions that arrive as Event values from TourViewModel. onCreateView gets the view model, binds
 * it to the layout, registers the observers and then builds the pager. Continue opens MainActivity
 * and finishes the host activity. The privacy policy action opens a chooser for a URL built from a
 * string resource and the current locale language, and shows an error dialog when no app can
 * handle it. Each page finds its image and texts through resource names ending in its position.
 */
package ru.gs.sscclient.ui.tour

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.viewpagerindicator.CirclePageIndicator
import ru.gs.sscclient.BuildConfig
import ru.gs.sscclient.MyApp
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentTourBinding
import ru.gs.sscclient.mngrs.dialogs.ErrorDialog
import ru.gs.sscclient.ui.MainActivity
import ru.gs.sscclient.ui.signin.invitemail.DataFromDeepLink
import ru.gs.sscclinet.shared.result.EventObserver

class TourFragment : Fragment() {

    companion object {

        const val TAG = "TourFragment"

        /**
         * Stores the deep-link data in the arguments under "REGISTRATION_DATA_KEY".
         */
        fun newInstance(dataFromDeepLink: DataFromDeepLink): TourFragment {
            val args = Bundle().apply {
                putParcelable("REGISTRATION_DATA_KEY", dataFromDeepLink)
            }
            return TourFragment().apply {
                arguments = args
            }
        }

        /**
         * Creates a fragment without arguments; TourActivity uses this form.
         */
        fun newInstance(): TourFragment {
            return TourFragment()
        }
    }

    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter
    private lateinit var binding: FragmentTourBinding
    private lateinit var tourViewModel: TourViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is scoped to this fragment, so the same TourViewModel comes back after a
        // configuration change.
        tourViewModel = ViewModelProviders.of(this).get(TourViewModel::class.java)
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentTourBinding.inflate(inflater, container, false).apply {
            viewModel = tourViewModel
            // A lifecycle owner is needed so LiveData used in the layout's bindings updates the
            // views.
            setLifecycleOwner(this@TourFragment)
            isMapinformer = false
        }
        configureButtons()
        setUpTour()
        return binding.root
    }

    private fun configureButtons() {
        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed.
        tourViewModel.continueButtonClickAction.observe(viewLifecycleOwner, EventObserver {
            val intent = Intent(requireContext(), MainActivity::class.java)
            startActivity(intent)
            // The host activity finishes, so back from MainActivity does not return to the tour.
            requireActivity().finish()
        })
        tourViewModel.privacyPoliceClickAction.observe(viewLifecycleOwner, EventObserver {
            try {
                // The language code is appended to the string resource, e.g. language "en" gives
                // the resource value followed by "en".
                val lang = MyApp.getCurrentLocale().language
                val myIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.company_privacy_policy) + lang))
                startActivity(Intent.createChooser(myIntent, getString(R.string.open_with)))
            } catch (e: ActivityNotFoundException) {
                ErrorDialog.show(requireContext(), requireContext().getString(R.string.no_app_installed))
            }
        })
    }

    private fun setUpTour() {
        // The activity is non-null here because the fragment is attached while onCreateView runs.
        mSectionsPagerAdapter = SectionsPagerAdapter(activity?.supportFragmentManager)
        val mViewPager = binding.root.findViewById<ViewPager>(R.id.container)
        mViewPager.adapter = mSectionsPagerAdapter
        val titleIndicator = binding.root.findViewById<CirclePageIndicator>(R.id.titles)
        // The indicator follows the pager's page changes and shows one circle per page.
        titleIndicator.setViewPager(mViewPager)
    }

    class SectionsPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getItem(position: Int): Fragment {
            return PlaceholderFragment.newInstance(position)
        }

        override fun getCount(): Int {
            // Gives 6 pages (positions 0..5) for infocityCitizen and 5 (0..4) otherwise. Each
            // position needs matching tour_image_N and tour_text_N resources, and tour_title_N
            // outside infocityCitizen.
            return if ("infocityCitizen" == BuildConfig.FLAVOR) {
                6
            } else {
                5
            }
        }

    }

    class PlaceholderFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val rootView = inflater.inflate(R.layout.fragment_tour_page, container, false)
            // The position comes from the arguments that newInstance wrote, so it survives
            // recreation.
            val position = requireArguments().getInt(ARG_SECTION_NUMBER)
            var drawableId: Int
            val titleId: Int
            val messageId: Int
            val centerImage = rootView.findViewById<ImageView>(R.id.center_image)
            val title = rootView.findViewById<TextView>(R.id.tour_title)
            val message = rootView.findViewById<TextView>(R.id.tour_text)
            // Names are built from the position, e.g. position 2 looks up "tour_image_2";
            // getIdentifier returns 0 when no resource has that name.
            drawableId = resources.getIdentifier("tour_image_" + position, "drawable", requireActivity().packageName)
            titleId = resources.getIdentifier("tour_title_" + position, "string", requireActivity().packageName)
            messageId = resources.getIdentifier("tour_text_" + position, "string", requireActivity().packageName)
            centerImage.setImageDrawable(ResourcesCompat.getDrawable(resources, drawableId, requireContext().theme))
            // infocityCitizen hides the title, so titleId is never passed to getString there.
            if (BuildConfig.FLAVOR == "infocityCitizen") {
                title.visibility = View.GONE
            } else {
                title.text = getString(titleId)
            }
            message.text = getString(messageId)
            return rootView
        }

        override fun onResume() {
            super.onResume()
            // Outside infocityCitizen, the dynamic_image drawable is started on every resume, but
            // only when it is Animatable.
            if (BuildConfig.FLAVOR != "infocityCitizen") {
                val animated = requireView().findViewById<ImageView>(R.id.dynamic_image)
                if (animated.drawable is Animatable) {
                    (animated.drawable as Animatable).start()
                }
            }
        }

        companion object {

            private const val ARG_SECTION_NUMBER = "section_number"

            fun newInstance(sectionNumber: Int): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_SECTION_NUMBER, sectionNumber)
                fragment.arguments = args
                return fragment
            }
        }
    }
}
