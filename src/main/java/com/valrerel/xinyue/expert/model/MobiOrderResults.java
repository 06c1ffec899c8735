/*
 * A read-only order row as listed under the status tabs. It carries the order's status code,
 * consultation method, booking time and place, fee, and the patient's name and VoIP account.
 */
package com.valrerel.xinyue.expert.model;

/**
 * An order row. status: 0 待付款, 1 待咨询, 2 待评价, 3 已完成, 4 待回复, 5 退款中, 6 已取消;
 * method: 文字 / 电话 / 面对面 / 视频 / 6分钟短视频.
 */
public class MobiOrderResults {
    /**
     * A long, unlike expertId, so order ids above the int range still fit.
     */
    private long id;
    private int expertId;
    private String airClinicId;
    private String memberName;
    private String voipAccount;
    private int status;
    private String method;
    /**
     * Only the value 1 has a stated meaning; any other value is treated by this class as not
     * reset.
     */
    private int isReset;//1 = 电话订单已重置
    private String time;
    private String address;
    /**
     * Kept as text exactly as received, so it must be parsed before any arithmetic or comparison.
     */
    private String totalFee;

    public long getId() {
        return id;
    }

    public int getExpertId() {
        return expertId;
    }

    public String getAirClinicId() {
        return airClinicId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public int getStatus() {
        return status;
    }

    public String getMethod() {
        return method;
    }

    public int getIsReset() {
        return isReset;
    }

    public String getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getTotalFee() {
        return totalFee;
    }
}
