/*
 * Returns the account count from the DAO of the signature's database.
 */
package o

class AccountsCountLambda(
    private val signature: EnhancementSignatureInfo,
) {

    suspend operator fun invoke(): Int {
        return signature.database.dao().getAccountsCount()
    }
}
