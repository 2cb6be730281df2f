/*
 * Shows a voice item in a space list with a date column. After the base container binds the item,
 * the year, month and day labels are filled from the item's created timestamp and shown or hidden
 * by its flags. initViews must run before updateViewByData, because the update dereferences all
 * three label fields with !!. The more button is always hidden.
 */
package com.ximalaya.ting.android.main.space.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil
import com.ximalaya.ting.android.main.common.view.dynamic.VoiceChooseContainer
import com.ximalaya.ting.android.main.mine_space.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SpaceVoiceChooseContainer : VoiceChooseContainer {
    /**
     * Null until initViews looks them up in the layout from getContentViewLayoutId.
     */
    var mYearTv : TextView? = null
    var mMonthTv : TextView? = null
    var mDayTv : TextView? = null

    constructor(context: Context):super(context)

    constructor(context: Context, attributeSet: AttributeSet):super(context, attributeSet)

    /**
     * Drops one leading zero, so a day formatted as "05" becomes "5", while "12" stays as it is.
     * The default time zone applies.
     */
    private fun formatDay(createdTime : Long):String{
        var result = SimpleDateFormat("dd", Locale.getDefault()).format(Date(createdTime))
        if (result.startsWith("0")){
            result = result.substring(1)
        }
        return result
    }

    /**
     * "03月" becomes "3月", and "11月" stays as it is.
     */
    private fun formatMonth(createdTime: Long):String{
        var result = SimpleDateFormat("MM月", Locale.getDefault()).format(Date(createdTime))
        if (result.startsWith("0")){
            result = result.substring(1)
        }
        return result
    }

    private fun formatYear(createdTime : Long):String{
        return    SimpleDateFormat("yyyy年", Locale.getDefault()).format(Date(createdTime))
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.main_item_space_dynamic_list_type_voice
    }
    override fun initViews() {
        super.initViews()
        mYearTv = findViewById(R.id.main_dynamic_list_year)
        mMonthTv = findViewById(R.id.main_dynamic_list_month)
        mDayTv = findViewById(R.id.main_dynamic_list_day)
    }

    override fun updateViewByData() {
        super.updateViewByData()
        // Year uses GONE and frees its space when hidden. Month and day use INVISIBLE, keep their
        // space, and both follow isShowDay.
        mYearTv!!.visibility = if (mDetailContent.isShowYear)  View.VISIBLE else View.GONE
        mYearTv!!.text = formatYear(mDetailContent.createdTs)
        mMonthTv!!.visibility = if (mDetailContent.isShowDay)  View.VISIBLE else View.INVISIBLE
        mMonthTv!!.text = formatMonth(mDetailContent.createdTs)
        mDayTv!!.visibility = if (mDetailContent.isShowDay)  View.VISIBLE else View.INVISIBLE
        mDayTv!!.text = formatDay(mDetailContent.createdTs)

        //隐藏更多按钮
        ViewStatusUtil.setViewsVisibility(View.GONE, mMoreView)
    }
}
