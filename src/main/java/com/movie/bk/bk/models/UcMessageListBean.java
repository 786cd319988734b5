/*
 * Holds the system-message response, where list is an object rather than an array. ListBean wraps
 * the total page count and the DataBean items of the current page. Reaching a message takes two
 * steps, getList() then getData(), and either step can return null. Each DataBean carries an id, a
 * time, a describe text, an optional picture path, a body and a title.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 系统消息列表：user!getSystemMessage 的返回，list 是一个分页对象
 */
public class UcMessageListBean {
    private String returnCode;
    private String returnMessage;
    private ListBean list;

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

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * 分页：总页数和本页的消息
     */
    public static class ListBean {
        /**
         * Left at 0 when absent, so a loop such as page < totalPage fetches no further pages
         * rather than failing.
         */
        private int totalPage;
        /**
         * Null when the page carries no data.
         */
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一条系统消息
         */
        public static class DataBean {
            /**
             * Kept as text, so ids must be compared with equals, not ==.
             */
            private String id;
            // 发布时间（毫秒）
            private long publishTime;
            /**
             * describe and content are kept as two separate texts, and nothing here derives one
             * from the other.
             */
            private String describe;
            // 图片的相对地址，可能为空
            private String pic;
            private String content;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(long publishTime) {
                this.publishTime = publishTime;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
