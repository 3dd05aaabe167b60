package ui.policy

/** The policy screen holds no data of its own. */
data object PolicyState
