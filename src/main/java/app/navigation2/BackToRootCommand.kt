package app.navigation2

data object BackToRootCommand : NavigationCommand() {

    /**
     * Overridden so the printed form is "BackToRoot", not the object name.
     */
    override fun toString(): String = "BackToRoot"
}
