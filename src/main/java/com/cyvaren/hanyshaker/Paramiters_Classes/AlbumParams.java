/*
 * Holds one album's name, ID, image path and GetContent text as plain strings behind getters and
 * setters. Each field starts as an empty string, so a field that was never set reads as "" rather
 * than null.
 */
package com.cyvaren.hanyshaker.Paramiters_Classes;

public class AlbumParams {
    /**
     * GetContent holds the album's song count as the API sends it.
     */
    String name = "";
    String ID = "";
    String imgPath = "";
    String GetContent = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getGetContent() {
        return GetContent;
    }

    public void setGetContent(String getContent) {
        GetContent = getContent;
    }
}
