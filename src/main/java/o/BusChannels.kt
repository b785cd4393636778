package o

/** The channels of the app's event bus. */
object BusChannels {
    const val appChannel = "app"
}
