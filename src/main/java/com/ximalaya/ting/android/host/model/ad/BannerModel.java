/*
 * Holds one carousel banner item as the server returns it, adding display settings to the
 * inherited ad model. displayType picks one of the DISPLAY_TYPE layouts. The optional template,
 * new-user and PK sub-models carry the data those layouts need. No setter checks its argument;
 * each stores the value as given.
 */
package com.ximalaya.ting.android.host.model.ad;

import android.graphics.Color;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

/**
 * 轮播图,服务器返回的对象
 */
public class BannerModel extends Advertis {

    /**
     * Both color constants are parsed once, when the class loads, through Color.parseColor, so
     * they hold packed ARGB ints rather than strings.
     */
    public static final int DEFUALT_COLOR = Color.parseColor("#EAEAEA");
    public static final int DEFUALT_WHITE_COLOR = Color.parseColor("#E6E6E6");
    public static final int DISPLAY_TYPE_IMG=1;//标准的轮播图的格式
    public static final int DISPLAY_TYPE_ALBUM=2;
    public static final int DISPLAY_TYPE_TRACK=3;
    public static final int DISPLAY_TYPE_VIP_STYLE=4;//会员轮播样式
    public static final int DISPLAY_TYPE_PK_STYLE=5;//pk展示样式
    private boolean isAd;//是否为广告
	private String categoryTitle;
    /**
     * Kept as the raw server string; nothing in this class parses it into an int.
     */
    private String color;
	private boolean buttonShowed;
	private String buttonText;
	private FocusPicTemplate template;
    private RecommendNewUseBannerModel mNewUserBannerModel;
    private PKBannerModel pkBannerModel;
    /**
     * Stays 0 until it is set, and 0 matches none of the DISPLAY_TYPE constants.
     */
    private int displayType;//DISPLAY_TYPE_IMG，DISPLAY_TYPE_ALBUM，DISPLAY_TYPE_TRACK 等
    /**
     * Starts at DEFUALT_COLOR, so the getter returns a usable parsed color int even if nothing
     * ever sets it.
     */
    private int evaluatorColor = DEFUALT_COLOR;

    public int getEvaluatorColor() {
        return evaluatorColor;
    }

    public void setEvaluatorColor(int evalulatorColor) {
        this.evaluatorColor = evalulatorColor;
    }

    public PKBannerModel getPkBannerModel() {
        return pkBannerModel;
    }

    public void setPkBannerModel(PKBannerModel pkBannerModel) {
        this.pkBannerModel = pkBannerModel;
    }

    public RecommendNewUseBannerModel getNewUserBannerModel() {
        return mNewUserBannerModel;
    }

    public void setNewUserBannerModel(RecommendNewUseBannerModel newUserBannerModel) {
        this.mNewUserBannerModel = newUserBannerModel;
    }

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public FocusPicTemplate getTemplate() {
		return template;
	}

	public void setTemplate(FocusPicTemplate template) {
		this.template = template;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public boolean isButtonShowed() {
		return buttonShowed;
	}

	public void setButtonShowed(boolean buttonShowed) {
		this.buttonShowed = buttonShowed;
	}

	/**
	 * Overrides the inherited accessor, so reads and writes go to this class's own buttonText
	 * field.
	 */
	@Override
	public String getButtonText() {
		return buttonText;
	}

	@Override
	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }
    
    /**
     * Lists only isAd, displayType and evaluatorColor, and does not call super.toString, so
     * inherited fields and the other fields are left out.
     */
    @Override
    public String toString() {
    	return "BannerModel{" +
                "isAd=" + isAd +
                ", displayType=" + displayType+
                ",evaluatorColor="+evaluatorColor+
                '}';
    }
}
