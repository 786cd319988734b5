/*
 * Holds the values of a meeting, hotel and visit request as plain strings, each field annotated
 * with its meaning. It implements Serializable so a whole form can be passed between screens, for
 * example as an Intent extra. Its fields are public and also have getters and setters, and no
 * method validates or converts any value.
 */
package com.movie.bk.bk.models;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-transient field, and all fields here are Strings, so
 * a copy comes back with the same text or nulls.
 */
public class HotelBean implements Serializable {
   /**
    * The fields are public, so callers can assign them directly and skip the setters; the setters
    * only store what they are given.
    */
   public String paraSignerName;//负责人姓名
   public String paraPosition;//负责人职位
   public String paraTogether;//一起参会人员姓名1-N
   public String paraAreaType;//所在区域类别
   public String paraHoldCityName;//申请的酒店名称
   public String paraHoldCityId;//所在城市Id
   public String paraWaitConfirm;//等待确认时长

   /**
    * Kept as text, so nothing here parses the date or checks that it falls before paraEndDate.
    */
   public String paraBeginDate;//开始时间 格式：（yyyy-MM-dd）

   public String paraEndDate;//结束时间 格式：（yyyy-MM-dd）

   /**
    * A count stored as text, for example "12", so any arithmetic needs the caller to parse it.
    */
   public String paraMeetingSize;//参会人数

   /**
    * Yes/no choices are Strings, not booleans, and no fixed set of accepted values is enforced
    * here.
    */
   public String paraIsMeals;//是否提供餐饮

   public String paraIsRoom;//是否提供住宿

   public String paraIsShuttle;//是否提供接驳车
   public String paravvisitDate;//来访时间
   public String userMobile;//电话号码
   public String paraInviteCode;//邀请码

    public String getParaSignerName() {
        return paraSignerName;
    }

    public void setParaSignerName(String paraSignerName) {
        this.paraSignerName = paraSignerName;
    }

    public String getParaPosition() {
        return paraPosition;
    }

    public void setParaPosition(String paraPosition) {
        this.paraPosition = paraPosition;
    }

    public String getParaTogether() {
        return paraTogether;
    }

    public void setParaTogether(String paraTogether) {
        this.paraTogether = paraTogether;
    }

    public String getParaAreaType() {
        return paraAreaType;
    }

    public void setParaAreaType(String paraAreaType) {
        this.paraAreaType = paraAreaType;
    }

    public String getParaHoldCityName() {
        return paraHoldCityName;
    }

    public void setParaHoldCityName(String paraHoldCityName) {
        this.paraHoldCityName = paraHoldCityName;
    }

    public String getParaHoldCityId() {
        return paraHoldCityId;
    }

    public void setParaHoldCityId(String paraHoldCityId) {
        this.paraHoldCityId = paraHoldCityId;
    }

    public String getParaWaitConfirm() {
        return paraWaitConfirm;
    }

    public void setParaWaitConfirm(String paraWaitConfirm) {
        this.paraWaitConfirm = paraWaitConfirm;
    }

    public String getParaBeginDate() {
        return paraBeginDate;
    }

    public void setParaBeginDate(String paraBeginDate) {
        this.paraBeginDate = paraBeginDate;
    }

    public String getParaEndDate() {
        return paraEndDate;
    }

    public void setParaEndDate(String paraEndDate) {
        this.paraEndDate = paraEndDate;
    }

    public String getParaMeetingSize() {
        return paraMeetingSize;
    }

    public void setParaMeetingSize(String paraMeetingSize) {
        this.paraMeetingSize = paraMeetingSize;
    }

    public String getParaIsMeals() {
        return paraIsMeals;
    }

    public void setParaIsMeals(String paraIsMeals) {
        this.paraIsMeals = paraIsMeals;
    }

    public String getParaIsRoom() {
        return paraIsRoom;
    }

    public void setParaIsRoom(String paraIsRoom) {
        this.paraIsRoom = paraIsRoom;
    }

    public String getParaIsShuttle() {
        return paraIsShuttle;
    }

    public void setParaIsShuttle(String paraIsShuttle) {
        this.paraIsShuttle = paraIsShuttle;
    }

    public String getParavvisitDate() {
        return paravvisitDate;
    }

    public void setParavvisitDate(String paravvisitDate) {
        this.paravvisitDate = paravvisitDate;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getParaInviteCode() {
        return paraInviteCode;
    }

    public void setParaInviteCode(String paraInviteCode) {
        this.paraInviteCode = paraInviteCode;
    }
}
