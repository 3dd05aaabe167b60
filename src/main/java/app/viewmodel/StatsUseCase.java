/*
 * Reads the stats flow from the holder's state and wraps it in a new d0_2 with argument 3 on each
 * call.
 */
package app.viewmodel;

import app.state.ViewStateHolder;

import app.coroutine.d0_2;

public final class StatsUseCase {
    public final ViewStateHolder repository;

    public StatsUseCase(final ViewStateHolder repository) {
        this.repository = repository;
    }

    public final d0_2 getStatsState() {
        return new d0_2(repository.state.statsRepository.observeStats(), 3);
    }
}
