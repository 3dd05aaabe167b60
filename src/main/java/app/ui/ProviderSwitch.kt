/*
 * Acts as a zero-argument function object whose result is fixed by the index given at
 * construction. Each call runs only that one branch, so the collection and timestamp branches
 * produce a fresh value on every call. The other branches delegate to outside helpers, return Unit
 * or null, or throw.
 */
package app.ui

import androidx.room.TriggerBasedInvalidationTracker
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import app.network.entity.GroupReasonResponseSerializer
import app.util.CommonUtils
import app.util.CommonUtilsCompanion
import pool.models.ConnectionConfigResponseSerializer
import java.util.ArrayList
import java.util.LinkedHashMap

// Shared factory whose result is selected by index.
class ProviderSwitch(private val index: Int) : () -> Any? {

    /**
     * An index outside 0 to 27, such as -1 or 40, takes the else branch and gets a new empty
     * LinkedHashMap.
     */
    override fun invoke(): Any? = when (index) {
        0 -> Unit
        1 -> TriggerBasedInvalidationTracker.e()
        2 -> TriggerBasedInvalidationTracker.b()
        3 -> TriggerBasedInvalidationTracker.a()
        4 -> TriggerBasedInvalidationTracker.f()
        5 -> TriggerBasedInvalidationTracker.d()
        6 -> FrameworkSQLiteDatabase.p()
        7 -> FrameworkSQLiteDatabase.m()
        8 -> ArrayList<Any?>()
        9 -> ArrayList<Any?>()
        10 -> System.currentTimeMillis()
        11 -> vl.a0_2()
        12 -> null
        13 -> fe.e_2(0)
        14 -> rl.c(rl.q1_2.a, 0)
        15 -> jj.e_2()
        16 -> nl.b_2("io.ktor.util.date.WeekDay", mj.h_2.values())
        17 -> nl.b_2("io.ktor.util.date.Month", mj.f_2.values())
        // Indices 18 and 19 never return normally.
        18 -> throw pm.a_2()
        19 -> throw pm.a_2()
        20 -> rl.c(ConnectionConfigResponseSerializer, 0)
        21 -> sl.h0.b
        22 -> sl.z_2.b
        23 -> sl.w_2.b
        24 -> sl.e0_2.b
        25 -> sl.i_2.b
        26 -> rl.c(CommonUtilsCompanion.ensureNullable(GroupReasonResponseSerializer), 0)
        27 -> {
            val logger = m.a_2(22)
            // Checks whether android.util.Log can be loaded. A missing class is caught and becomes
            // null, which sends control to the unwrapped logger below.
            val logClass = try {
                Class.forName("android.util.Log")
            } catch (exception: ClassNotFoundException) {
                null
            }
            // The logger is wrapped with the Log class only when that class loaded and
            // en.d.b().a() is a gn.c.
            if (logClass == null || en.d.b().a() !is gn.c) {
                cm.b0_2(logger)
            } else {
                cm.b0_2(u7.b_2(logClass, logger))
            }
        }
        else -> LinkedHashMap<Any?, Any?>()
    }
}
