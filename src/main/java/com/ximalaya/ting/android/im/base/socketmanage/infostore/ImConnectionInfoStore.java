/*
 * Holds the per-connection data that the socket code reads and updates: login credentials,
 * candidate and current server addresses, the last successful address, a join-failure counter, and
 * the connection's state and foreground flag. Credentials and the host list come from an
 * ImConnectionInputConfig through updateInputParams. setUsedHostAddress copies host, port and
 * token from the address picked for a connect attempt. State and foreground changes made through
 * the change methods are forwarded to the IConnInnerEventBus given at construction, and only when
 * the value actually differs.
 */
package com.ximalaya.ting.android.im.base.socketmanage.infostore;

import com.ximalaya.ting.android.im.base.model.HostAddress;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.socketmanage.innereventbus.IConnInnerEventBus;

import java.util.List;

public class ImConnectionInfoStore {
    private IConnInnerEventBus mEventBus;
    private String mConnectionName;
    /**
     * Starts at 0, and changeConnectionState ignores a stateTag equal to the current value, so
     * setting 0 on a fresh store publishes nothing.
     */
    private int currentConnState = 0;
    private HostAddress mLastSuccessIpHost;
    private boolean isConnectionFront = false;
    /**
     * Counts failed join attempts since the last clearJoinServiceFailInfo; mMaxJoinFailTimes is a
     * fixed 3, exposed through getMaxJoinServiceFailedTime so callers can compare against it.
     */
    private int mJoinProcessFailCount = 0;
    private int mMaxJoinFailTimes = 3;

    private long mUid;
    private String mUserToken;
    private String mDeviceToken;
    private List<HostAddress> mHostAddressList;

    private String currentHost;
    private int    currentPort;

    public ImConnectionInfoStore(IConnInnerEventBus mEventBus,
                                 String mConnectionName) {
        this.mEventBus = mEventBus;
        this.mConnectionName = mConnectionName;
    }

    /**
     * Copies only the credential and host fields, leaving mEventBus and mConnectionName null.
     */
    private ImConnectionInfoStore(ImConnectionInputConfig imInputConfig) {
        this.mUid = imInputConfig.mUid;
        this.mUserToken = imInputConfig.mUserToken;
        this.mDeviceToken = imInputConfig.mDeviceToken;
        this.mHostAddressList = imInputConfig.mHostAddressList;
    }

    public void addOneJoinServiceFailRecord() {
        mJoinProcessFailCount++;
    }

    /**
     * Synchronized so the compare, the set and the notification happen as one step. A repeated
     * value, for example front true while already true, neither changes the flag nor reaches the
     * bus, and a null bus just skips notifying.
     */
    public synchronized void changeConnFrontOrBack(boolean front, String reason) {
        if (isConnectionFront != front) {
            isConnectionFront = front;
            if (mEventBus != null) {
                mEventBus.changeImConnFrontOrBack(isConnectionFront, reason);
            }
        }
    }

    /**
     * Stores the new state only if it differs, and publishes it to mEventBus only when toUpload is
     * true; with toUpload false the state changes silently.
     */
    public synchronized void changeConnectionState(int stateTag, boolean toUpload, String reason) {
        if (currentConnState != stateTag) {
            currentConnState = stateTag;

            if (toUpload) {
                mEventBus.changeImConnState(currentConnState, reason);
            }
        }
    }

    public void clearJoinServiceFailInfo() {
        mJoinProcessFailCount = 0;
    }

    public int getConnState() {
        return currentConnState;
    }

    public String getConnectionName() {
        return mConnectionName;
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public int getCurrentPort() {
        return currentPort;
    }

    public String getDeviceToken() {
        return mDeviceToken;
    }

    public List<HostAddress> getHostAddressList() {
        return mHostAddressList;
    }

    public int getJoinFailRecordCount() {
        return mJoinProcessFailCount;
    }

    public HostAddress getLastSuccessIpHost() {
        return mLastSuccessIpHost;
    }

    public int getMaxJoinServiceFailedTime() {
        return mMaxJoinFailTimes;
    }

    public long getUid() {
        return mUid;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public boolean isConnectionFront() {
        return isConnectionFront;
    }

    /**
     * Sets the flag directly with no event, unlike changeConnFrontOrBack, so listeners don't learn
     * of this change.
     */
    public void setConnectionFront(boolean connectionFront) {
        isConnectionFront = connectionFront;
    }

    public void setCurrentHost(String currentHost) {
        this.currentHost = currentHost;
    }

    public void setCurrentPort(int currentPort) {
        this.currentPort = currentPort;
    }

    public void setDeviceToken(String mDeviceToken) {
        this.mDeviceToken = mDeviceToken;
    }

    public void setHostAddressList(List<HostAddress> mHostAddressList) {
        this.mHostAddressList = mHostAddressList;
    }

    public void setLastSuccessIpHost(HostAddress mLastSuccessIpHost) {
        this.mLastSuccessIpHost = mLastSuccessIpHost;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    /**
     * Replaces the user token with the address's own token as well as host and port, so
     * getUserToken returns the address token until setUserToken or updateInputParams overwrites
     * it.
     */
    public void setUsedHostAddress(HostAddress address) {
        currentHost = address.getHost();
        currentPort = address.getPort();
        mUserToken = address.getToken();
    }

    public void setUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }

    /**
     * Overwrites all four input fields at once. The host list reference is kept as given, so later
     * changes the caller makes to that list show through getHostAddressList.
     */
    public void updateInputParams(ImConnectionInputConfig imInputConfig) {
        this.mUid = imInputConfig.mUid;
        this.mUserToken = imInputConfig.mUserToken;
        this.mDeviceToken = imInputConfig.mDeviceToken;
        this.mHostAddressList = imInputConfig.mHostAddressList;
    }

    /**
     * Shortcut that always publishes a real change, the same as passing toUpload true.
     */
    public synchronized void changeConnectionState(int currentConnState,
                                                   String reason) {
        changeConnectionState(currentConnState, true, reason);
    }
}
