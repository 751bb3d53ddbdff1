/*
 * Counts a value from start toward end in steps of one on a java.util.Timer thread, and passes
 * each value to the listener on the main thread; start schedules the task, and the task or cancel
 * stops the timer.
 */
package com.selledor.android.ui.progress

import android.os.Handler
import android.os.Looper
import java.util.Timer
import java.util.TimerTask

class TimerHandler(start: Float, end: Float,
                   time: Long): ProgressTimer()
{

    private val timer = Timer()
    private val endValue = end
    private val period: Float
    private var currentValue: Float
    private val mainHandler: Handler by lazy {  Handler(Looper.getMainLooper()) }


    init {

        currentValue = start
        // time spent on each unit step between start and end
        period = time.toFloat() / (end - start)

    }


    override fun cancel() {
        timer.cancel()
    }



    override fun start() {


        val task = object : TimerTask() {

            override fun run() {


                currentValue += 1f
                if (currentValue >= endValue) {
                    timer.cancel()
                }


                // the listener is always notified on the main thread
                val runnable = Runnable {
                    listener()?.onProgressChanged(currentValue)
                }

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    runnable.run()
                }
                else {
                    mainHandler.post(runnable)
                }


            }

        }
        // The first tick fires at once, and a period under one millisecond is raised to 1 ms.
        timer.scheduleAtFixedRate(task, 0, period.toLong().coerceAtLeast(1L))


    }


}
