package com.brilelia.ting.android.statisticsservice.bean;

/**
 * One event of the app's statistics (hybrid and component pages): the page and component, their
 * versions, and how loading, downloading and checking them went.
 */
public class StatData extends StatWraper {
    public long time;
    public String compid;
    public String pageid;
    public String note;
    public Long runloop;
    public String category;
    public String jsv;
    public String compv;
    public Boolean directload;
    public String type;
    public Integer redirect;
    public String scheme;
    public String function;
    public Long size;
    public Boolean downsuc;
    public Boolean verifysuc;
    public Boolean assemblesuc;
    public Boolean suc;
    public String filename;
    public String compurl;
    public Long uploadtime;
    public String url;
    public Integer code;
    public String status;
    public String apptype;
    public String appid;
}
