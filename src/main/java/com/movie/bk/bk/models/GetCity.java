/*
 * Stores five identifier parts, the new flag, timeSecond, machine, inc and time, with plain
 * accessors; the JSON key new, a Java keyword, is mapped onto newX.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

public class GetCity {
    @SerializedName("new")
    private boolean newX;
    private int timeSecond;
    private int machine;
    private int inc;
    /**
     * time is a long while timeSecond is an int, so copying time into timeSecond needs a narrowing
     * cast that can lose high bits.
     */
    private long time;

    public void setInc(int inc) {
        this.inc = inc;
    }

    public void setMachine(int machine) {
        this.machine = machine;
    }

    public void setNewX(boolean newX) {
        this.newX = newX;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimeSecond(int timeSecond) {
        this.timeSecond = timeSecond;
    }

    public int getInc() {
        return inc;
    }

    public int getMachine() {
        return machine;
    }

    public boolean isNewX() {
        return newX;
    }

    public long getTime() {
        return time;
    }

    public int getTimeSecond() {
        return timeSecond;
    }
}
