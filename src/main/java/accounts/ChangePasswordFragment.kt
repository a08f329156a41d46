/*
 * Shows a dialog for changing the password, and for adding an email when the account has none,
 * built in code around a ChangePasswordView. onAttach must run before the view model is first
 * read, because the activity-scoped ProfileViewModel is created lazily from the factory fetched
 * there. onCreateView reads the service and user info from the arguments, inflates the form into
 * the view, wires the presenter, focus listeners and buttons, and then hands the view a listener.
 * On confirm, the shared view model refreshes the user info before the dialog is dismissed.
 */
package accounts

import accountsinjection.AccountsComponent
import accountsinjection.AccountsComponentImpl
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.view.model.UserInfo
import passwordform.ConfirmPasswordFocusListener
import passwordform.EmailFocusListener
import passwordform.NewPasswordFocusListener
import passwordform.ViewClickListener
import app.ui.dialog.LoginPresenter
import accounts2.ProfileViewModel
import services.ServiceLocator

class ChangePasswordFragment : DialogFragment() {

    /**
     * Reading this before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Scoped to the host activity, so other fragments of that activity receive the same instance.
     */
    private val viewModel: ProfileViewModel by activityViewModels { viewModelProvider }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails if the holder returns any other component implementation.
        viewModelProvider = (AccountsComponent.Holder.get() as AccountsComponentImpl).viewModelFactoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both callbacks hide the keyboard before dismissing, while the fragment's view still
        // exists to supply a window token.
        val listener: ChangePasswordView.Listener = object : ChangePasswordView.Listener {

            override fun onConfirm() {
                hideKeyboard()
                viewModel.refreshUserInfo()
                dismiss()
            }

            override fun close() {
                hideKeyboard()
                dismiss()
            }
        }

        // Both arguments are optional; a missing service is replaced by ServiceLocator.getWinner()
        // below.
        val service: Service? = arguments?.getParcelable("preferred_service")
        val userInfo: UserInfo? = arguments?.getParcelable("user_info")
        val view: ChangePasswordView = ChangePasswordView(activity)
        val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // inflate with a non-null root attaches the layout to the view, so the findViewById calls
        // that follow only work after this line.
        inflater.inflate(R.layout.change_password, view)
        val currentService = service ?: ServiceLocator.getWinner()
        view.presenter = LoginPresenter(view, currentService, userInfo)
        view.toolbar = view.findViewById(R.id.toolbar)
        // The close icon is optional; without it, no close handler is attached here.
        view.toolbar.findViewById<ImageView>(R.id.dialog_close)?.let { closeOption ->
            closeOption.setImageResource(R.drawable.ic_close)
            closeOption.setOnClickListener(ViewClickListener(view, 0))
        }

        view.formLayout = view.findViewById(R.id.form)
        view.newEmailLayout = view.findViewById(R.id.new_email)
        view.currentPasswordLayout = view.findViewById(R.id.current_password)
        view.newPasswordLayout = view.findViewById(R.id.new_password)
        view.confirmPasswordLayout = view.findViewById(R.id.confirm_password)
        view.confirmButton = view.findViewById(R.id.confirm_button)
        if (userInfo != null) {
            // hide the current password field or show the new email field only when needed
            if (TextUtils.isEmpty(userInfo.password)) {
                view.currentPasswordLayout.visibility = View.GONE
            }
            if (TextUtils.isEmpty(userInfo.email)) {
                view.emailRequired = true
                view.newEmailLayout.visibility = View.VISIBLE
            }
        }
        // This reads the view's field rather than the local check above, so it also holds when the
        // view starts out with emailRequired set.
        if (view.emailRequired) {
            view.newEmailLayout.editText!!.onFocusChangeListener = EmailFocusListener(view)
        }
        // These !! assertions throw if the layout puts no EditText inside these layouts.
        view.newPasswordLayout.editText!!.onFocusChangeListener = NewPasswordFocusListener(view)
        view.confirmPasswordLayout.editText!!.onFocusChangeListener = ConfirmPasswordFocusListener(view)
        val dialogTitle = view.findViewById<TextView>(R.id.dialog_title)
        dialogTitle.text = currentService.displayName

        view.confirmButton.setOnClickListener(MultiClickListener(view, 1))
        view.setListener(listener)
        return view
    }

    /**
     * Does nothing once the view is gone; otherwise it uses the root view's window token.
     */
    fun hideKeyboard() {
        view?.let {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    companion object
}
