/*
 * Drives the manual activation screen: it fills in the title and subtitle texts and submits an
 * entered code through the interactor. While a request runs, the input is hidden and the buttons
 * are disabled. Success saves the code and closes the view, while failure restores the input state
 * and shows an error toast.
 */
package app

class ManualActivationPresenterImpl private constructor(
    private val view: ManualActivationView,
    private val interactor: ManualActivationInteractor
) : ManualActivationPresenter {

    /**
     * Uses the default interactor from ManualActivationDefaults.
     */
    constructor(view: ManualActivationView) : this(view, ManualActivationDefaults.newInteractor())

    companion object;

    private val strings = ManualActivationDefaults.stringProvider()

    override fun showTexts() {
        view.setTitle(strings.text("rebranding.rebranding_labels.rebrand_title"))
        view.setSubtitle(strings.text("rebranding.rebranding_labels.rebrand_subtitle"))
    }

    override fun submitCode(code: String, listener: ManualActivationView.Listener) {
        view.hideInputText()
        view.showProgressBar()
        view.disableButtons()

        interactor.activate(
            code,
            object : ManualActivationInteractor.Callback {
                override fun onSuccess() {
                    // The code is stored only after activation succeeds, so a rejected code is
                    // never saved.
                    interactor.saveCode(code)
                    view.closeView()
                }

                override fun onError() {
                    view.hideProgressBar()
                    view.showInputText()
                    view.enableButtons()
                    view.showToastMessage(strings.text("rebranding.brand_error_text"))
                }
            }
        )
    }

    override fun onCancel() {
        view.closeView()
    }
}
