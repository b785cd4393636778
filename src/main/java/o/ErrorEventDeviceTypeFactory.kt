/*
 * Assembles an ErrorEventDeviceType from the collection client id, an ErrorEventLogBridge, and the
 * XpContext, all obtained through Injection.
 */
package o

object ErrorEventDeviceTypeFactory :
        () -> ErrorEventDeviceType {
    override fun invoke(): ErrorEventDeviceType {
        val collectionClientId: CollectionClientId = Injection.collectionClientId()
        // The bridge comes from the secondary service factory, and create is called again on every
        // invoke.
        val errorEventLogBridge = Injection.secondaryServiceFactory().create(
                ErrorEventLogBridge::class.java)
        val xpContext: XpContext = Injection.xpContext()
        return ErrorEventDeviceType(collectionClientId,
                errorEventLogBridge,
                xpContext)
    }
}
