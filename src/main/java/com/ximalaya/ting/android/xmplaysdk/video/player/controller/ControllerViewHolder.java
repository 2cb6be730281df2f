/*
 * Plain holder of public view references for the controller layout, so controller states can show
 * and hide views without repeated lookups. rootView and mask are declared non-null; every other
 * field is nullable and must be checked before use.
 */
package com.ximalaya.ting.android.xmplaysdk.video.player.controller;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 缓存controller上的控件。
 */
public class ControllerViewHolder {
    // ****** Controller root layout **************** //
    public @NonNull
    RelativeLayout rootView;

    /**
     * Views grouped under the top bar; the title-bar restart text is a separate field from
     * tvRestart, so each is set on its own.
     */
    public @Nullable View topBar;
    public @Nullable TextView tvTitle;
    public @Nullable TextView tvRestart;
    public @Nullable TextView tvTitleBarRestart;

    /**
     * Bottom-bar views; changeResolutionHint sits in this group, apart from the changingResolution
     * view at the end.
     */
    public @Nullable View bottomBar;
    public @Nullable TextView changeResolutionHint;

    public @Nullable ImageView ivHint;
    public @Nullable View portraitShare;

    /**
     * A separate field from bottomLoading, so the two loading views are toggled independently.
     */
    public @Nullable View loading;

    /** 底部loading的进度条 **/
    public @Nullable
    View bottomLoading;

    /** 底部hint文字的父容器 **/
    public @Nullable
    View bottomHintContainer;

    /** 底部hint操作按钮 **/
    public @Nullable

    TextView bottomHintAction;

    /** 底部hint tip提示 **/
    public @Nullable
    TextView bottomHintText;

    // ****** end of controller layout *********************************
    public @NonNull
    View mask;

    /**
     * Hint views: a template, a close view, a text and two action texts, each nullable.
     */
    public @Nullable View hintTemplate;

    public @Nullable View ivClose;
    public @Nullable TextView tvHintText;
    public @Nullable TextView tvHintAction;
    public @Nullable TextView tvHintAction2;

    // error view
    public @Nullable
    ViewStub stubError;
    /**
     * The error ViewStub and errorView are kept in separate nullable fields.
     */
    public @Nullable
    View errorView;

    // resolution changing view
    public @Nullable View changingResolution;
}
