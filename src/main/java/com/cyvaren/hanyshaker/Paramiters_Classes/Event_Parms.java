/*
 * Holds one event's name, date, time, place, image and content as plain strings behind getters and
 * setters. Nothing is parsed or checked, so a date or time comes back exactly as it was set.
 */
package com.cyvaren.hanyshaker.Paramiters_Classes;

public class Event_Parms {
    /**
     * Each field starts as an empty string, so a getter called before its setter returns "" rather
     * than null.
     */
    String Event_Name = "";
    String Event_Date = "";
    String Event_Time = "";
    String Event_Place = "";
    String Event_Image = "";
    String Event_Content = "";

    public String getEvent_Name() {
        return Event_Name;
    }

    public void setEvent_Name(String event_Name) {
        Event_Name = event_Name;
    }

    public String getEvent_Date() {
        return Event_Date;
    }

    public void setEvent_Date(String event_Date) {
        Event_Date = event_Date;
    }

    public String getEvent_Time() {
        return Event_Time;
    }

    public void setEvent_Time(String event_Time) {
        Event_Time = event_Time;
    }

    public String getEvent_Place() {
        return Event_Place;
    }

    public void setEvent_Place(String event_Place) {
        Event_Place = event_Place;
    }

    public String getEvent_Image() {
        return Event_Image;
    }

    public void setEvent_Image(String event_Image) {
        Event_Image = event_Image;
    }

    public String getEvent_Content() {
        return Event_Content;
    }

    public void setEvent_Content(String event_Content) {
        Event_Content = event_Content;
    }
}
