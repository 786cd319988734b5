/*
 * Response model for the carousel: a status code and message plus the list of Image entries, which
 * stays null until set.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 轮播图列表：{returnCode, returnMessage, list:[{mobilePicUrl}]}
 */
public class Images {

    private String returnCode;
    private String returnMessage;
    private List<Image> list;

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

    public List<Image> getList() {
        return list;
    }

    public void setList(List<Image> list) {
        this.list = list;
    }
}
