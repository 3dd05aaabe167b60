/*
 * Lists the running processes that share this app's UID as ProcessSnapshots, and flags the one
 * named like the app's default process. getCurrentProcess searches that list for its own PID. If
 * the PID is absent, it builds a snapshot from the platform's process-name API.
 */
package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import processinfo.ProcessSnapshot
import processinfo.ProcessSnapshotBuilder

internal object ProcessUtils {

    @JvmStatic
    fun getProcesses(context: Context): List<ProcessSnapshot> {
        val myUid = context.applicationInfo.uid
        val myProcess = context.applicationInfo.processName

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A missing ActivityManager or a null process list yields an empty result, and entries
        // with any other UID are dropped.
        val processInfoList = activityManager?.runningAppProcesses.orEmpty().filterNotNull()
            .filterTo(ArrayList()) { it.uid == myUid }

        return processInfoList.map { info ->
            ProcessSnapshotBuilder()
                .setName(info.processName ?: throw NullPointerException("Null processName"))
                .setPid(info.pid)
                .setImportance(info.importance)
                .setAppProcess(info.processName == myProcess)
                .build()
        }
    }

    fun getCurrentProcess(context: Context): ProcessSnapshot {
        val processPid = Process.myPid()
        val processes = getProcesses(context)

        val mainProcess = processes.find { it.pid == processPid }
        if (mainProcess != null) {
            return mainProcess
        }

        // Above API 33 the name comes from Process.myProcessName, and from API 28 through 33 from
        // Application.getProcessName. Older versions get an empty name.
        @Suppress("NewApi")
        val processName = when {
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }

        // This fallback snapshot always reports importance 0 and is never marked as the app
        // process.
        return ProcessSnapshotBuilder()
            .setName(processName)
            .setPid(processPid)
            .setImportance(0)
            .setAppProcess(false)
            .build()
    }
}
