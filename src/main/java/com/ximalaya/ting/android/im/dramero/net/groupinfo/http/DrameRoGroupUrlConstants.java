/*
 * Builds the HTTP endpoint URLs for group operations such as creating, modifying, quitting and
 * dismissing groups, member and admin lookups, join requests, speaking bans and blacklists. Each
 * public getter takes one of two base addresses, passes it through chooseEnvironmentUrl to rewrite
 * the host for the current environment, and appends a fixed path. Nothing is cached, so
 * IMDevelopeEnviromentConstants is read again on every call and a change of environment affects
 * every later URL.
 */
package com.ximalaya.ting.android.im.dramero.net.groupinfo.http;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;

public class DrameRoGroupUrlConstants {

    /**
     * Both base addresses end with a slash, so the getters append paths that have no leading
     * slash.
     */
    private static final String LIVE_SERVER_ADDRESS = "https://imc.audioapp.example/";
    private static final String SERVER_NET_ADDRESS = "https://mobile.audioapp.example/";


    /**
     * 根据当前的开发环境，自动选择实际使用的url地址
     */
    private static String chooseEnvironmentUrl(String url){
        //如果是线上环境，则直接返回url
        if(1 == IMDevelopeEnviromentConstants.getDevelopEnvironment()){
            // Environment code 1 is treated as production, where the address is used exactly as
            // written.
            return url;
        }

        if(TextUtils.isEmpty(url)){
            return url;
        }

        //非线上的url，需要对实际的地址进行编辑
        String[] split = null;
        String host = null;
        // If the URL has no host, host.split throws a NullPointerException, which is caught here;
        // split stays null and the URL is returned unchanged.
        try {
            Uri uri = Uri.parse(url);
            host = uri.getHost();
            split = host.split("\\.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //2：表示没有前缀，则增加前缀
        //3：表示有前缀，则需要更改相应的前缀
        if(split != null){
            // A two-label host gets the environment name in front, e.g. in environment 4
            // "audioapp.example" becomes "test.audioapp.example".
            if(split.length == 2){//表示没有前缀，需要在host地址前面添加前缀
                String host_with_prefix = getCurrEnvironName() + "." + host;
                // replaceFirst reads host as a regular expression, so each dot matches any
                // character, but the literal host text still matches and is the first match after
                // the scheme.
                String newUrl = url.replaceFirst(host, host_with_prefix);
                return newUrl;
            }else if(split.length >= 3){//有前缀
                // The second-to-last label is the domain name. For "imc.audioapp.example" in
                // environment 6, suffix is "audioapp", giving "imc.uat.audioapp.example".
                String suffix = split[split.length - 2];
                // String.replace changes every occurrence of suffix in the host, not only the
                // label it was taken from.
                String host_with_prefix = host.replace(suffix,getCurrEnvironName() + "." + suffix);
                String newUrl = url.replaceFirst(host, host_with_prefix);
                return newUrl;
            }
        }

        // Reached when split is null or the host has a single label.
        return url;
    }

    /**
     * Maps environment code 4 to "test" and 6 to "uat"; code 1 and any other code give an empty
     * string.
     */
    private static String getCurrEnvironName(){
        if(1 == IMDevelopeEnviromentConstants.getDevelopEnvironment()){
            return "";
        }else if(4 == IMDevelopeEnviromentConstants.getDevelopEnvironment()){
            return "test";
        }else if(6 == IMDevelopeEnviromentConstants.getDevelopEnvironment()){
            return "uat";
        }

        return "";
    }

    /**
     * The imc server base is used by every getter below that builds a proxy or group-web endpoint.
     */
    public static String getImServerHost(){
        return chooseEnvironmentUrl(LIVE_SERVER_ADDRESS);
    }

    /**
     * The mobile server base is used only by getChatGroupBaseUrl.
     */
    public static String getServerNetAddressHost(){
        return chooseEnvironmentUrl(SERVER_NET_ADDRESS);
    }

    /**
     * Unlike the other getters, this one ends with a slash, so it acts as a base path rather than
     * a complete endpoint.
     */
    public static String getChatGroupBaseUrl() {
        return getServerNetAddressHost() + "trump-web/v1/group/";
    }

    public static String getMultiGroupBlacklistUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/multiGetBlackList";
    }

    public static String getMultiAdminListUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/multiGetAdminList";
    }

    public static String getMultiGroupMemberInfoUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/multiGetMember";
    }

    public static String getMultiGroupDetailListUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/multiGetGroup";
    }

    /**
     * This is the only imc endpoint under imc-group-web; all the others go through imc-proxy-web.
     */
    public static String getGroupMemberUpdateInfoUrl() {
        return getImServerHost() + "imc-group-web/v1/group/all/members/get";
    }

    public static String getRequestModifyGroupUrl() {
        return getImServerHost() + "imc-proxy-web/v1/proxy/modifyGroup";
    }

    public static String getRequestCreateGroupUrl() {
        return getImServerHost() + "imc-proxy-web/v1/proxy/createGroup";
    }

    public static String getRequestKickGroupUrl() {
        return getImServerHost() + "imc-proxy-web/v1/proxy/kickGroup";
    }

    public static String getRequestDismissGroupUrl() {
        return getImServerHost() + "imc-proxy-web/v1/proxy/dismissGroup";
    }

    public static String getRequestQuitGroupUrl() {
        return getImServerHost() + "imc-proxy-web/v1/proxy/quitGroup";
    }

    public static String getLoadSelfGroupListUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/getSelfGroupList";
    }

    public static String getAllGroupsOfOneUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/getAllGroupList";
    }

    /**
     * The shielded-group list is read from the server's disturb-group list, which
     * getSetGroupShiledStatusUrl also writes.
     */
    public static String getAllShiledGroupOfOneUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/getDisturbGroupList";
    }

    public static String getAllMemberInfoOfGroupUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/getAllMemberList";
    }

    public static String getGroupMemberInfoChangeUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/getMemberChange";
    }

    public static String getGroupMemberRelationsUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/getMemberStatus";
    }

    public static String getSetGroupShiledStatusUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/disturbGroup";
    }

    public static String getModifyGroupMemberNameUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/modifyMember";
    }

    public static String getInviteJoinGroupUrl() {
        return getImServerHost() + "imc-proxy-web/v1/proxy/inviteGroup";
    }

    public static String getApplyJoinGroupUrl() {
        return getImServerHost() + "imc-proxy-web/v1/proxy/applyGroup";
    }

    public static String getHandleApplyListByAdminUidUrl() {
        return getImServerHost() + "imc-proxy-web/v1/proxy/getApplyListByAdminUid";
    }

    public static String getHandleInviteGroupUrl() {
        return getImServerHost() + "imc-proxy-web/v1/proxy/handleInvite";
    }

    public static String getApplyListByGroupIdUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/getApplyListByGroupId";
    }

    public static String getApplyListByUidUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/getApplyListByUid";
    }

    public static String getSetApplyReadUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/setApplyRead";
    }

    public static String getHandleGroupApplyUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/handleApply";
    }

    public static String getSetGroupAdminUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/setAdmin";
    }

    public static String getGroupForbidMemberListUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/getForbidSpeakMemberList";
    }

    /**
     * This bans individual members from speaking; getSetWholeGroupForbidUrl applies the ban to the
     * whole group.
     */
    public static String getSetGroupMemberForbidUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/forbidSpeak";
    }

    public static String getSetGroupBlacklistUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/addOrRemBlack";
    }

    public static String getSetWholeGroupForbidUrl(){
        return getImServerHost() + "imc-proxy-web/v1/proxy/forbidSpeakGroup";
    }
}
