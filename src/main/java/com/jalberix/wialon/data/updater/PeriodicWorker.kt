package com.jalberix.wialon.data.updater

import android.util.Log
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** Runs one task on a background thread now and then every interval, until stopped or started anew. */
class PeriodicWorker {
    private var executor: ScheduledExecutorService? = null

    @Synchronized
    fun start(intervalMs: Long, task: () -> Unit) {
        stop()
        executor = Executors.newSingleThreadScheduledExecutor().apply {
            scheduleWithFixedDelay({
                try {
                    task()
                } catch (e: Exception) {
                    Log.w("PeriodicWorker", e)
                }
            }, 0, intervalMs, TimeUnit.MILLISECONDS)
        }
    }

    @Synchronized
    fun stop() {
        executor?.shutdownNow()
        executor = null
    }
}
