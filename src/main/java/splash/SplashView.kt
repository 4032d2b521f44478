package splash

/** The splash screen as its presenter sees it. */
interface SplashView {
    fun openNextScreen()
}
