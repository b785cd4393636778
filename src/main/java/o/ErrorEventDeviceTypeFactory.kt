package o

object ErrorEventDeviceTypeFactory :
        () -> ErrorEventDeviceType {
    override fun invoke(): ErrorEventDeviceType {
        val collectionClientId: CollectionClientId = ServiceLocator.collectionClientId()
        // The bridge comes from the secondary service factory, not the serializer factory used
        // elsewhere.
        val errorEventLogBridge = ServiceLocator.secondaryServiceFactory().create(
                ErrorEventLogBridge::class.java)
        val xpContext: XpContext = ServiceLocator.xpContext()
        return ErrorEventDeviceType(collectionClientId,
                errorEventLogBridge,
                xpContext)
    }
}
