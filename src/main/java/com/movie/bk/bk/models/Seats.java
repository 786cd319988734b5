/*
 * Groups the data for one hall: hall and cinema ids, hall name, a result string, width and height,
 * a foretellId, the current time and the list of Seat objects. Every scalar is a String, so width
 * and height must be parsed before use as sizes. seatList has its own getter and setter and stays
 * null until set.
 */
package com.movie.bk.bk.models;

import java.util.List;

public class Seats {

    private String timeNow;
    /**
     * Text, not numbers; nothing here checks that the seats in seatList fit within width and
     * height.
     */
    private String width;
    private String hallId;
    private String hallName;
    private String result;
    private String cinemaId;
    private String height;
    private String foretellId;
    private List<Seat> seatList;

    public void setHallId(String hallId) {
        this.hallId = hallId;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setForetellId(String foretellId) {
        this.foretellId = foretellId;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setTimeNow(String timeNow) {
        this.timeNow = timeNow;
    }

    public String getHallId() {
        return hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public String getResult() {
        return result;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public String getHeight() {
        return height;
    }

    public String getForetellId() {
        return foretellId;
    }

    public String getWidth() {
        return width;
    }

    public String getTimeNow() {
        return timeNow;
    }

    public List<Seat> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<Seat> seatList) {
        this.seatList = seatList;
    }
}
