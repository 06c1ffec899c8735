/*
 * The logged-in expert's profile and counters. The profile text fields, logo and currency have
 * setters, so a screen can update them locally after an edit. The id, name and the collect, order
 * and patient counts have no setters and only come from received data.
 */
package com.valrerel.xinyue.expert.model;

/**
 * The logged-in expert. A new empty instance is also posted as a "profile changed" event.
 */
public class MobiExpertResult {
    /**
     * SDKCoreHelper turns this int into the VoIP login user id with String.valueOf, so expert 42
     * logs in as "42".
     */
    private int id;
    private String name;
    private String logo;
    /**
     * Held as a double, so fractional balances survive; setCurrency lets the balance be updated
     * locally without fetching the whole profile again.
     */
    private double currency;//心悦币
    private String sign;
    private String introduction;
    private String background;
    private String crowd;
    /**
     * This count and the two below have no setters; they change only when a new instance is
     * received.
     */
    private int collectCount;
    private int orderCount;
    private int patientCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public double getCurrency() {
        return currency;
    }

    public void setCurrency(double currency) {
        this.currency = currency;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCrowd() {
        return crowd;
    }

    public void setCrowd(String crowd) {
        this.crowd = crowd;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getPatientCount() {
        return patientCount;
    }
}
