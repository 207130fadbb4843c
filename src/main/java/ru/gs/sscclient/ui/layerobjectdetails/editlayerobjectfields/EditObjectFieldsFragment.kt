/*
 * Shows a layer object's fields one per page in a vertical pager and lets the user edit them with
 * next/previous buttons, plus true/false buttons for boolean fields. Each button saves the current
 * page through applyChanges, which converts the edited text by field type and passes it to
 * LayerObjectDetailsViewModel. Buttons do not move the pager themselves: they select a field in
 * the view model, and the observer in onViewCreated scrolls to it and updates the title and page
 * counter. The delegate from resolveViewModelDelegate is cast to LayerObjectDetailsViewModel, so
 * it must be one.
 */
package ru.gs.sscclient.ui.layerobjectdetails.editlayerobjectfields

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import dagger.android.support.DaggerFragment
import java.text.ParseException
import ru.gs.layerobjectslib.models.FieldValue
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentEditLayerObjectFieldsBinding
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsViewModel
import ru.gs.sscclient.ui.layerobjectdetails.objectfield.ObjectFieldFragment
import ru.gs.sscclient.utils.dismissKeyboard
import ru.gs.sscclient.widget.VerticalViewPager

/**
 * Subclasses supply only the view model delegate; all paging and saving logic lives here.
 */
abstract class EditObjectFieldsFragment : DaggerFragment() {

    /**
     * Assigned in onCreateView before any listener can fire, and read by onViewCreated's observer,
     * which runs later.
     */
    private lateinit var viewModel: EditLayerObjectFieldsViewModelDelegate
    lateinit var binding: FragmentEditLayerObjectFieldsBinding

    private lateinit var viewPager: VerticalViewPager
    private lateinit var fieldsAdapter : FieldsAdapter
    private var nextPageButton : Button? = null
    private var prevPageButton : Button? = null

    abstract fun resolveViewModelDelegate() : EditLayerObjectFieldsViewModelDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditLayerObjectFieldsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this

        viewPager = binding.viewpager

        // Swiping is disabled; pages are switched only with the buttons
        viewPager.setOnTouchListener( object : View.OnTouchListener {
            // Consuming every touch event is what blocks swiping.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Hides the neighbouring pages' views so only the selected field shows. For example,
            // selecting position 2 of 5 hides pages 1 and 3.
            override fun onPageSelected(position: Int) {

                // The pager is created before the adapter, so a selection can arrive before
                // fieldsAdapter is assigned.
                if (::fieldsAdapter.isInitialized) {
                    val pagesCount = fieldsAdapter.fragments.size
                    val nextPage = position + 1
                    val prevPage = position - 1

                    (fieldsAdapter.fragments.get(position) as ObjectFieldFragment).view?.visibility =
                        View.VISIBLE
                    if (nextPage < pagesCount) {
                        (fieldsAdapter.fragments.get(nextPage) as ObjectFieldFragment).view?.visibility =
                            View.GONE
                    }
                    if (prevPage >= 0) {
                        (fieldsAdapter.fragments.get(prevPage) as ObjectFieldFragment).view?.visibility =
                            View.GONE
                    }
                }
            }
        })

        nextPageButton = binding.nextPage

        nextPageButton!!.setOnClickListener {

            // Saves the current page before leaving it, so edits are kept when paging.
            applyChanges()

            val pagesCount = fieldsAdapter.fragments.size
            val nextPage = viewPager.currentItem + 1

            // On the last page, for example currentItem 4 of 5 pages, nextPage is 5, which fails
            // the check and closes the editor instead.
            if (nextPage < pagesCount) {
                // Moving the pager is left to the selectedObjectField observer.
                viewModel.setCurrentObjectField(viewModel.getFieldValueByIndex(nextPage) as FieldValue)
            } else {
                viewModel.hideKeyboard()
                (viewModel as LayerObjectDetailsViewModel).handleOnBackPressed()
            }
        }

        prevPageButton = binding.prevPage

        prevPageButton!!.setOnClickListener {
            applyChanges()

            val prevPage = viewPager.currentItem - 1

            // On the first page prevPage is -1, so going back closes the editor.
            if (prevPage >= 0) {
                viewModel.setCurrentObjectField(viewModel.getFieldValueByIndex(prevPage) as FieldValue)
            } else {
                viewModel.hideKeyboard()
                (viewModel as LayerObjectDetailsViewModel).handleOnBackPressed()
            }
        }

        // Writes the button's label into the current field's text. applyChanges later maps that
        // text to "true" only if it equals R.string.yes.
        binding.trueButton.setOnClickListener {
            val currentFragment = fieldsAdapter.fragments.get(viewPager.currentItem) as ObjectFieldFragment

            if (currentFragment.editText != null) {
                currentFragment.editText!!.setText(binding.trueButton.text)
            }

            // The chosen button gets the primary stroke and the other gets the divider colour,
            // marking the current choice.
            binding.trueButton.strokeColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.trueButton.context,
                    R.color.color_primary
                )
            )
            binding.falseButton.strokeColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.trueButton.context,
                    R.color.list_divider
                )
            )
        }

        // Mirror of the true button, for the false value.
        binding.falseButton.setOnClickListener {
            val currentFragment = fieldsAdapter.fragments.get(viewPager.currentItem) as ObjectFieldFragment

            if (currentFragment.editText != null) {
                currentFragment.editText!!.setText(binding.falseButton.text)
            }

            binding.falseButton.strokeColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.falseButton.context,
                    R.color.color_primary
                )
            )
            binding.trueButton.strokeColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.falseButton.context,
                    R.color.list_divider
                )
            )
        }

        // Navigation leaves without calling applyChanges, so the current page's edit is not saved
        // here.
        binding.toolbar.setNavigationOnClickListener {
            binding.root.dismissKeyboard()
            (viewModel as LayerObjectDetailsViewModel).handleOnBackPressed()
        }

        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // The apply action saves the current page and then closes.
                R.id.apply -> {
                    applyChanges()
                    (viewModel as LayerObjectDetailsViewModel).handleOnBackPressed()
                    true
                }
                else -> false
            }
        }

        // Resolved after the listeners are attached, which is fine because none of them runs
        // before this method returns.
        viewModel = resolveViewModelDelegate()

        fieldsAdapter = FieldsAdapter(childFragmentManager, viewModel)
        viewPager.adapter = fieldsAdapter

        // Fails with an exception if objectFields has no value yet.
        fieldsAdapter.submitList(viewModel.objectFields.value!!)

        return binding.root
    }

    /**
     * Converts the current page's edit into the stored string form for its type and passes it on.
     * A null result clears the field.
     */
    private fun applyChanges() {

        val field = viewModel.getFieldValueByIndex(viewPager.currentItem)
        val fieldName = field.keyName
        val fieldType = field.meta.typeName
        val editValue = viewModel.getNewValueBy(fieldName)
        // When no edit was made for this field, its existing value is saved again.
        var newValue = editValue ?: field.value

        // Only when escapeHtmlSymbols is set are values converted by type. Otherwise the value is
        // saved as it is.
        if (field.meta.escapeHtmlSymbols) {

            when (fieldType) {
                "boolean" -> {
                    // Text matching R.string.yes becomes "true" and R.string.no becomes "false".
                    // Any other text gives "", which is saved as null.
                    val v = if (newValue == getString(R.string.yes)) {
                        "true"
                    } else {
                        if (newValue == getString(R.string.no)) {
                            "false"
                        } else {
                            ""
                        }
                    }
                    applyChanges(fieldName, if (v != "") v else null)
                }
                "num" -> {
                    // Decimal commas become points, for example "3,5" becomes "3.5".
                    applyChanges(
                        fieldName,
                        if (newValue != null) newValue!!.replace(",", ".") else null
                    )
                }
                "date" -> {
                    // An empty or unparsable value throws ParseException, and the field is saved
                    // as null.
                    try {
                        val date =
                            viewModel.dateFormat.parse(newValue ?: "")
                        // Saved as epoch milliseconds. Dates before 1970 give a negative time,
                        // which is stored as "0".
                        applyChanges(fieldName, (if (date != null && date.time >= 0) date.time else 0L).toString())
                    } catch (ex: ParseException) {
                        applyChanges(fieldName, null)
                    }
                }
                "dateTime" -> {
                    try {
                        val date =
                            viewModel.dateTimeFormat.parse(newValue ?: "")
                        applyChanges(fieldName, (if (date != null && date.time >= 0) date.time else 0L).toString())
                    } catch (ex: ParseException) {
                        applyChanges(fieldName, null)
                    }
                }
                else -> {
                    applyChanges(fieldName, newValue)
                }
            }
        }
        else {
            // The text "<p><br></p>" is saved as null. Any other value is saved unchanged.
            applyChanges(
                fieldName, if (newValue != "<p><br></p>") newValue else null
            )
        }
    }

    /**
     * Single hand-off point for saving. It requires the delegate to be a
     * LayerObjectDetailsViewModel.
     */
    fun applyChanges(keyName: String, newValue: String?) {
        (viewModel as LayerObjectDetailsViewModel).applyNewFieldValue(keyName, newValue)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This observer is where paging actually happens, for selections coming from the buttons
        // or from the view model.
        viewModel.selectedObjectField.observe(viewLifecycleOwner) { objectField ->

            objectField ?: return@observe

            val fieldIndex = objectField.index
            // The page index comes from the field's own index, so field order must match the
            // adapter's list order.
            viewPager.setCurrentItem(fieldIndex, true)

            val field = viewModel.getFieldValueByIndex(fieldIndex)

            binding.apply {
                val pageNumber = fieldIndex + 1
                title.text = fieldsAdapter.getPageTitle(fieldIndex)
                // Shows a 1-based counter, for example index 2 of 7 shows "3/7".
                currentPageNumber.text = String.format("%s/%s", pageNumber, viewPager.adapter?.count)

                // Numeric and date types show the extra space. Every other type hides it.
                if (field.meta.typeName == "int" ||
                    field.meta.typeName == "num" ||
                    field.meta.typeName == "date" ||
                    field.meta.typeName == "dateTime") {
                    space.visibility = View.VISIBLE
                } else {
                    space.visibility = View.GONE
                }
                showBooleanBottomSheet = field.meta.typeName == "boolean"

                // Applies the new binding value straight away, before the button strokes are set
                // below.
                binding.executePendingBindings()

                // Marks the stored value, not any unsaved edit. Any value other than "true",
                // including null, highlights the false button.
                if (field.value == "true") {
                    trueButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_primary))
                    falseButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.list_divider))
                } else {
                    falseButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_primary))
                    trueButton.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.list_divider))
                }
            }

        }
    }

    companion object {
        const val TAG = "EditLayerObjectFieldsFragment"
    }
}
