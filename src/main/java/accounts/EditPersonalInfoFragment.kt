/*
 * Shows a dialog for editing personal details around an EditPersonalInfoView. onAttach pulls a
 * repository and a view model factory from the accounts component and also switches off built-in
 * feeds in the server config on every attach. onCreateView builds the view from the arguments and
 * gives it the service id and the repository. Confirming refreshes the activity-shared
 * ProfileViewModel before dismissing, while closing only dismisses.
 */
package accounts

import accountsinjection.AccountsComponent
import accountsinjection.AccountsComponentImpl
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.di2.AppContainer
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView
import com.evsanor.pressreader.android.accounts.settings.view.EditPersonalInfoView
import com.evsanor.pressreader.android.view.model.UserInfo
import accounts2.ProfileViewModel
import profile.UserProfileRepository
import utils.KeyboardHelper

class EditPersonalInfoFragment : DialogFragment() {

    lateinit var userProfileRepository: UserProfileRepository
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private val viewModel: ProfileViewModel by activityViewModels { viewModelProvider }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = AccountsComponent.Holder.get() as AccountsComponentImpl
        userProfileRepository = component.userProfileRepositoryProvider.get()
        viewModelProvider = component.viewModelFactoryProvider.get()
        AppContainer.getInstance().serverConfig.setBuiltInFeedsEnabled(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val userInfo: UserInfo? = arguments?.getParcelable("user_info")
        val view = EditPersonalInfoView(requireActivity(), userInfo)
        view.id = R.id.root_view

        view.setListener(object : BaseUserInfoView.Listener {

            override fun onConfirm() {
                KeyboardHelper.hide(this@EditPersonalInfoFragment.view)
                viewModel.refreshUserInfo()
                dismiss()
            }

            override fun close() {
                KeyboardHelper.hide(this@EditPersonalInfoFragment.view)
                dismiss()
            }
        })

        // The service is passed as a numeric id: -1 is used both when the key is absent and when
        // there are no arguments at all, so a bundle without it gives -1.
        view.setService(arguments?.getLong("preferred_service", -1L) ?: -1L)
        view.setRepository(userProfileRepository)
        return view
    }

    companion object
}
