package core

import common.ActivationContract

/** Contract of the page after the email activation: open the mail app, resend the email, or type the mailed PIN. */
interface ActivationEmailSuccessContract {

    interface View : ActivationContract.ActivationView {
        fun showPinLayout()
        fun displayQuestionText(question: String)
        fun displayOpenEmailText(open: String?)
        fun displayResendText(resend: String?)
        fun showResendText()
        fun hideResendText()
        fun openEmailApp()
        fun showInvalidCodeLayout()
        fun displayInvalidCodeText(invalidMessage: String)
        fun clearPinFields(millisBeforeExecution: Long)
        fun startResendCountDown(label: String?, countDownStartSecond: Int)
    }

    interface Presenter {
        fun start()
        fun onViewCreated()
        fun openEmail()
        fun resendActivationCode()
        fun activateAccountWithPinCode(pin: CharSequence)
        fun onResendCountDownFinished()
    }
}
