/*
 * Plain holder for the artist line of a music album or sound: a title, the artists' names as one
 * string, and a url. Each has an unchecked getter and setter, and unset fields read as null.
 */
package com.ximalaya.ting.android.host.model.album;

/**
 * The singers of a music album or sound (album "musicArtistInfo").
 */
public class ArtistListInfo {

    private String title;
    private String artistNames;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtistNames() {
        return artistNames;
    }

    public void setArtistNames(String artistNames) {
        this.artistNames = artistNames;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
