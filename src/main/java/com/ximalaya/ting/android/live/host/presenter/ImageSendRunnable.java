/*
 * Carries one image send to ThreadUtil.postBackground and, when run, calls sendImage with the path
 * and dimensions, where -1 means they are unknown.
 */
package com.ximalaya.ting.android.live.host.presenter;

class ImageSendRunnable implements Runnable {

final BaseRoomPresenter presenter;
final String imagePath;
final int width;
final int height;

ImageSendRunnable(BaseRoomPresenter presenter, String imagePath, int width, int height) {
    this.presenter = presenter;
    this.imagePath = imagePath;
    this.width = width;
    this.height = height;
}

@Override
public void run() {
    presenter.sendImage(imagePath, width, height);
}
}
