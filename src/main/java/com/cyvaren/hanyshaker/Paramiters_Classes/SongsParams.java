/*
 * Holds one song's name, URL, duration, image path and numeric ID behind getters and setters. The
 * duration stays as text, exactly as given, with no conversion to a time value.
 */
package com.cyvaren.hanyshaker.Paramiters_Classes;

public class SongsParams {
    /**
     * Like ClipParms, the text fields start as empty strings, so an unchosen song has the name "".
     */
    String name = "";
    String URL = "";
    String duration = "";
    String imgPath = "";
    /**
     * Unlike the text fields, an ID that was never set reads as 0.
     */
    int ID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
