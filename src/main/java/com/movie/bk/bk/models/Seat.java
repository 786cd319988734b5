/*
 * Describes one seat with section, row and column identifiers, row and column numbers, a love
 * index, damaged and realtime flags, a type and seatIds. Every field is a String with a plain
 * getter and setter, so the caller must parse or compare flags and numbers as text, and any field
 * is null until set.
 */
package com.movie.bk.bk.models;

public class Seat {

    private String sectionId;
    private String loveIndex;
    /**
     * columnNum and rowNum are kept apart from columnId and rowId; both pairs are stored as given
     * and never checked against each other.
     */
    private String columnNum;
    private String rowNum;
    private String columnId;
    private String rowId;
    private String damagedFlag;
    private String realtimeFlag;

    private String type;
    private String seatIds;

    public String getSeatIds() {
        return seatIds;
    }

    public void setSeatIds(String seatIds) {
        this.seatIds = seatIds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setLoveIndex(String loveIndex) {
        this.loveIndex = loveIndex;
    }

    public void setColumnNum(String columnNum) {
        this.columnNum = columnNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setDamagedFlag(String damagedFlag) {
        this.damagedFlag = damagedFlag;
    }

    public void setRealtimeFlag(String realtimeFlag) {
        this.realtimeFlag = realtimeFlag;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getLoveIndex() {
        return loveIndex;
    }

    public String getColumnNum() {
        return columnNum;
    }

    public String getRowNum() {
        return rowNum;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getRowId() {
        return rowId;
    }

    public String getDamagedFlag() {
        return damagedFlag;
    }

    public String getRealtimeFlag() {
        return realtimeFlag;
    }
}
