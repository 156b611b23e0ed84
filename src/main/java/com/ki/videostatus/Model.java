package com.ki.videostatus;

/**
 * One video of the daily list (name and address), also the row model of the app adapters.
 */
public class Model {
    /**
     * Fields are package-private, so code in this package may set them directly.
     */
    String name;
    String song_url;
    int imgid;
    boolean iscurrentclick;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSong_url() {
        return song_url;
    }

    public void setSong_url(String song_url) {
        this.song_url = song_url;
    }

    /**
     * There is no setter here, so outside this package imgid stays 0 and iscurrentclick stays
     * false.
     */
    public int getImgid() {
        return imgid;
    }

    public boolean isIscurrentclick() {
        return iscurrentclick;
    }
}
