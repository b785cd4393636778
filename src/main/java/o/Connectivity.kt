package o

/** Whether the app can reach the server. */
enum class Connectivity { Online, Offline }

typealias ConnectionState = Connectivity

typealias ConnectionStateProvider = common.ConnectionStateProvider
