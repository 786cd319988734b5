/*
 * Models a paged reply that carries status text, profile fields and a list of posts, all as plain
 * mutable beans with no logic of their own. When read with Gson, whose annotation is imported,
 * each field binds to the JSON key of the same name, so renaming a field changes which key it
 * reads unless a @SerializedName is added. Each ListEntity nests one IdEntity and a list of
 * PicEntity. Getters hand back the stored references, so a caller that edits a returned list also
 * edits this object. Keys missing from the input leave object fields null and numeric fields at 0
 * or false.
 */
package com.movie.bk.bk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level holder: returnCode and returnMessage are kept as strings exactly as received, and
 * nothing here checks them before list is read.
 */
public class Demo {

    private String returnCode;
    private String nickName;
    /**
     * Typed as Object, so any JSON shape is accepted; Gson turns a string, number, object or array
     * here into a String, Double, map or list, and callers must check the runtime type before
     * casting.
     */
    private Object backgroupImage;
    /**
     * totalCount and totalPage are stored as received; nothing in this class relates them to the
     * size of list.
     */
    private int totalCount;
    private String headPic;
    private String returnMessage;
    private int totalPage;
    private String bbsTopic;
    /**
     * Null when the key is absent, so callers must null-check before iterating.
     */
    private List<ListEntity> list;


    /**
     * One entry of list; its headPic is separate from the outer Demo.headPic, so setting one
     * leaves the other unchanged.
     */
    public static class ListEntity {

        private IdEntity _id;

        /**
         * Declared long so values above 2,147,483,647 still parse; with an int field, Gson would
         * reject such a number.
         */
        private long createTime;
        private int praiseCount;
        private int replyCount;
        private String headPic;
        private int type;
        private String city;
        private String id;
        private String content;
        private int userId;
        private String userName;
        /**
         * The element type is left open, so entries arrive as generic objects and must be cast by
         * whoever reads them.
         */
        private List<?> praiseArray;

        private List<PicEntity> pic;

        public void set_id(IdEntity _id) {
            this._id = _id;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPic(List<PicEntity> pic) {
            this.pic = pic;
        }

        public void setPraiseArray(List<?> praiseArray) {
            this.praiseArray = praiseArray;
        }

        public IdEntity get_id() {
            return _id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getType() {
            return type;
        }

        public String getCity() {
            return city;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public List<PicEntity> getPic() {
            return pic;
        }

        public List<?> getPraiseArray() {
            return praiseArray;
        }

        public static class IdEntity {
            private long time;
            /**
             * "new" is a Java keyword and cannot name a field, so this annotation binds the JSON
             * key "new" to newX.
             */
            @SerializedName("new")
            private boolean newX;
            private int inc;
            private int machine;
            private int timeSecond;

            public void setTime(long time) {
                this.time = time;
            }

            public void setNewX(boolean newX) {
                this.newX = newX;
            }

            public void setInc(int inc) {
                this.inc = inc;
            }

            public void setMachine(int machine) {
                this.machine = machine;
            }

            public void setTimeSecond(int timeSecond) {
                this.timeSecond = timeSecond;
            }

            public long getTime() {
                return time;
            }

            public boolean isNewX() {
                return newX;
            }

            public int getInc() {
                return inc;
            }

            public int getMachine() {
                return machine;
            }

            public int getTimeSecond() {
                return timeSecond;
            }
        }

        public static class PicEntity {
            /**
             * Height and width are strings, so numeric use needs parsing: Integer.parseInt turns
             * "200" into 200 but throws on null or "200px".
             */
            private String height;
            private String url;
            private String width;

            public void setHeight(String height) {
                this.height = height;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public String getUrl() {
                return url;
            }

            public String getWidth() {
                return width;
            }
        }
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setBackgroupImage(Object backgroupImage) {
        this.backgroupImage = backgroupImage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setBbsTopic(String bbsTopic) {
        this.bbsTopic = bbsTopic;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getNickName() {
        return nickName;
    }

    public Object getBackgroupImage() {
        return backgroupImage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getBbsTopic() {
        return bbsTopic;
    }

    public List<ListEntity> getList() {
        return list;
    }
}
