/*
 * Models a response holding a return code, a message and a list of labels, each with a name and an
 * id kept as strings.
 */
package com.movie.bk.bk.models;

import java.util.List;

public class MoiveType {

    private String returnCode;
    private String returnMessage;
    private List<ListEntity> list;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * labelId is a String, so ids compare by text and "07" does not equal "7". Both fields are
     * null when their keys are absent.
     */
    public static class ListEntity {
        private String labelName;
        private String labelId;

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getLabelId() {
            return labelId;
        }
    }
}
