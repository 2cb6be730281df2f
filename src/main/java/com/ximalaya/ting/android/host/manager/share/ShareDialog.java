/*
 * Builds and runs a share sheet whose destination list is picked from shareData.shareType, an
 * integer scenario code. onCreate calls createContentView, which runs initUI and then
 * initListener. initUI picks the list, adds optional headers and a banner, and splits the list
 * into an optional top grid and a main grid, each with its own adapter. initListener binds those
 * adapters. A tap ends in onShareTypeSelected, which closes the dialog, stores the chosen name in
 * shareData.shareSource, broadcasts it locally and calls the select listener. showAd and
 * recordAdShow place or report an ad card at any time.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.account.NoReadManage;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.host.manager.notification.NotificationManager2;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShareDialog extends ShareGridDialog {
    private static final String TAG = "ShareDialog";
    /**
     * Minimum list size before portrait mode moves some destinations into a separate top grid.
     * With fewer entries, such as the three-item list used for types 28 and 29, only the main grid
     * is shown.
     */
    private static final int TOP_GRID_THRESHOLD = 7;

    /**
     * Inflated once by showAd; later calls only show or hide it.
     */
    protected View adView;
    /**
     * Set during initUI and shown only for the eight shareType codes listed there.
     */
    protected View titleView;
    /**
     * Holds whichever header was added: the configured image banner, the CPS header or the
     * earnings header. initUI calls these in separate shareType branches, so at most one is built
     * per dialog.
     */
    protected View bannerView;
    /**
     * Zero keeps the layout's own color. It is only applied to the type 31 title, so it must be
     * set before the view is built.
     */
    protected int titleColor;
    /**
     * Read only for shareType 31 in addCpsHeader, where it replaces the commission text.
     */
    protected String shareTitleText;
    /**
     * Passed to both adapters through setShowShareBoardImages. Set in the 11/12/36/37 branch and
     * the 34 branch.
     */
    protected boolean highlightFirst;
    /**
     * Used only in landscape, where the grid is not split and gets this many columns.
     */
    protected int columnCount = 4;
    //分享列表是否需要排序
    protected boolean sortable = true;
    /**
     * Last ad passed to showAd, possibly null; recordAdShow reports it again.
     */
    private Advertis adInfo;

    /**
     * Uses the host_share_dialog style, with sorting left on.
     */
    public ShareDialog(final Activity act, @NonNull ShareParams shareDataModel, ShareManager.OnShareDstTypeSelectListener selectListener) {
        super(act, R.style.host_share_dialog, shareDataModel, selectListener);
    }

    /**
     * Hands a width instead of a style to the parent; sorting stays on.
     */
    public ShareDialog(final Activity act, int width, @NonNull ShareParams shareDataModel, ShareManager.OnShareDstTypeSelectListener selectListener) {
        super(act, width, shareDataModel, selectListener);
    }

    /**
     * Turning sorting off also changes how the top row is filled: the first four entries are taken
     * instead of the QQ and WeChat entries.
     */
    public ShareDialog(final Activity act, @NonNull ShareParams shareDataModel, boolean sortable, ShareManager.OnShareDstTypeSelectListener selectListener) {
        super(act, R.style.host_share_dialog, shareDataModel, selectListener);
        this.sortable = sortable;
    }

    @Override
    public void dismiss() {
        // Handlers are cleared only after the parent has closed the window.
        super.dismiss();
        if (primaryAdapter != null) {
            primaryAdapter.clearClickHandler();
        }
        // secondaryAdapter exists only when a portrait top row was built, hence the null check.
        if (secondaryAdapter != null) {
            secondaryAdapter.clearClickHandler();
        }
    }

    /**
     * Applied for shareType 46 only. It gives a black background, a centered white title with 15dp
     * top padding, 20dp margins around the scroll row, a transparent bottom line, and no dimming
     * behind the window.
     */
    private void applyDarkTheme() {
        container.setBackgroundResource(R.drawable.host_bg_common_black_dialog);
        TextView titleNoLine = container.findViewById(R.id.host_share_title_no_line);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        titleNoLine.setLayoutParams(layoutParams);
        if (titleNoLine != null) {
            titleNoLine.setPadding(0, BaseUtil.dp2px(activity, 15), 0, 0);
            titleNoLine.setVisibility(View.VISIBLE);
            titleNoLine.setTextColor(ContextCompat.getColor(getContext(), R.color.host_white));
        }

        HorizontalScrollView hsv = findViewById(R.id.host_share_hsv);
        if (hsv != null) {
            ViewGroup.MarginLayoutParams bothRowsLp = (ViewGroup.MarginLayoutParams) hsv.getLayoutParams();
            bothRowsLp.bottomMargin = BaseUtil.dp2px(activity, 20);
            bothRowsLp.topMargin = BaseUtil.dp2px(activity, 20);
            hsv.setLayoutParams(bothRowsLp);
        }

        View bottomLine = container.findViewById(R.id.host_share_bottom_line);
        if (bottomLine != null) {
            bottomLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.host_transparent));
        }

        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        if (getWindow() != null) {
            getWindow().setDimAmount(0);
        }
    }

    @Override
    protected List<AbstractShareType> getDefaultShareTypes() {
        List<AbstractShareType> defaultShareTypes = new ArrayList<>();
        defaultShareTypes.add(ShareManager.getShareType("weixinGroup"));
        defaultShareTypes.add(ShareManager.getShareType("weixin"));
        defaultShareTypes.add(ShareManager.getShareType("tSina"));
        defaultShareTypes.add(ShareManager.getShareType("qzone"));
        defaultShareTypes.add(ShareManager.getShareType("qq"));
        return defaultShareTypes;
    }

    /**
     * Static four-item list that initUI uses as-is for shareTypes 43 and 52.
     */
    public static List<AbstractShareType> getDefaultTopShareList() {
        List<AbstractShareType> topShareTypes = new ArrayList<>();
        topShareTypes.add(ShareManager.getShareType("weixinGroup"));
        topShareTypes.add(ShareManager.getShareType("weixin"));
        topShareTypes.add(ShareManager.getShareType("tSina"));
        topShareTypes.add(ShareManager.getShareType("qq"));
        return topShareTypes;
    }

    /**
     * True only when NotificationManager2 reports enabled and shareType is one of seven codes. It
     * decides whether the list builders append xmGroup.
     */
    public boolean isXmGroupEnabled() {
        return NotificationManager2.isEnabled()
                && (shareData.shareType == 36
                || shareData.shareType == 37
                || shareData.shareType == 12
                || shareData.shareType == 11
                || shareData.shareType == 19
                || shareData.shareType == 24
                || shareData.shareType == 27);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.host_view_share_grid;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.host_view_share_grid_land;
    }

    /**
     * Adds an image banner only when the "toc" switch sharebanner_switch is on and sharebanner_url
     * is non-empty. It is called only in portrait for types 11, 12, 36 and 37.
     */
    protected void addShareBanner() {
        if (!ConfigureCenter.getInstance().getBool("toc", "sharebanner_switch", false)) {
            return;
        }
        String bannerUrl = ConfigureCenter.getInstance().getString("toc", "sharebanner_url", "");
        if (TextUtils.isEmpty(bannerUrl)) {
            return;
        }
        bannerView = new ImageView(getContext());
        // 横幅按 335:56 的比例，左右各留 15dp
        int bannerHeight = (int) ((BaseUtil.getScreenWidth(getContext()) - BaseUtil.dp2px(getContext(), 15) * 2) * 56 / 335.0F);
        LinearLayout.LayoutParams bannerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerLp.leftMargin = BaseUtil.dp2px(getContext(), 15);
        bannerLp.rightMargin = BaseUtil.dp2px(getContext(), 15);
        bannerLp.bottomMargin = BaseUtil.dp2px(getContext(), 15);
        ((ImageView) bannerView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewGroup.addView throws if the index exceeds the child count, so container must already
        // hold at least two children here.
        container.addView(bannerView, 2, bannerLp);
        ImageManager.from(activity).displayImage((ImageView) bannerView, bannerUrl, -1);
        bannerView.setOnClickListener(new ShareBannerClickListener(this));
        AutoTraceHelper.bindDataWithModule(bannerView, "", "");
    }

    /**
     * For types 34 and 31, inflates the paid-album header and inserts it at the top of container.
     * Type 34 shows commission text; type 31 shows the caller's title. Login state decides between
     * the tips line and the login link.
     */
    protected void addCpsHeader() {
        if (shareData.shareType == 34
                || shareData.shareType == 31) {
            bannerView = LayoutInflater.from(getContext()).inflate(R.layout.host_view_payalbum_share, null);
            LinearLayout.LayoutParams lpScreen = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView_Title = (TextView) bannerView.findViewById(R.id.host_share_title);
            TextView textView_Content = (TextView) bannerView.findViewById(R.id.main_share_content);
            TextView textView_Tips = (TextView) bannerView.findViewById(R.id.host_share_tips);
            TextView textView_Login = (TextView) bannerView.findViewById(R.id.host_share_login);
            // Commission text appears only when an album is present and its commission is zero or
            // more.
            if (shareData.shareType == 34 && shareData.getAlbum() != null && shareData.getAlbum().getCpsProductCommission() >= 0) {
                textView_Title.setVisibility(View.VISIBLE);
                // Price types 5 and 1 get the per-episode suffix; all other price types show the
                // plain amount.
                if (shareData.getAlbum().getPriceTypeEnum() == 5 || shareData.getAlbum().getPriceTypeEnum() == 1) {
                    textView_Title.setText("分享赚 ¥" + StringUtil.toSpecFormatNumber(shareData.getAlbum().getCpsProductCommission()) + "/集");
                    // The rate is a fraction shown as a truncated percent: 0.155 gives (int) 15.5
                    // = 15%.
                    textView_Content.setText("每当有1个人通过你分享的链接购买成功，你就可以获得订单金额" + ((int) (shareData.getAlbum().getCpsPromotionRate() * 100)) + "%（即 ¥" + StringUtil.toSpecFormatNumber(shareData.getAlbum().getCpsProductCommission()) + "/集）的佣金奖励哦~");
                } else {
                    textView_Title.setText("分享赚 ¥" + StringUtil.toSpecFormatNumber(shareData.getAlbum().getCpsProductCommission()));
                    textView_Content.setText("每当有1个人通过你分享的链接购买成功，你就可以获得订单金额" + ((int) (shareData.getAlbum().getCpsPromotionRate() * 100)) + "%（即 ¥" + StringUtil.toSpecFormatNumber(shareData.getAlbum().getCpsProductCommission()) + "）的佣金奖励哦~");
                }
                textView_Content.setVisibility(View.VISIBLE);
            }
            // For type 31 with a custom title, that title replaces the content, tips and login
            // views.
            if (!TextUtils.isEmpty(shareTitleText) && shareData.shareType == 31) {
                textView_Title.setText(shareTitleText);
                textView_Title.setVisibility(View.VISIBLE);
                if (titleColor != 0) {
                    textView_Title.setTextColor(titleColor);
                }
                textView_Content.setVisibility(View.GONE);
                textView_Tips.setVisibility(View.GONE);
                textView_Login.setVisibility(View.GONE);
            }
            // The tips line is toggled only when the inflated layout already carries tip text, and
            // only for type 34.
            if (textView_Tips.getText() != null && !TextUtils.isEmpty(textView_Tips.getText().toString()) && shareData.shareType == 34) {
                if (UserInfoMannage.hasLogined()) {
                    textView_Tips.setVisibility(View.VISIBLE);
                    textView_Login.setVisibility(View.GONE);
                } else {
                    textView_Login.setVisibility(View.VISIBLE);
                    textView_Tips.setVisibility(View.GONE);
                    textView_Login.setOnClickListener(new ShareDialogLoginClickListener(this));
                    AutoTraceHelper.bindData(textView_Login, (Object) "");
                }
            }

            // Logged-out users get title and content in the 111111 color.
            if (!UserInfoMannage.hasLogined() && activity != null && activity.getResources() != null && shareData.shareType == 34) {
                textView_Title.setTextColor(activity.getResources().getColor(R.color.host_color_111111));
                textView_Content.setTextColor(activity.getResources().getColor(R.color.host_color_111111));
            }

            // Index 0 puts the header above every existing child, including any ad card added
            // earlier.
            container.addView(bannerView, 0, lpScreen);

            // A logged-out user on a type 34 album with a CPS product is switched to type 12 in
            // shareData, so later readers see 12. The list initUI picked for 34 is kept.
            if (shareData.shareType == 34
                    && shareData.getAlbum() != null && shareData.getAlbum().isCpsProductExist()
                    && !UserInfoMannage.hasLogined()) {
                shareData.shareType = 12;
            }
        }
    }

    /**
     * Runs only for shareType 44 with positive albumId and style. shareData.subtitle is shown as
     * the amount and shareData.title as the percentage.
     */
    protected void addEarningsHeader() {
        if (shareData.shareType == 44
                && shareData.albumId > 0
                && shareData.style > 0) {
            bannerView = LayoutInflater.from(getContext()).inflate(R.layout.host_view_payalbum_share, null);
            LinearLayout.LayoutParams lpScreen = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView textView_Title = (TextView) bannerView.findViewById(R.id.host_share_title);
            TextView textView_Content = (TextView) bannerView.findViewById(R.id.main_share_content);
            TextView textView_Tips = (TextView) bannerView.findViewById(R.id.host_share_tips);
            TextView textView_Login = (TextView) bannerView.findViewById(R.id.host_share_login);
            textView_Title.setVisibility(View.VISIBLE);
            textView_Content.setVisibility(View.VISIBLE);
            textView_Title.setText("分享赚 ¥" + shareData.subtitle);
            textView_Content.setText("每当有1个人通过你分享的链接购买成功，你就可以获得订单金额" + shareData.title + "%的佣金奖励哦~");

            // Tips are parsed as HTML so the agreement part renders as a link. For logged-in users
            // the whole line opens through OpenWebClickListener.
            textView_Tips.setText(Html.fromHtml("分享记录可在 " + "账号 >主播工作台 我的收益 > 收益中心 中查看" + "\n 分享即同意<a href=''>《知识分享协议》</a>"));
            if (textView_Tips.getText() != null && !TextUtils.isEmpty(textView_Tips.getText().toString()) && shareData.shareType == 44) {
                if (UserInfoMannage.hasLogined()) {
                    textView_Tips.setVisibility(View.VISIBLE);
                    textView_Login.setVisibility(View.GONE);
                    textView_Tips.setOnClickListener(new OpenWebClickListener(this));
                    AutoTraceHelper.bindData(textView_Tips, (Object) "");
                } else {
                    textView_Login.setVisibility(View.VISIBLE);
                    textView_Tips.setVisibility(View.GONE);
                    textView_Login.setOnClickListener(new LoginClickListener(this));
                    AutoTraceHelper.bindData(textView_Login, (Object) "");
                }
            }

            // Same logged-out text coloring as the CPS header.
            if (!UserInfoMannage.hasLogined() && activity != null && activity.getResources() != null && shareData.shareType == 44) {
                textView_Title.setTextColor(activity.getResources().getColor(R.color.host_color_111111));
                textView_Content.setTextColor(activity.getResources().getColor(R.color.host_color_111111));
            }

            container.addView(bannerView, 0, lpScreen);

            // Logged-out users are switched to type 39 and their style is toggled. Style 1 becomes
            // 2 and any other style becomes 1, so 2 → 1 and 3 → 1.
            if (shareData.shareType == 44
                    && !UserInfoMannage.hasLogined()) {
                shareData.shareType = 39;
                shareData.style = shareData.style == 1 ? 2 : 1;
            }
        }
    }

    @Override
    protected void initListener() {
        primaryAdapter.setClickHandler(new ShareItemClickListener(this));
        if (secondaryAdapter != null) {
            // The top-row adapter gets a separate handler type.
            secondaryAdapter.setClickHandler(new ShareItemClickHandler(this));
        }

        // The cancel button lookup is not null-checked, so the layout must contain it.
        Button cancelBtn = container.findViewById(R.id.host_cancle_share_and_dismiss);
        cancelBtn.setOnClickListener(new CancelClickListener(this));
        // Type 46 gets a dark cancel button to match applyDarkTheme.
        if (shareData != null && shareData.shareType == 46) {
            cancelBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.host_color_333333));
            cancelBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.host_white));
        }

        AutoTraceHelper.bindData(cancelBtn, (Object) "");
    }

    @Override
    protected void initUI() {
        super.initUI();
        // 设置菜单的宽度和GridView列的宽度
        boolean isLandscape = DeviceUtil.isLandscape(activity);

        // Landscape uses the caller's column count and a fullscreen window.
        if (isLandscape) {
            gridView.setNumColumns(columnCount);
            if (getWindow() != null) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        // 设置分享标题
        titleView = container.findViewById(R.id.host_share_title);
        // The title is visible for these eight codes and hidden for all others.
        if (shareData.shareType == 13
                || shareData.shareType == 24
                || shareData.shareType == 27
                || shareData.shareType == 20
                || shareData.shareType == 38
                || shareData.shareType == 49
                || shareData.shareType == 40
                || shareData.shareType == 41) {
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
        } else {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }

        if (shareData.shareType == 46) {
            applyDarkTheme();
        }


        // Strings in imageUrls are looked up as share-type names and take priority. Otherwise a
        // list already in shareTypes is kept, and only a null or empty one is rebuilt from
        // shareType.
        if (shareData.imageUrls != null && shareData.imageUrls.length > 0) {
            shareTypes = getShareListByNames(shareData.imageUrls);
        } else if (shareTypes == null || shareTypes.isEmpty()) {
            // These four codes share the points title and the image banner, and highlight the
            // first items.
            if (shareData.shareType == 11
                    || shareData.shareType == 37
                    || shareData.shareType == 12
                    || shareData.shareType == 36) {
                setupShareTitle();
                highlightFirst = true;
                if (!isLandscape) {
                    addShareBanner();
                }

                shareTypes = getPortraitShareList(isLandscape);

                // add_to_desktop is offered for album type 12 unless the album is paid, not
                // authorized and of price type 6 or 2.
                if (shareData.shareType == 12) {
                    AlbumM album = shareData.getAlbum();
                    if (!(album.isPaid() && !album.isAuthorized() && (album.getPriceTypeEnum() == 6 || album.getPriceTypeEnum() == 2))) {
                        shareTypes.add(ShareManager.getShareType("add_to_desktop"));
                    }
                }
            } else if (shareData.shareType == 27) {
                shareTypes = getTingShareList();
            } else if (shareData.shareType == 28 || shareData.shareType == 29) {
                shareTypes = getMinimalShareList();
            } else if (shareData.shareType == 31) {
                // The header is added before the list, and type 31 gets only the two WeChat
                // entries.
                addCpsHeader();
                shareTypes = getWechatShareList();
            } else if (shareData.shareType == 33) {
                shareTypes = getWechatShareList();
            } else if (shareData.shareType == 34) {
                // addCpsHeader may change shareType to 12 here, but this branch has already been
                // chosen, so the QR list is still used.
                addCpsHeader();
                highlightFirst = true;
                shareTypes = getQrShareList();
            } else if (shareData.shareType == 19) {
                shareTypes = getXmShareList();
            } else if (shareData.shareType == 13) {
                shareTypes = getMoreShareList();
            } else if (shareData.shareType == 38) {
                shareTypes = getQrNoQzoneShareList();
            } else if (shareData.shareType == 49) {
                shareTypes = getNoQzoneShareList();
            } else if (shareData.shareType == 39) {
                // A positive userId counts as owner and drops the url entry.
                shareTypes = getWeikeShareListWithUrl(shareData.userId > 0);
            } else if (shareData.shareType == 41
                    || shareData.shareType == 46) {
                shareTypes = getDownloadShareList();
            } else if (shareData.shareType == 42) {
                shareTypes = getBasicShareList();
            } else if (shareData.shareType == 43 || shareData.shareType == 52) {
                shareTypes = getDefaultTopShareList();
            } else if (shareData.shareType == 44) {
                addEarningsHeader();
                shareTypes = getWeikeShareList();
            } else if (shareData.shareType == 45) {
                shareTypes = getFourBasicShareList();
            } else if (shareData.shareType == 54) {
                // Type 54 is the five defaults plus add_to_desktop.
                shareTypes = getExtendedShareList();
                shareTypes.add(ShareManager.getShareType("add_to_desktop"));
            } else if (shareData.shareType == 55) {
                shareTypes = getFullShareList();
            } else if (shareData.shareType == 56) {
                shareTypes = getPortraitBaseShareList();
            } else if (shareData.shareType == 57) {
                shareTypes = getPortraitBaseShareList();
            } else {
                // Fallback for every code without its own branch.
                shareTypes = getShareTypes();
            }
        }

        // Types 40 and 41 always get a url entry appended after the list is chosen, even one built
        // from imageUrls. They also get a track source block when both the stub and
        // shareData.track exist.
        if (shareData.shareType == 40
                || shareData.shareType == 41) {
            shareTypes.add(ShareManager.getShareType("url"));
            ViewStub sourceInfoView = container.findViewById(R.id.host_source_info_group);
            Track track = shareData.track;
            if (sourceInfoView != null && track != null) {
                View infoView = sourceInfoView.inflate();
                ImageView ivCover = infoView.findViewById(R.id.host_share_source_cover);
                TextView tvTitle = infoView.findViewById(R.id.host_share_source_title);
                TextView tvDesc = infoView.findViewById(R.id.host_share_source_intro);
                ImageManager.from(activity).displayImage(ivCover, track.getCoverUrlMiddle(), R.drawable.host_default_album_145);
                tvTitle.setText(track.getTrackTitle());
                tvDesc.setText(track.getTrackIntro());
            }
        }

        // Sorting runs before the top-row split. In unsorted mode the split takes the first four
        // entries in list order, so this order decides the top row.
        if (sortable) {
            ShareServiceAdapter shareServiceAdapter = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
            shareServiceAdapter.sortShareDstType(shareTypes); //分享弹窗排序
        }

        if (!isLandscape) {
            GridView gvRow1 = container.findViewById(R.id.host_share_top_gv);
            View topLine = container.findViewById(R.id.host_share_top_line);
            // A null list counts as zero, which keeps the top row hidden.
            int allTypesSize = shareTypes == null ? 0 : shareTypes.size();
            // Cell width is a fixed fraction of the screen: a 1080px screen gives 240px cells, so
            // a three-item top row is 720px wide.
            int width = (int) (BaseUtil.getScreenWidth(getContext()) / 4.5);
            if (allTypesSize < TOP_GRID_THRESHOLD) {
                gvRow1.setVisibility(View.GONE);
                topLine.setVisibility(View.GONE);
            } else {
                List<AbstractShareType> topTypes = new ArrayList<>();
                Iterator<AbstractShareType> iterator = shareTypes.iterator();
                // Every qq, weixin and weixinGroup entry moves out of the main list into the top
                // row, keeping its relative order.
                if (sortable) {
                    while (iterator.hasNext()) {
                        AbstractShareType topType = iterator.next();
                        if ("qq".equals(topType.getEnName())
                                || "weixin".equals(topType.getEnName())
                                || "weixinGroup".equals(topType.getEnName())
                                ) {
                            topTypes.add(topType);
                            iterator.remove();
                        }
                    }
                } else {
                    // 未排序时，前4个放到第一行
                    for (int i = 0; iterator.hasNext(); i++) {
                        AbstractShareType topType = iterator.next();
                        topTypes.add(topType);
                        iterator.remove();
                        if (i >= 3) {
                            break;
                        }
                    }
                }
                // If nothing matched, the top row is hidden just as it is below the threshold.
                if (!ToolUtil.isEmptyCollects(topTypes)) {
                    gvRow1.setVisibility(View.VISIBLE);
                    topLine.setVisibility(View.VISIBLE);
                    int row1Width = topTypes.size() * width;
                    LinearLayout.LayoutParams topGridLp = new LinearLayout.LayoutParams(row1Width, LinearLayout.LayoutParams.MATCH_PARENT);
                    gvRow1.setLayoutParams(topGridLp);
                    gvRow1.setColumnWidth(width);
                    gvRow1.setNumColumns(topTypes.size());
                    // The top-row adapter uses dark styling for type 46, like the main one.
                    secondaryAdapter = new ShareDialogAdapter(activity, topTypes, shareData.shareType == 46);
                    secondaryAdapter.setShowShareBoardImages(highlightFirst);
                    gvRow1.setAdapter(secondaryAdapter);
                } else {
                    gvRow1.setVisibility(View.GONE);
                    topLine.setVisibility(View.GONE);
                }
            }

            // Width comes from what remains after the split. Nine entries with three moved leaves
            // 6 × 240 = 1440px, wider than the screen.
            int width1 = shareTypes.size() * width;
            // The main grid has a fixed 120dp height and is centered vertically.
            LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(width1, BaseUtil.dp2px(getContext(), 120));
            linearLp.gravity = Gravity.CENTER_VERTICAL;
            gridView.setLayoutParams(linearLp);
            gridView.setColumnWidth(width);
            gridView.setNumColumns(shareTypes == null ? 0 : shareTypes.size());
        }

        // In landscape no split happens, so this adapter receives the whole list.
        primaryAdapter = new ShareDialogAdapter(activity, shareTypes, shareData.shareType == 46);
        primaryAdapter.setShowShareBoardImages(highlightFirst);
        gridView.setAdapter(primaryAdapter);
    }

    /**
     * Shows the "分享" title with extra padding and a subtitle from the "toc" config key
     * shareBoardWord, or its built-in points text.
     */
    protected void setupShareTitle() {
        TextView tvTitle = container.findViewById(R.id.host_share_title_no_line);
        TextView subTitle = container.findViewById(R.id.host_share_subtitle_tv);
        if (tvTitle != null) {
            String shareWord = ConfigureCenter.getInstance().getString("toc", "shareBoardWord", "每日首次分享，获100积分");
            if (subTitle != null) {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(shareWord);
            }
            LinearLayout.LayoutParams lpScreen = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
            lpScreen.bottomMargin = BaseUtil.dp2px(getContext(), 4);
            tvTitle.setLayoutParams(lpScreen);
            tvTitle.setPadding(0, BaseUtil.dp2px(activity, 8), 0, BaseUtil.dp2px(activity, 8));
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("分享");
        }
    }

    /**
     * Starts from the defaults and adds qrcode, plus url and more in portrait, then xmGroup under
     * the check below and tingZone, and finally removes qzone. In portrait without xmGroup that is
     * 5 + 1 + 2 + 1 - 1 = 8 entries, which meets the threshold of 7, so a top row is built.
     */
    protected List<AbstractShareType> getPortraitShareList(boolean isLandscape) {
        List<AbstractShareType> shareTypes = new ArrayList<>();
        shareTypes.addAll(getDefaultShareTypes());
        shareTypes.add(ShareManager.getShareType("qrcode"));

        if (!isLandscape) {
            shareTypes.add(ShareManager.getShareType("url"));
            shareTypes.add(ShareManager.getShareType("more"));
        }

        // xmGroup is added only when NoReadManage reports community sharing unavailable and
        // isXmGroupEnabled is true.
        if (!NoReadManage.getInstance(activity).canShareCommunity() && isXmGroupEnabled()) {
            shareTypes.add(ShareManager.getShareType("xmGroup"));
        }
        shareTypes.add(ShareManager.getShareType("tingZone"));
        // Removal depends on equals matching the instance that getShareType returns for the same
        // name; contains only guards the call.
        if (shareTypes.contains(ShareManager.getShareType("qzone"))) {
            shareTypes.remove(ShareManager.getShareType("qzone"));
        }
        return shareTypes;
    }

    /**
     * Used for type 13: defaults without qzone plus qrcode, url and more, giving exactly 7
     * entries, so the portrait top row appears.
     */
    protected List<AbstractShareType> getMoreShareList() {
        List<AbstractShareType> moreShareTypes = new ArrayList<>();
        moreShareTypes.addAll(getDefaultShareTypes());
        if (moreShareTypes.contains(ShareManager.getShareType("qzone"))) {
            moreShareTypes.remove(ShareManager.getShareType("qzone"));
        }
        moreShareTypes.add(ShareManager.getShareType("qrcode"));
        moreShareTypes.add(ShareManager.getShareType("url"));
        moreShareTypes.add(ShareManager.getShareType("more"));
        return moreShareTypes;
    }

    /**
     * Used for type 42; same four entries as getDefaultTopShareList.
     */
    protected List<AbstractShareType> getBasicShareList() {
        List<AbstractShareType> basicShareTypes = new ArrayList<>();
        basicShareTypes.add(ShareManager.getShareType("weixinGroup"));
        basicShareTypes.add(ShareManager.getShareType("weixin"));
        basicShareTypes.add(ShareManager.getShareType("tSina"));
        basicShareTypes.add(ShareManager.getShareType("qq"));
        return basicShareTypes;
    }

    /**
     * Used for types 28 and 29; three entries, so no top row.
     */
    protected List<AbstractShareType> getMinimalShareList() {
        List<AbstractShareType> minimalShareTypes = new ArrayList<>();
        minimalShareTypes.add(ShareManager.getShareType("weixinGroup"));
        minimalShareTypes.add(ShareManager.getShareType("weixin"));
        minimalShareTypes.add(ShareManager.getShareType("tSina"));
        return minimalShareTypes;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = createContentView();
        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            boolean isLandscape = DeviceUtil.isLandscape(activity);
            // Landscape phones get a full-height panel anchored right that slides in from the
            // right. Pads and portrait get a full-width panel anchored at the bottom.
            if (isLandscape && !PadAdaptUtil.isPad(activity)) {
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setGravity(Gravity.RIGHT);// 对齐方向
                dialogWindow.setWindowAnimations(R.style.host_popup_window_from_right_animation);
            } else {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setGravity(Gravity.BOTTOM);// 对齐方向
                dialogWindow.setWindowAnimations(R.style.host_popup_window_from_bottom_animation);
            }
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    protected View createContentView() {
        initUI();
        initListener();
        return container;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Used for types 41 and 46: defaults, qrcode, and download unless shareData.hideDownload,
     * minus qzone. For type 41, initUI also appends url.
     */
    protected List<AbstractShareType> getDownloadShareList() {
        List<AbstractShareType> downloadShareTypes = new ArrayList<>();
        downloadShareTypes.addAll(getDefaultShareTypes());
        downloadShareTypes.add(ShareManager.getShareType("qrcode"));
        if (!shareData.hideDownload) {
            downloadShareTypes.add(ShareManager.getShareType("download"));
        }
        if (downloadShareTypes.contains(ShareManager.getShareType("qzone"))) {
            downloadShareTypes.remove(ShareManager.getShareType("qzone"));
        }
        return downloadShareTypes;
    }

    /**
     * Used for type 49: the four defaults left after removing qzone.
     */
    protected List<AbstractShareType> getNoQzoneShareList() {
        List<AbstractShareType> noQzoneShareTypes = new ArrayList<>();
        noQzoneShareTypes.addAll(getDefaultShareTypes());
        if (noQzoneShareTypes.contains(ShareManager.getShareType("qzone"))) {
            noQzoneShareTypes.remove(ShareManager.getShareType("qzone"));
        }
        return noQzoneShareTypes;
    }

    /**
     * Used for type 19: defaults, xmGroup when enabled, then url.
     */
    protected List<AbstractShareType> getXmShareList() {
        List<AbstractShareType> xmShareTypes = new ArrayList<>();
        xmShareTypes.addAll(getDefaultShareTypes());
        if (isXmGroupEnabled()) {
            xmShareTypes.add(ShareManager.getShareType("xmGroup"));
        }
        xmShareTypes.add(ShareManager.getShareType("url"));
        return xmShareTypes;
    }

    /**
     * Used for types 31 and 33.
     */
    protected List<AbstractShareType> getWechatShareList() {
        List<AbstractShareType> wechatShareTypes = new ArrayList<>();
        wechatShareTypes.add(ShareManager.getShareType("weixinGroup"));
        wechatShareTypes.add(ShareManager.getShareType("weixin"));
        return wechatShareTypes;
    }

    /**
     * Used for type 27: defaults and tingZone, plus xmGroup under the same two checks as the
     * portrait list.
     */
    protected List<AbstractShareType> getTingShareList() {
        List<AbstractShareType> tingShareTypes = new ArrayList<>();
        tingShareTypes.addAll(getDefaultShareTypes());
        tingShareTypes.add(ShareManager.getShareType("tingZone"));
        if (!NoReadManage.getInstance(activity).canShareCommunity()
                && isXmGroupEnabled()) {
            tingShareTypes.add(ShareManager.getShareType("xmGroup"));
        }
        return tingShareTypes;
    }

    /**
     * Used for type 34: 5 + url + qrcode - qzone = 6 entries, one short of the threshold, so no
     * top row.
     */
    protected List<AbstractShareType> getQrShareList() {
        List<AbstractShareType> qrShareTypes = new ArrayList<>();
        qrShareTypes.addAll(getDefaultShareTypes());
        qrShareTypes.add(ShareManager.getShareType("url"));
        qrShareTypes.add(ShareManager.getShareType("qrcode"));
        if (qrShareTypes.contains(ShareManager.getShareType("qzone"))) {
            qrShareTypes.remove(ShareManager.getShareType("qzone"));
        }
        return qrShareTypes;
    }

    /**
     * Used for type 44, with the weike QR entry placed first.
     */
    protected List<AbstractShareType> getWeikeShareList() {
        List<AbstractShareType> shareTypes = new ArrayList<>();
        shareTypes.add(ShareManager.getShareType("weike_qrcode"));
        shareTypes.add(ShareManager.getShareType("weixinGroup"));
        shareTypes.add(ShareManager.getShareType("weixin"));
        shareTypes.add(ShareManager.getShareType("url"));
        return shareTypes;
    }

    /**
     * Used for type 55; a fresh copy of the five defaults.
     */
    protected List<AbstractShareType> getFullShareList() {
        List<AbstractShareType> allShareTypes = new ArrayList<>();
        allShareTypes.addAll(getDefaultShareTypes());
        return allShareTypes;
    }

    /**
     * Used for type 54; a fresh copy, because initUI appends add_to_desktop to it.
     */
    protected List<AbstractShareType> getExtendedShareList() {
        List<AbstractShareType> extendedShareTypes = new ArrayList<>();
        extendedShareTypes.addAll(getDefaultShareTypes());
        return extendedShareTypes;
    }

    /**
     * Used for types 56 and 57; url and more are added only in portrait.
     */
    protected List<AbstractShareType> getPortraitBaseShareList() {
        List<AbstractShareType> baseShareTypes = new ArrayList<>();
        baseShareTypes.add(ShareManager.getShareType("weixinGroup"));
        baseShareTypes.add(ShareManager.getShareType("weixin"));
        baseShareTypes.add(ShareManager.getShareType("tSina"));
        baseShareTypes.add(ShareManager.getShareType("qq"));
        if (!DeviceUtil.isLandscape(activity)) {
            baseShareTypes.add(ShareManager.getShareType("url"));
            baseShareTypes.add(ShareManager.getShareType("more"));
        }
        return baseShareTypes;
    }

    /**
     * Used for type 38: defaults without qzone, then qrcode at the end.
     */
    protected List<AbstractShareType> getQrNoQzoneShareList() {
        List<AbstractShareType> shareTypes = new ArrayList<>();
        shareTypes.addAll(getDefaultShareTypes());
        if (shareTypes.contains(ShareManager.getShareType("qzone"))) {
            shareTypes.remove(ShareManager.getShareType("qzone"));
        }
        shareTypes.add(ShareManager.getShareType("qrcode"));
        return shareTypes;
    }

    /**
     * Used for type 45.
     */
    protected List<AbstractShareType> getFourBasicShareList() {
        List<AbstractShareType> shareTypes = new ArrayList<>();
        shareTypes.add(ShareManager.getShareType("weixinGroup"));
        shareTypes.add(ShareManager.getShareType("weixin"));
        shareTypes.add(ShareManager.getShareType("tSina"));
        shareTypes.add(ShareManager.getShareType("qq"));
        return shareTypes;
    }

    @Override
    protected List<AbstractShareType> getShareTypes() {
        List<AbstractShareType> shareTypes = new ArrayList<>();
        shareTypes.addAll(getDefaultShareTypes());
        if (isXmGroupEnabled()) {
            shareTypes.add(ShareManager.getShareType("xmGroup"));
        }
        shareTypes.add(ShareManager.getShareType("url"));
        return shareTypes;
    }

    /**
     * Used for type 39; the owner flag drops the url entry.
     */
    protected List<AbstractShareType> getWeikeShareListWithUrl(boolean isOwner) {
        List<AbstractShareType> shareTypes = new ArrayList<>();
        shareTypes.add(ShareManager.getShareType("weike_qrcode"));
        shareTypes.add(ShareManager.getShareType("weixinGroup"));
        shareTypes.add(ShareManager.getShareType("weixin"));
        if (!isOwner) {
            shareTypes.add(ShareManager.getShareType("url"));
        }
        return shareTypes;
    }

    /**
     * Names that getShareType resolves to null are skipped, so the result can be shorter than the
     * input or empty.
     */
    private List<AbstractShareType> getShareListByNames(String... names) {
        List<AbstractShareType> shareTypes = new ArrayList<>();
        if (names != null && names.length >= 0) {
            for (int i = 0; i < names.length; i++) {
                AbstractShareType shareType = ShareManager.getShareType(names[i]);
                if (shareType != null) {
                    shareTypes.add(shareType);
                }
            }
        }
        return shareTypes;
    }

    public void setShareTitle(String title) {
        this.shareTitleText = title;
    }

    @Override
    protected void onShareTypeSelected(View view, AbstractShareType selectedShareType, int shareTypeIndex, List<AbstractShareType> shareTypeList) {
        if (activity != null) {
            // Landscape phones are forced back to portrait before the dialog closes.
            if (DeviceUtil.isLandscape(activity) && !PadAdaptUtil.isPad(activity)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // The dialog closes before the index is checked, so an invalid pick still closes it and
        // then shows the failure toast.
        dismiss();

        if (shareTypeIndex >= 0 && shareTypeList != null && shareTypeIndex < shareTypeList.size()) {
            selectedShareType = shareTypeList.get(shareTypeIndex);
            if (selectedShareType != null) {
                // shareSource is set before the broadcast and the listener call so both can read
                // the chosen name.
                shareData.shareSource = selectedShareType.getEnName();
                if (activity != null) {
                    Intent intent = new Intent("com.ximalaya.android.ting.ACTION_SELECT_SHARE_DEST_TYPE");
                    intent.putExtra("key_share_dest_type", shareData.shareSource);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }

                if (selectListener != null) {
                    selectListener.onShareDstType(selectedShareType);
                }
                return;
            }
        }
        CustomToast.showFailToast("无效的选择，请重新尝试！");
    }

    /**
     * A null ad hides any existing card. Otherwise the card is inflated once at index 0, filled
     * with images, and made clickable only when AdManager.canClick allows it. Each non-null call
     * records a show.
     */
    public void showAd(Advertis adInfo, int itemId, String moduleId) {
        this.adInfo = adInfo;
        if (adInfo != null) {
            if (adView == null) {
                adView = LayoutInflater.from(getContext()).inflate(R.layout.host_share_or_more_ad_layout, container, false);
                if (container != null) {
                    container.addView(adView, 0);
                }
            } else {
                adView.setVisibility(View.VISIBLE);
            }
            ImageView adBigImage = adView.findViewById(R.id.host_share_ad_cover);
            ImageView adIcon = adView.findViewById(R.id.host_share_ad_sub_cover);
            ImageView adTag = adView.findViewById(R.id.host_share_ad_mark);
            ImageManager.from(getContext()).displayImage(adBigImage, adInfo.getImageUrl(), -1);
            ImageManager.from(getContext()).displayImage(adIcon, adInfo.getSubCover(), -1);
            // The ad mark uses host_ad_tag_no_bg as its placeholder and a 12dp size argument.
            ImageManager.from(getContext()).displayImage(adTag, adInfo.getAdMark(), R.drawable.host_ad_tag_no_bg, 0, BaseUtil.dp2px(getContext(), 12));

            //判断点击的网页是否可用
            if (AdManager.canClick(adInfo)) {
                adView.setOnClickListener(new ShareAdClickListener(this, adInfo, itemId, moduleId));

                AutoTraceHelper.bindData(adView, adInfo);
            } else {
                adView.setOnClickListener(null);
                AutoTraceHelper.bindData(adView, (Object) "");
            }

            // A show is reported on every non-null call, including when an existing card is only
            // made visible again.
            AdManager.adRecord(getContext(), adInfo,
                    new AdReportModel.Builder("tingShow", "share_float").
                            sourcePage(itemId).sourceId(moduleId).build());
        } else {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports another show for the last ad; does nothing when showAd was never called or was last
     * given null.
     */
    public void recordAdShow(int itemId, String moduleId) {
        if (adInfo != null) {
            AdManager.adRecord(getContext(), adInfo,
                    new AdReportModel.Builder("tingShow", "share_float").
                            sourcePage(itemId).sourceId(moduleId).build());
        }
    }
}
