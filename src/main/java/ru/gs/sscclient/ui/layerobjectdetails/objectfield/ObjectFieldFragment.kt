/*
 * Edits one field of a layer object, chosen by a key passed in the fragment arguments, and writes
 * each change back to the activity-scoped LayerObjectDetailsViewModel through changeFieldValue.
 * onCreate looks the field up by key. onCreateView inflates the binding and calls init, which
 * picks one of four layouts: a rich HTML editor, a plain text box, a masked date or date-time box
 * with picker buttons, or a dropdown of reference values. meta.escapeHtmlSymbols decides between
 * the HTML editor and the plain layouts, and meta.typeName then picks among the plain layouts.
 * Later lifecycle callbacks observe view-model events to show or hide the soft keyboard for
 * whichever input is active.
 */
package ru.gs.sscclient.ui.layerobjectdetails.objectfield

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputLayout
import com.jkcarino.rtexteditorview.RTextEditorButton
import com.jkcarino.rtexteditorview.RTextEditorToolbar
import com.jkcarino.rtexteditorview.RTextEditorView
import java.util.Calendar
import java.util.Date
import ru.gs.layerobjectslib.models.VisibleField
import ru.gs.sscclient.R
import ru.gs.sscclient.databinding.FragmentEditingLayerObjectFieldBinding
import ru.gs.sscclient.ui.dialogs.layerobjectdetails.InsertLinkDialogFragment
import ru.gs.sscclient.ui.dialogs.layerobjectdetails.InsertTableDialogFragment
import ru.gs.sscclient.ui.layerobjectdetails.LayerObjectDetailsViewModel
import ru.gs.sscclient.utils.hideSoftKeyboard
import ru.gs.sscclient.utils.showKeyboard
import ru.gs.sscclinet.shared.result.EventObserver
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.slots.Slot
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class ObjectFieldFragment : Fragment() {

    companion object {

        /**
         * Stores the key under "keyName". onCreate reads that same key back and throws if it is
         * absent, so a fragment built with the bare constructor fails as soon as it is created.
         */
        fun newInstance(keyName: String) : ObjectFieldFragment {
            val args = Bundle()
            args.putString("keyName", keyName)

            val instance = ObjectFieldFragment()
            instance.arguments = args

            return instance
        }
    }

    /**
     * Scoped to the activity, so this fragment reads and writes the same field data as the
     * activity and any other fragment that uses that scope.
     */
    val viewModel: LayerObjectDetailsViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * Assigned in onCreate, which runs before onCreateView, so init can always read it. Any access
     * before onCreate throws because the property is lateinit.
     */
    lateinit var fieldValue: VisibleField

    lateinit var htmlEditor: RTextEditorView

    private lateinit var binding: FragmentEditingLayerObjectFieldBinding

    private lateinit var htmlEditorLayout: RelativeLayout
    lateinit var dateTimeLayout: LinearLayout
    lateinit var editTextLayout: FrameLayout
    lateinit var dropDownLayout: TextInputLayout

    /**
     * Set by init to the plain text box. It is null until then, so the keyboard observers do
     * nothing before the view exists.
     */
    var editText: EditText? = null

    /**
     * Two digits, a fixed dash, two digits, a fixed dash and four digits, ten characters in all.
     * The mask inserts the fixed slots itself, so the user types only digits.
     */
    private val dateSlot: Array<Slot> = arrayOf(
        PredefinedSlots.digit(), PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot('-').withTags(14779),
        PredefinedSlots.digit(), PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot('-').withTags(14779),
        PredefinedSlots.digit(), PredefinedSlots.digit(), PredefinedSlots.digit(), PredefinedSlots.digit()
    )

    /**
     * The same date part followed by a fixed space, two digits, a fixed colon and two digits,
     * sixteen characters in all. showDateDialog and showTimeDialog split this text on the single
     * space.
     */
    private val dateTimeSlot: Array<Slot> = arrayOf(
        PredefinedSlots.digit(), PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot('-').withTags(14779),
        PredefinedSlots.digit(), PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot('-').withTags(14779),
        PredefinedSlots.digit(), PredefinedSlots.digit(), PredefinedSlots.digit(), PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot(' ').withTags(14779),
        PredefinedSlots.digit(), PredefinedSlots.digit(),
        PredefinedSlots.hardcodedSlot(':').withTags(14779),
        PredefinedSlots.digit(), PredefinedSlots.digit()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val keyName = requireArguments().getString("keyName") ?: throw
            IllegalArgumentException("keyName didnt pass to fragment")

        fieldValue = viewModel.getFieldValueByKey(keyName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentEditingLayerObjectFieldBinding.inflate(inflater, container, false)
        // Lets binding expressions in the layout observe LiveData with this fragment as the
        // lifecycle owner.
        binding.lifecycleOwner = this

        init()

        return binding.root
    }

    private fun init() {
        htmlEditorLayout = binding.htmlEditor
        dateTimeLayout = binding.dateTimeLayout
        editTextLayout = binding.editTextContainer
        dropDownLayout = binding.dropdownLayout

        val edit = binding.valueEditText
        edit.setText(fieldValue.value)
        // The watcher is added after the first setText, so loading the stored value does not send
        // it back to the view model. The later setText calls in the date, dateTime, boolean and
        // clear paths do pass through the watcher and send their text.
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.changeFieldValue(fieldValue.keyName, s.toString())
            }

        })
        editText = edit

        // Clearing goes through setText, so the watcher sends an empty string for this key.
        binding.clearText.setOnClickListener { editText?.setText("") }

        // The HTML editor, its toolbar and the insert buttons are wired in every case, even when
        // their layout is hidden.
        htmlEditor = binding.root.findViewById(R.id.editor_view)
        val toolbar: RTextEditorToolbar = binding.root.findViewById(R.id.editor_toolbar)
        toolbar.setEditorView(htmlEditor)
        val insertTableButton: RTextEditorButton = binding.root.findViewById(R.id.insert_table)
        // The dialog is shown on childFragmentManager, so it belongs to this fragment. Its
        // callback inserts a table into htmlEditor.
        insertTableButton.setOnClickListener {
            val dialogFragment: InsertTableDialogFragment = InsertTableDialogFragment.newInstance()
            dialogFragment.setOnInsertClickListener(onInsertTableClickListener)
            dialogFragment.show(childFragmentManager, "insert-table-dialog")
        }
        val insertLinkButton: RTextEditorButton = binding.root.findViewById(R.id.insert_link)
        insertLinkButton.setOnClickListener {
            val dialogFragment: InsertLinkDialogFragment = InsertLinkDialogFragment.newInstance()
            dialogFragment.setOnInsertClickListener(onInsertLinkClickListener)
            dialogFragment.show(childFragmentManager, "insert-link-dialog")
        }

        // When true, the field is edited as plain text: the text box is the default, and the type
        // checks below may swap it for a dropdown or add the date/time row. When false, the HTML
        // editor is used.
        if (fieldValue.meta.escapeHtmlSymbols) {
            htmlEditorLayout.visibility = View.GONE
            editTextLayout.visibility = View.VISIBLE
            dateTimeLayout.visibility = View.GONE
            dropDownLayout.visibility = View.GONE

            // Reference fields and the two system type names get a dropdown over meta.fieldValues
            // instead of free text.
            if (fieldValue.meta.referenceField || fieldValue.meta.typeName == "systemorg" ||
                fieldValue.meta.typeName == "systemcluster"){
                dropDownLayout.visibility = View.VISIBLE
                editTextLayout.visibility = View.GONE

                val data = fieldValue.meta.fieldValues
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, data)
                val autotv : AutoCompleteTextView? = dropDownLayout.editText as? AutoCompleteTextView
                autotv?.apply {
                    setAdapter(adapter)

                    // Shows the display name of the entry whose value equals the stored one. If no
                    // entry matches, the text becomes null and the box stays empty. Passing false
                    // as the filter argument keeps the list from filtering or popping up.
                    if (fieldValue.value != null){
                        val referenceValue = data.firstOrNull { it.value == fieldValue.value }

                        setText(referenceValue?.valueName, false)
                    }
                    else {
                        setText(getString(R.string.choose), false)
                    }


                    // Sends the chosen item's value, not its display name, to the view model.
                    onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                        val value = adapter.getItem(position)

                        viewModel.changeFieldValue(fieldValue.keyName, value?.value)
                    }
                }
            }

            else if (fieldValue.meta.typeName == "int" || fieldValue.meta.typeName == "num") {
                // The phone input class brings up a numeric keypad. Nothing here checks the range
                // or format of what is typed.
                edit.inputType = InputType.TYPE_CLASS_PHONE
            }

            else if(fieldValue.meta.typeName == "date") {
                // Date-only fields hide the time button and keep the date button.
                dateTimeLayout.visibility = View.VISIBLE
                binding.dateTimeTimeButton.visibility = View.GONE
                edit.inputType = InputType.TYPE_CLASS_DATETIME
                edit.hint = viewModel.dateFormat.format(Date(System.currentTimeMillis()))

                // The stored value is read as epoch milliseconds. A null or non-numeric value
                // becomes 0, and 0 means an empty box. For example, "abc" gives 0 and shows "",
                // and so does a stored "0".
                val millis = try {
                    fieldValue.value?.toLong() ?: 0L
                }catch (e: NumberFormatException){
                     0L
                }

                val fieldDateStr = if (millis != 0L)
                    viewModel.dateFormat.format(Date(millis))
                else
                    ""

                // The terminated mask refuses input beyond its last slot. It is installed before
                // setText, so the initial text is formatted through the mask.
                val mask = MaskImpl.createTerminated(dateSlot)
                val affineFormatter = MaskFormatWatcher(mask)
                affineFormatter.installOn(edit)
                edit.setText(fieldDateStr)
                binding.dateTimeDateButton.setOnClickListener { showDateDialog(edit) }
            }

            else if(fieldValue.meta.typeName == "dateTime"){
                dateTimeLayout.visibility = View.VISIBLE
                val millis = try {
                    fieldValue.value?.toLong() ?: 0L
                }catch (e: NumberFormatException){
                    0L
                }

                edit.inputType = InputType.TYPE_CLASS_DATETIME
                edit.hint = viewModel.dateTimeFormat.format(Date(System.currentTimeMillis()))
                val fieldDateStr = if (millis != 0L)
                    viewModel.dateTimeFormat.format(Date(millis))
                else ""
                edit.setText(fieldDateStr)

                // Unlike the date case, the text is set before the mask is installed.
                val mask = MaskImpl.createTerminated(dateTimeSlot)
                val affineFormatter = MaskFormatWatcher(mask)
                affineFormatter.installOn(edit)

                binding.dateTimeDateButton.setOnClickListener { showDateDialog(edit) }
                binding.dateTimeTimeButton.setOnClickListener { showTimeDialog(edit) }
            }

            else if (fieldValue.meta.typeName == "boolean"){
                edit.inputType = InputType.TYPE_NULL
                // Only the exact string "true" shows as yes; null or any other text shows as no.
                // TYPE_NULL keeps the soft keyboard from opening for this box.
                val booleanText = if (fieldValue.value == "true")
                    getString(R.string.yes) else getString(R.string.no)
                edit.setText(booleanText)
            }
        }
        else {
            val editor = htmlEditor
            // A null value starts the editor with an empty paragraph holding a line break. Every
            // editor change is then sent to the view model as a string.
            editor.setHtml(fieldValue.value ?: "<p><br></p>")
            editor.setOnTextChangeListener {
                viewModel.changeFieldValue(fieldValue.keyName, it.toString())
            }
            htmlEditorLayout.visibility = View.VISIBLE
            dateTimeLayout.visibility = View.GONE
            editTextLayout.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.hideKeyboardEvent.observe(viewLifecycleOwner, EventObserver {
            this.editText?.let { editText ->
                editText.hideSoftKeyboard(requireContext())
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // When a non-null selection arrives, plain fields get focus, the cursor at the end of the
        // text and the keyboard. HTML fields focus the editor instead, and boolean fields hide the
        // keyboard because their box takes no typed input. Nothing happens while editText is null.
        viewModel.selectedObjectField.observe(viewLifecycleOwner, { selectedFieldValue ->
            selectedFieldValue ?: return@observe

            editText?.let {editText ->
                if (fieldValue.meta.typeName != "boolean") {
                    if (fieldValue.meta.escapeHtmlSymbols) {
                        editText.requestFocus()
                        editText.setSelection(editText.text.length);
                        editText.showKeyboard()
                    }
                    else {
                        htmlEditor.requestFocus()
                        htmlEditor.showKeyboard()
                    }
                }
                else {
                    editText.hideSoftKeyboard(requireContext())
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()

        // Asks the view model to hide the keyboard each time the fragment stops.
        viewModel.hideKeyboard()
    }

    /**
     * Held as properties so each dialog gets the same listener. They act on htmlEditor, which init
     * has set before the toolbar buttons can be clicked.
     */
    private val onInsertTableClickListener : InsertTableDialogFragment.OnInsertClickListener =
        InsertTableDialogFragment.OnInsertClickListener { rows, columns ->
            htmlEditor.insertTable(rows, columns)
        }

    private val onInsertLinkClickListener : InsertLinkDialogFragment.OnInsertClickListener =
        InsertLinkDialogFragment.OnInsertClickListener { title, url ->
            htmlEditor.insertLink(title, url)
        }

    /**
     * The calendar starts at the current time, so the picker opens on the current hour and minute.
     * If the box is blank, picking a time writes today's date with the chosen time in
     * dateTimeFormat. Otherwise the text before the first space is kept and the new time in
     * timeFormat is appended, so "A B" becomes "A" plus a space plus the new time.
     */
    private fun showTimeDialog(dateTimeEditText: EditText) {
        val cal = Calendar.getInstance()

        val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)
            val time = viewModel.timeFormat.format(cal.time)

            if (dateTimeEditText.text.isBlank()) {
                dateTimeEditText.setText(viewModel.dateTimeFormat.format(cal.time))
                return@OnTimeSetListener
            }

            // Text with no space is kept whole as the date part.
            val date = dateTimeEditText.text.split(" ")[0]

            dateTimeEditText.setText(String.format("%s %s", date, time))
        }

        ObjectFieldFragmentShowTimeDialogClosure(
            timeSetListener,
            dateTimeEditText,
            this,
            requireContext(),
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE)
        ).show()
    }

    /**
     * The picker opens on today. A blank box gets just the chosen date. Text with exactly one
     * space keeps the part after it as the time, so "X Y" becomes the new date, a space and "Y".
     * Any other text, such as a date alone or text with two spaces, is replaced by the date alone.
     */
    private fun showDateDialog(dateEditText: EditText) {
        val cal = Calendar.getInstance()

        val dateSetListener =
            DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val date = viewModel.dateFormat.format(cal.time)

                if (dateEditText.text.isBlank()) {
                    dateEditText.setText(date)
                    return@OnDateSetListener
                }

                val timeList = dateEditText.text.split(" ")
                // Splitting on one space gives exactly two parts only for the single-space
                // date-time text.
                if (timeList.size == 2) {
                    val result = String.format("%s %s", date, timeList[1])
                    dateEditText.setText(result)
                }
                else {
                    dateEditText.setText(date)
                }
        }

        ObjectFieldFragmentShowDateDialogClosure(
            dateSetListener,
            dateEditText,
            this,
            requireContext(),
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
