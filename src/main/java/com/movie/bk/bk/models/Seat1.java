/*
 * Holds a seat layout as a list of rows, each row giving its id and number plus seatIds, colIds
 * and typeInds as single Strings. Nothing is parsed here, so splitting those strings into values
 * for each seat is up to the caller.
 */
package com.movie.bk.bk.models;

import java.util.List;

public class Seat1 {

    private List<RowEntity> row;

    public void setRow(List<RowEntity> row) {
        this.row = row;
    }

    public List<RowEntity> getRow() {
        return row;
    }

    public static class RowEntity {

        /**
         * One String per row rather than a list, so nothing here checks that it lines up with
         * colIds and typeInds.
         */
        private String seatIds;
        private String rowId;
        private String colIds;
        private String rowNum;
        private String typeInds;

        public void setColIds(String colIds) {
            this.colIds = colIds;
        }

        public void setRowId(String rowId) {
            this.rowId = rowId;
        }

        public void setSeatIds(String seatIds) {
            this.seatIds = seatIds;
        }

        public void setRowNum(String rowNum) {
            this.rowNum = rowNum;
        }

        public void setTypeInds(String typeInds) {
            this.typeInds = typeInds;
        }

        public String getColIds() {
            return colIds;
        }

        public String getRowId() {
            return rowId;
        }

        public String getSeatIds() {
            return seatIds;
        }

        public String getRowNum() {
            return rowNum;
        }

        public String getTypeInds() {
            return typeInds;
        }
    }
}
