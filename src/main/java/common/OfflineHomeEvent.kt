/*
 * Three stateless events for the offline home screen, matched exhaustively.
 */
package common

internal sealed class OfflineHomeEvent {

    object Refresh: OfflineHomeEvent()

    object Reconnect: OfflineHomeEvent()

    object Close: OfflineHomeEvent()
}
