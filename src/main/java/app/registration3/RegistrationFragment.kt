package app.registration3

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di3.Component.ComponentHolder
import app.di4.DaggerAppComponent
import app.registration2.RegistrationConfigLoader
import app.registration2.RegistrationField
import app.ui4.BaseFragment3
import com.evsanor.kioskoymas.android.hc.R
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import ui.transitions.FragmentFactory

/**
 * The account registration form: the fields of the registration config (raw
 * registration_config_base, then an app's own registration_config), each checked when required.
 * Sign up sends them to the registration presenter; once the account is made the form signs in with
 * the e-mail and password (RegistrationViewModelCollector) and closes; an error shows in an alert.
 * Cancel tells the presenter and closes.
 */
class RegistrationFragment : BaseFragment3() {

    companion object {
        /** The Java name of the companion (ViewTaskRunnable reads it). */
        @JvmField
        val companion: Companion = this
    }

    lateinit var viewModel: RegistrationPresenter

    /** The config's fields, keyed by the id of their input. */
    val fields = SparseArray<RegistrationField>()

    /** The form's inputs once its view exists. */
    var inputFields: InputFields? = null

    val fragmentFactory: FragmentFactory
        get() = getPageController()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val factory = (ComponentHolder.component as DaggerAppComponent).viewModelFactoryProvider.get()
        viewModel = ViewModelProvider(this, factory).get(RegistrationPresenter::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.registration_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fields.clear()
        RegistrationConfigLoader.loadExtraConfig(fields, R.raw.registration_config_base)
        RegistrationConfigLoader.loadExtraConfig(
            fields, resources.getIdentifier("registration_config", "raw", requireContext().packageName)
        )
        inputFields = InputFields(view)
        view.findViewById<View>(R.id.registration_submit).setOnClickListener { submit() }
        view.findViewById<View>(R.id.registration_cancel).setOnClickListener {
            viewModel.dispatch(RegistrationEvent.Cancel.INSTANCE)
            finish()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            RegistrationViewModelCollector(viewModel.state.filterIsInstance<RegistrationState>(), this@RegistrationFragment).collect()
        }
    }

    /** Checks the required fields (the first empty one shows its error), then sends them all. */
    fun submit() {
        val inputs = inputFields ?: return
        for (i in 0 until fields.size()) {
            val id = fields.keyAt(i)
            val field = fields.valueAt(i)
            val input = inputs[id]
            if (input.view == null) {
                continue
            }
            field.defaultValue = input.value
            if (field.required && input.value.isEmpty()) {
                input.view.error = if (field.errorCode != 0) getString(field.errorCode) else null
                input.view.requestFocus()
                return
            }
        }
        showProgressDialog(null)
        viewModel.dispatch(RegistrationEvent.Fields(fields))
    }

    override fun onDestroyView() {
        inputFields = null
        super.onDestroyView()
    }

    /** The form's inputs by id. */
    class InputFields(private val root: View) {
        operator fun get(id: Int): InputField = InputField(root.findViewById(id))
    }

    /** One input of the form (none when the layout has no view of that id): its text, trimmed. */
    class InputField(val view: EditText?) {
        val value: String
            get() = view?.text?.toString()?.trim() ?: ""
    }
}
