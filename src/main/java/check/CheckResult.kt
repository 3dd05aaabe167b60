package check

/** What a connection check reports: passed, failed or stopped. */
sealed interface CheckResult

data object CheckPassed : CheckResult

class CheckFailed : CheckResult

data object CheckStopped : CheckResult
