/*
 * A poll task that, on each run, posts a SampleRoomDetail whose currentStatus is a random value
 * from 0 to 99 to the view model's roomDetailLiveData. CpuAspect's beforeRun and afterRun bracket
 * the body. Both use a join point built from the static part that the companion init sets up once.
 */
package com.ximalaya.ting.android.live.common.component.sample

import com.ximalaya.ting.android.cpumonitor.CpuAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import kotlin.random.Random

internal class SampleHttpPollTask(private val viewModel: SampleViewModel) : Runnable {

    override fun run() {
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this)
        // The CPU monitor is notified around the body of the task
        try {
            CpuAspect.aspectOf().beforeRun(joinPoint)
            SampleRoomDetail().apply { currentStatus = Random.nextInt(100) }.let(viewModel.roomDetailLiveData::postData)
        } finally {
            // Sits in finally so afterRun is still reported when building or posting the detail
            // throws.
            CpuAspect.aspectOf().afterRun(joinPoint)
        }
    }

    companion object {
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        private fun initStaticPart() {
            val factory = Factory("SampleViewModel.kt", SampleHttpPollTask::class.java)
            joinPointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("11", "run", "com.ximalaya.ting.android.live.common.component.sample.SampleViewModel\$http\$1", "", "", "", "void"),
                23
            )
        }

        init {
            initStaticPart()
        }
    }
}
