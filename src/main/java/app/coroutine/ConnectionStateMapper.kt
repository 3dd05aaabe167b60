/*
 * A flow collector that turns each ConnectionEvent it receives into the matching connection state
 * and emits it downstream. AuthFailedEvent maps to DisconnectingState, the same state as
 * DisconnectingEvent. ChangeServerDisconnectedEvent keeps only its updatedAt.
 */
package app.coroutine

import app.connection.AuthFailedEvent
import app.connection.ChangeServerDisconnectedEvent
import app.connection.ChangeServerDisconnectedState
import app.connection.ConnectedEvent
import app.connection.ConnectedState
import app.connection.ConnectingEvent
import app.connection.ConnectingState
import app.connection.ConnectionEvent
import app.connection.DisconnectedEvent
import app.connection.DisconnectedState
import app.connection.DisconnectingEvent
import app.connection.DisconnectingState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each connection event of the interactor to its connection state; moved here from
 * [SwitchingFlowMapper] (kind 4).
 */
class ConnectionStateMapper(
    @JvmField val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a ConnectionEvent fails this cast with ClassCastException. A subtype
        // not listed below throws NoWhenBranchMatchedException. In both cases nothing is emitted.
        val mapped = when (val state = value as ConnectionEvent) {
            is ConnectedEvent -> ConnectedState(state.connectionId, state.updatedAt)
            is ConnectingEvent -> ConnectingState(state.connectionId, state.updatedAt)
            is DisconnectedEvent -> DisconnectedState(state.connectionId, state.updatedAt)
            is DisconnectingEvent -> DisconnectingState(state.connectionId, state.updatedAt)
            is AuthFailedEvent -> DisconnectingState(state.connectionId, state.updatedAt)
            is ChangeServerDisconnectedEvent -> ChangeServerDisconnectedState(state.updatedAt)
            else -> throw NoWhenBranchMatchedException()
        }
        // emit suspends until downstream has taken the state, so states leave in the same order as
        // their events arrive.
        downstream.emit(mapped)
    }
}
