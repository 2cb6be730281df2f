/*
 * Handles the confirm button on the voice-record guide. Each click builds a join point from a
 * static part that the companion prepares once, reports that join point to PluginAgent, then hands
 * LambdaViewClickAspectJ a closure whose run calls openSchemaAndFinish. That method starts the
 * main screen with a URI from SchemaParseUtil and then finishes the fragment's host activity.
 */
package com.ximalaya.ting.android.main.space.edit

import android.content.Intent
import android.view.View
import com.ximalaya.ting.android.host.manager.ActivityStarter
import com.ximalaya.ting.android.schema.parse.SchemaParseUtil
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SkipClickListener(private val fragment: VoiceRecordGuideFragment) : View.OnClickListener {

    companion object {

        @JvmStatic
        private var clickStaticPart: org.aspectj.lang.JoinPoint.StaticPart? = null

        /**
         * Runs when the companion is first loaded, so clickStaticPart is already set before any
         * onClick builds a join point from it.
         */
        init {
            initStaticPart()
        }

        /** 构建点击埋点使用的静态连接点 */
        @JvmStatic
        private fun initStaticPart() {
            val factory = Factory("VoiceRecordGuideFragment.kt", SkipClickListener::class.java)
            clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.ximalaya.ting.android.main.space.edit.VoiceRecordGuideFragment\$loadData\$1", "android.view.View", "it", "", "void"), 68)
        }

        @JvmStatic
        internal fun openSchemaAndFinish(skip: SkipClickListener, view: View?, join: JoinPoint) {
            val intent = Intent()
            intent.data = SchemaParseUtil.buildUri(18, null)
            ActivityStarter.startMain(skip.fragment.hostActivity, intent)
            skip.fragment.hostActivity.finish()
        }
    }

    override fun onClick(view: View?) {
        val point = Factory.makeJP(clickStaticPart, this, this, view)
        PluginAgent.aspectOf().onClick(point)
        LambdaViewClickAspectJ.aspectOf().onClick(SkipClickClosure(arrayOf(this, view, point)).linkClosureAndJoinPoint(69648))
    }
}
