/*
 * Describes one entry of a dialog (an icon resource, a title, a position and an optional extra
 * payload), with every field public for direct reads and writes.
 */
package com.ximalaya.ting.android.host.model.dialog;

public class BaseDialogModel {

	public int resId;
	public int color;
	public boolean hasColorFilter = false;
	public String title;
	public Object extra;
	public int position;

	public BaseDialogModel() {
		super();
	}

	public BaseDialogModel(int resId, String title, int position) {
		super();
		this.resId = resId;
		this.title = title;
		this.position = position;
	}

	public BaseDialogModel(int resId, String title, int position, Object extra) {
		super();
		this.resId = resId;
		this.title = title;
		this.extra = extra;
		this.position = position;
	}

	public BaseDialogModel(int resId,int color, String title, int position, Object extra) {
		super();
		this.resId = resId;
		this.color=color;
		// Only this constructor turns the color filter on; the other constructors leave color at 0
		// and hasColorFilter false.
		hasColorFilter=true;
		this.title = title;
		this.extra = extra;
		this.position = position;
	}
}
