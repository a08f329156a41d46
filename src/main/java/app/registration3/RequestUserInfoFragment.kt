/*
 * A dialog that hosts a view for requesting user details. The view is bound to a profile
 * repository that is resolved when the fragment attaches. Activity results are passed on to it,
 * and finishing or closing the view hides the keyboard and dismisses the dialog.
 */
package app.registration3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.di4.DaggerAppComponent as AppComponent
import app.di3.Component
import app.util.hideKeyboard
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView
import profile.UserProfileRepository

class RequestUserInfoFragment : DialogFragment() {
    private var requestView: RequestUserInfoView? = null
    private lateinit var userProfileRepository: UserProfileRepository

    companion object {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive while no view exists are dropped, because `requestView` is null
        // then.
        requestView?.activityResultHandler?.handleResult(requestCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // `onAttach` runs before `onCreateView`, so the lateinit repository is set when `bind`
        // uses it.
        userProfileRepository = (Component.get() as AppComponent).userProfileRepositoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = RequestUserInfoView(requireActivity(), null).apply {
            id = R.id.root_view
            setListener(object : BaseUserInfoView.Listener {
                override fun onDone() {
                    // Hides the keyboard from the fragment's root view before dismissing.
                    this@RequestUserInfoFragment.view.hideKeyboard()
                    this@RequestUserInfoFragment.dismiss()
                }

                override fun close() {
                    this@RequestUserInfoFragment.view.hideKeyboard()
                    this@RequestUserInfoFragment.dismiss()
                }
            })
            bind(userProfileRepository)
        }
        requestView = view
        return view
    }

    override fun onDestroyView() {
        // Cleared so that results arriving after the view is torn down do not reach it.
        requestView = null
        super.onDestroyView()
    }
}
