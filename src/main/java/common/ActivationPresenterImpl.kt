package common

import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams

/**
 * Presenter of the base activation page. Its own job is the activation that follows an accepted
 * event policy: the event of the code is downloaded and synced, with the activation pages popped.
 * The pages' own presenters load and show their content.
 */
class ActivationPresenterImpl(private val view: ActivationContract.ActivationView) :
    ActivationContract.ActivationPresenter {

    /** The base page has nothing to load; its subclasses start their own presenters. */
    override fun start() = Unit

    override fun activateWithCode(activationCode: String) {
        val params = SyncParams.openedFromEventList(false).isAnInvitation(false)
        val directions = SyncFragment.syncFragmentDirections(activationCode, null, null, params, null)
        view.showFragment(directions.actionId, directions.arguments, false, true)
    }

    /** Both buttons of the page's dialogs only close it. */
    override fun onDialogButtonClicked() = Unit

    override fun onScreenBlur() = Unit
}
