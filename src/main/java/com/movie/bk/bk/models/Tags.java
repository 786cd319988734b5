/*
 * Holds the label query response: a status code, a message, and the list of Tag entries, each
 * stored and returned as set.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * user!queryLabels.do 的返回：{"returnCode":"1","returnMessage":"…","list":[{labelId,labelName,url}]}
 */
public class Tags {

    private String returnCode;
    private String returnMessage;
    /**
     * Null when the response has no list, so check it before iterating.
     */
    private List<Tag> list;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public List<Tag> getList() {
        return list;
    }

    public void setList(List<Tag> list) {
        this.list = list;
    }
}
