/*
 * Holds the text fields of one displayed item as strings, set only through the constructors and
 * read through getters. The two-argument constructor leaves Time, Publisher, PublisherName and
 * Content null.
 */
package com.cyvaren.hanyshaker;

public class Data_Model {
    public String getTitle() {
        return title;
    }

    private String title;

    public String getImage() {
        return image;
    }

    public String getTime() {
        return Time;
    }

    public String getPublisher() {
        return Publisher;
    }

    private String Time;

    private String Publisher;

    public String getContent() {
        return Content;
    }

    private String Content;

    public String getPublisherName() {
        return PublisherName;
    }

    private String PublisherName;
    private String image;

    public Data_Model(String title, String image) {
        this.title = title;
        this.image = image;
    }


    /**
     * The parameter order puts PublisherName before Content.
     */
    public Data_Model(String title, String image , String Time , String Publisher , String PublisherName ,String Content) {
        this.title = title;
        this.image = image;
        this.Time = Time;
        this.Publisher = Publisher;
        this.Content= Content;
        this.PublisherName= PublisherName;

    }

}
