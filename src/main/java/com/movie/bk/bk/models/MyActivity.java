/*
 * Holds the response that lists a user's activity sign-ups: a status code and message, and a list
 * of ListBean records. Each record joins one sign-up, with the signer's name and phone, to its
 * activity, with the activity's name, address, page path and start and end times. The class only
 * stores what the setters put in. It has no count or page field, so a caller gets the size only
 * from list.
 */
package com.movie.bk.bk.models;

import java.util.List;

/**
 * 我的活动（报名记录）：movieNews!getUserActivityList 的返回，字段名即 json 的键
 */
public class MyActivity {
    private String returnCode;
    private String returnMessage;
    /**
     * Null when never set, so callers should treat null and empty alike.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一条报名记录。id 是报名记录的 id（删除时用），activityId 是活动的 id（打开详情时用）
     */
    public static class ListBean {
        private String id;
        private String activityId;
        private String activityName;
        // 活动详情页的相对地址，带“?”
        private String url;
        private String signerName;
        private String activityAddress;
        /**
         * Kept as text, so leading zeros or a plus sign survive exactly as sent.
         */
        private String signerTel;
        // 活动开始、结束时间（毫秒）
        private long activityOpenTime;
        /**
         * Both times are millisecond longs that default to 0 when unset. A duration is end minus
         * open: for example, 10,800,000 - 3,600,000 = 7,200,000 ms, which is two hours.
         */
        private long activityEndTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSignerName() {
            return signerName;
        }

        public void setSignerName(String signerName) {
            this.signerName = signerName;
        }

        public String getActivityAddress() {
            return activityAddress;
        }

        public void setActivityAddress(String activityAddress) {
            this.activityAddress = activityAddress;
        }

        public String getSignerTel() {
            return signerTel;
        }

        public void setSignerTel(String signerTel) {
            this.signerTel = signerTel;
        }

        public long getActivityOpenTime() {
            return activityOpenTime;
        }

        public void setActivityOpenTime(long activityOpenTime) {
            this.activityOpenTime = activityOpenTime;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(long activityEndTime) {
            this.activityEndTime = activityEndTime;
        }
    }
}
