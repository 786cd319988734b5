/*
 * Holds a response made of a return code, a return message and one nested user record, with plain
 * getters and setters and no logic. The outer class and UsersEntity are linked only by the users
 * reference: a caller reads getReturnCode or getReturnMessage and then goes through getUsers to
 * reach the profile fields. No field is checked or given a default, so each getter returns null
 * until its setter has run.
 */
package com.movie.bk.bk.models;

public class PersonalData {

    /**
     * Kept as a String rather than a number, so any test against an expected code must be a string
     * comparison.
     */
    private String returnCode;
    private String returnMessage;
    /**
     * Null until setUsers is called, so a chain such as getUsers().getName() needs a null check
     * first.
     */
    private UsersEntity users;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setUsers(UsersEntity users) {
        this.users = users;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public UsersEntity getUsers() {
        return users;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    /**
     * Static nested, so it can be created without a PersonalData instance. Every one of its
     * fourteen fields is a String, including amounts such as balance and totalRedMoney, so a
     * caller must parse those before doing any arithmetic.
     */
    public static class UsersEntity {

        private String type;
        private String balance;
        private String mobile;
        private String email;
        private String totalRedMoney;
        private String name;
        private String birthday;
        private String sex;
        private String loginName;
        private String nickName;
        private String headPic;
        private String tags;
        private String comId;
        private String comName;

        /**
         * Stored as one String exactly as given; nothing here splits, trims or checks it.
         */
        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setComName(String comName) {
            this.comName = comName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setComId(String comId) {
            this.comId = comId;
        }

        public void setTotalRedMoney(String totalRedMoney) {
            this.totalRedMoney = totalRedMoney;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTags() {
            return tags;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSex() {
            return sex;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getType() {
            return type;
        }

        public String getBalance() {
            return balance;
        }

        public String getNickName() {
            return nickName;
        }

        public String getEmail() {
            return email;
        }

        public String getComName() {
            return comName;
        }

        public String getName() {
            return name;
        }

        public String getComId() {
            return comId;
        }

        public String getTotalRedMoney() {
            return totalRedMoney;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
