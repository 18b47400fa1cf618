package app.product

import android.app.AlertDialog
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.databinding.DeleteAccountBinding
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.repository.ProfileRepository
import app.state.ServiceLocator
import app.util.AppUtils
import app.viewmodel.ProfileViewModel
import app.viewmodel.StatusViewModel
import q6.AppHelpers

/**
 * The account menu's delete-account screen: its button asks for confirmation, and
 * [DeleteUserCallback] then asks the store to delete the signed-in customer. Once deleted, the
 * session is cleared as at logout, the account menu is told, and the screen closes.
 */
class DeleteAccountFragment : BaseFragment<ProfileViewModel, DeleteAccountBinding, ProfileRepository>() {
    lateinit var defaultData: DefaultData

    val profileViewModel: ProfileViewModel get() = getViewModel()

    /** The activity's sign-in state, which the account menu watches. */
    private val sessionViewModel: StatusViewModel by activityViewModels()

    override val application: Application get() = requireActivity().application

    override val navigator: ProfileRepository get() = ProfileRepository(ServiceLocator.create(disposables))

    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): DeleteAccountBinding {
        val view = layoutInflater.inflate(R.layout.fragment_delete_account, parent, false)
        return DeleteAccountBinding(
            view as RelativeLayout,
            ViewBindings.findChildViewById<Button>(view, R.id.btn_delete_account)!!,
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)!!,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ApiData.instance == null) ApiData.instance = ApiData()
        defaultData = ApiData.loadDefaultData(requireContext())
        val callback = DeleteUserCallback(this)
        binding.deleteButton.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete_account_title)
                .setMessage(R.string.delete_account_message)
                .setPositiveButton(R.string.delete) { _, _ -> callback.onDismiss() }
                .setNegativeButton(R.string.cancel) { _, _ -> callback.onCancel() }
                .show()
        }
        profileViewModel.deleteUserResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success -> {
                    val context = requireContext()
                    AppUtils.putBooleanPref(context, "isLoggedIn", false)
                    for (key in listOf("login_data", "user_profile_data", "local_billing_data", "local_shipping_data", "wish_list")) {
                        AppUtils.removePref(context, key)
                    }
                    // The sign-in is over: the account menu reads the session again and shows the guest card.
                    sessionViewModel.reset()
                    popFragment()
                }
                is Resource.ApiError -> AppHelpers.showError(this, result.errorBody?.message ?: getString(R.string.smthngTxt))
                else -> {}
            }
        }
    }
}
