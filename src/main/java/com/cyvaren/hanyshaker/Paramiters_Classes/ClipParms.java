/*
 * Plain data holder for one video clip's address, preview image and display name, each read and
 * replaced through its own getter and setter.
 */
package com.cyvaren.hanyshaker.Paramiters_Classes;

public class ClipParms {
    /**
     * Fields start as empty strings, so getters return non-null until a setter stores null.
     */
    String VidUrl = "";
    String VidImg = "";
    String VidName = "";

    public String getVidName() {
        return VidName;
    }

    public void setVidName(String vidName) {
        VidName = vidName;
    }

    public String getVidUrl() {
        return VidUrl;
    }

    public void setVidUrl(String vidUrl) {
        this.VidUrl = vidUrl;
    }

    public String getVidImg() {
        return VidImg;
    }

    public void setVidImg(String vidImg) {
        this.VidImg = vidImg;
    }
}
