/*
 * Groups the styling values for a focus-picture banner: a background image plus colors for the
 * button, the button text, the description and the name. Every value is kept as a string, and
 * nothing here parses or checks it.
 */
package com.ximalaya.ting.android.host.model.ad;

public class FocusPicTemplate {
	private String bgImage;
	private String buttonColor;
	private String buttonTextColor;
	private String descriptionColor;
	private String nameColor;

	public String getBgImage() {
		return bgImage;
	}

	public String getButtonColor() {
		return buttonColor;
	}

	public String getButtonTextColor() {
		return buttonTextColor;
	}

	public String getDescriptionColor() {
		return descriptionColor;
	}

	public String getNameColor() {
		return nameColor;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

	public void setButtonColor(String buttonColor) {
		this.buttonColor = buttonColor;
	}

	public void setButtonTextColor(String buttonTextColor) {
		this.buttonTextColor = buttonTextColor;
	}

	public void setDescriptionColor(String descriptionColor) {
		this.descriptionColor = descriptionColor;
	}

	public void setNameColor(String nameColor) {
		this.nameColor = nameColor;
	}
}
