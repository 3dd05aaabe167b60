package app.faq

import app.config.environment.AppConfig
import app.navigation2.BackCommand
import app.navigation2.BaseViewModel
import app.state.ScreenState
import app.webview.FaqListReducer

/** Builds the FAQ list (DispatchingFunction 22, now FaqListReducer) once, from the build's flavour. */
class FaqViewModel(val appConfig: AppConfig) : BaseViewModel<FaqState, FaqEvent>(ScreenState.Idle(FaqState())) {

    init {
        updateState(FaqListReducer(this))
    }

    override fun handleEvent(event: FaqEvent) {
        when (event) {
            FaqBackClicked -> navigate(BackCommand)
        }
    }
}
