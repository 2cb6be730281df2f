/*
 * Plain mutable holder for one web resource: where its file lives locally, the condition it is
 * matched by, its md5 and mime type, plus an op code telling whether it is added or replaced
 * (OP_ADD) or deleted (OP_DELETE). The constructor fills every field except fullFilePath, which
 * stays null until setFullFilePath is called.
 */
package com.ximalaya.ting.android.hybrid.intercept.model;

public class WebResource {

    /**
     * Values for op; rows restored from WebResourceDb are always given OP_ADD.
     */
    public static final int OP_ADD = 1;
    public static final int OP_DELETE = 0;



    String filePath;    //本地存放资源的路径
    String fullFilePath; //WebResource 的全路径
    String matchCond; // 命中条件
    String md5; //资源包md5
    String mimeType; //资源包 mime类型
    int op; //操作类型 ，添加替换或者删除

    /**
     * fullFilePath is not set here and stays null until its setter runs.
     */
    public WebResource(String filePath, String matchCond, String md5, String mimeType, int op) {
        this.filePath = filePath;
        this.matchCond = matchCond;
        this.md5 = md5;
        this.mimeType = mimeType;
        this.op = op;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFullFilePath() {
        return fullFilePath;
    }

    public String getMatchCond() {
        return matchCond;
    }

    public String getMd5() {
        return md5;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getOp() {
        return op;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFullFilePath(String fullFilePath) {
        this.fullFilePath = fullFilePath;
    }

    public void setMatchCond(String matchCond) {
        this.matchCond = matchCond;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setOp(int op) {
        this.op = op;
    }
}
