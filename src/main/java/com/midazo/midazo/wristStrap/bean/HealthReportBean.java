/*
 * Holds one health report summary: a type code plus total, average, maximum and minimum values.
 * RecenReAdapter reads type 0 to 5 to choose how these doubles are formatted and whether the
 * average or the minimum is shown.
 */
package com.midazo.midazo.wristStrap.bean;

public class HealthReportBean {

    private int type;
    private double max_num;
    private double total_num;
    private double av_num;
    private double min_num;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getTotal_num() {
        return total_num;
    }

    public void setTotal_num(double total_num) {
        this.total_num = total_num;
    }

    public double getAv_num() {
        return av_num;
    }

    public void setAv_num(double av_num) {
        this.av_num = av_num;
    }

    public double getMax_num() {
        return max_num;
    }

    public void setMax_num(double max_num) {
        this.max_num = max_num;
    }

    public double getMin_num() {
        return min_num;
    }

    public void setMin_num(double min_num) {
        this.min_num = min_num;
    }
}
