package app.navigation2

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.ScreenState
import com.vpnapp.viewmodel.NavigationCommand
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.navigation.NavHostController
import navigation.NavigationCommandCollector

/**
 * Базовый ViewModel для всех экранов.
 *
 * Решает 3 задачи:
 * 1. Хранит общее состояние экрана в MutableStateFlow.
 * 2. Предоставляет безопасное выполнение корутин через [launch].
 * 3. Управляет навигацией через [navigate] и [eventFlow].
 *
 * @param STATE тип данных состояния экрана.
 * @param EVENT тип событий экрана.
 * @property uiState атомарное состояние экрана.
 */
abstract class BaseViewModel<STATE, EVENT>(initialState: ScreenState<STATE>) : ViewModel() {
    protected val uiState = MutableStateFlow(initialState)

    val state: StateFlow<ScreenState<STATE>> = uiState.asStateFlow()

    /**
     * Created once per instance, so the same function object is handed out every time.
     */
    val handleEventRef: (EVENT) -> Unit = ::handleEvent

    /**
     * Rendezvous channel: send waits for a collector, and each command reaches only one collector.
     */
    private val eventChannel = Channel<NavigationCommand>()

    val eventFlow: Flow<NavigationCommand> = eventChannel.receiveAsFlow()

    /**
     * Failures in coroutines started through launch become an Error state; cancellation is not
     * routed here.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> setError(throwable) }

    fun navigate(command: NavigationCommand) {
        // Sends from a coroutine so callers never block; it is cancelled with viewModelScope if
        // nobody collects.
        launch(Dispatchers.Default) { eventChannel.send(command) }
    }

    /** Applies the commands sent through [navigate] to the screen's controller while it is shown. */
    suspend fun handleNavigation(navController: NavHostController, activity: Activity?) {
        eventFlow.collect(NavigationCommandCollector(navController, activity))
    }

    fun launch(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(dispatcher + exceptionHandler, block = block)
    }

    /** Меняет данные состояния, сохраняя его вид. */
    fun updateState(transform: (STATE) -> STATE) {
        // update may rerun the lambda on concurrent writes, so transform must have no side
        // effects.
        uiState.update { state ->
            when (state) {
                is ScreenState.Idle -> ScreenState.Idle(transform(state.data))
                is ScreenState.Error -> ScreenState.Error(transform(state.data), state.throwable)
                is ScreenState.Loading -> ScreenState.Loading(transform(state.data))
                is ScreenState.Success -> ScreenState.Success(transform(state.data))
            }
        }
    }

    fun setError(t: Throwable) {
        // Keeps the current data so the screen still has it alongside the error.
        uiState.update { ScreenState.Error(it.data, t) }
    }

    /** Leaves the Error state, keeping the data. */
    fun clearError() {
        uiState.update { if (it is ScreenState.Error) ScreenState.Idle(it.data) else it }
    }

    fun update(transform: (ScreenState<STATE>) -> ScreenState<STATE>) {
        uiState.update(transform)
    }

    abstract fun handleEvent(event: EVENT)
}
