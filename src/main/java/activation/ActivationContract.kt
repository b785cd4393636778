package activation

/** Contract of the activation list page: one button for each activation type of the activation info. */
interface ActivationContract {

    interface ActivationView : common.ActivationContract.ActivationView {
        fun addButton(label: String?, activationType: String, activationPageIndex: Int)
    }

    interface Presenter {
        fun load()
        fun onButtonClicked(activationType: String, activationPageIndex: Int)
    }
}
