package splash

/** The splash's animation phase (State.animation); the screen draws still artwork, so there is one. */
data object SplashAnimation
