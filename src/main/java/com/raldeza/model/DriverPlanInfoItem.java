/*
 * Holds four integer values built from double inputs, with getters, setters and a string form.
 */
package com.raldeza.model;

public class DriverPlanInfoItem {
    private int rmax;
    private int rmin;
    private int smax;
    private int smin;

    /**
     * Each cast drops the fraction toward zero, so 3.9 becomes 3 and -2.7 becomes -2. NaN becomes
     * 0, and values outside the int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
     */
    public DriverPlanInfoItem(double rmax, double rmin, double smax, double smin) {
        this.rmax = (int) rmax;
        this.rmin = (int) rmin;
        this.smax = (int) smax;
        this.smin = (int) smin;
    }

    public int getRmax() {
        return rmax;
    }

    public int getRmin() {
        return rmin;
    }

    public int getSmax() {
        return smax;
    }

    public int getSmin() {
        return smin;
    }

    /**
     * The setters take ints directly, so no conversion applies here.
     */
    public void setRmax(int rmax) {
        this.rmax = rmax;
    }

    public void setRmin(int rmin) {
        this.rmin = rmin;
    }

    public void setSmax(int smax) {
        this.smax = smax;
    }

    public void setSmin(int smin) {
        this.smin = smin;
    }

    @Override
    public String toString() {
        return "DriverPlanInfoItem{" +
                "rmax='" + rmax + '\'' +
                ", rmin='" + rmin + '\'' +
                ", smax='" + smax + '\'' +
                ", smin='" + smin + '\'' +
                '}';
    }
}
