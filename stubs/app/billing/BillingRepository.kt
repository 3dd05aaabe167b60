// Stand-in for the app's billing repository over Google Play Billing (the billing library is not served by the
// registry): only the members the app calls. No purchase is ever found, so the premium flag stays false (unpaid).
package app.billing

import kotlinx.coroutines.flow.MutableStateFlow

class BillingRepository {
    @JvmField val connection = Connection()

    class Connection {
        @JvmField val state = State()
    }

    class State {
        /** Whether the user has a premium subscription: false, as no purchase is found. */
        @JvmField val flow = MutableStateFlow(false)
    }
}
