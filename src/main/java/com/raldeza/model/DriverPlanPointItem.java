/*
 * Holds three int values, two double point values and four color_ Strings for a plan display.
 * Plain getters and setters move them in and out with no checks, and toString prints numbers bare
 * and the color_ values quoted.
 */
package com.raldeza.model;

public class DriverPlanPointItem {
    private int plan_m, plan_p, step;
    /**
     * Both doubles default to 0.0, so dividing one by the other before either is set gives NaN;
     * toString shows them with a decimal point, e.g. 5 prints as 5.0.
     */
    private double point_now, point_total;
    /**
     * The color_ values are stored as given, start as null, and have no format checked here.
     */
    private String color_frame, color_bar, color_background, color_title;

    public String getColor_background() {
        return color_background;
    }

    public String getColor_bar() {
        return color_bar;
    }

    public String getColor_frame() {
        return color_frame;
    }

    public String getColor_title() {
        return color_title;
    }

    public int getPlan_m() {
        return plan_m;
    }

    public int getPlan_p() {
        return plan_p;
    }

    public double getPoint_now() {
        return point_now;
    }

    public double getPoint_total() {
        return point_total;
    }

    public int getStep() {
        return step;
    }

    public void setColor_background(String color_background) {
        this.color_background = color_background;
    }

    public void setColor_bar(String color_bar) {
        this.color_bar = color_bar;
    }

    public void setColor_frame(String color_frame) {
        this.color_frame = color_frame;
    }

    public void setColor_title(String color_title) {
        this.color_title = color_title;
    }

    public void setPlan_m(int plan_m) {
        this.plan_m = plan_m;
    }

    public void setPlan_p(int plan_p) {
        this.plan_p = plan_p;
    }

    /**
     * These setters take int, so a value stored through them is always whole, e.g. setPoint_now(7)
     * stores 7.0 after the int widens to double.
     */
    public void setPoint_now(int point_now) {
        this.point_now = point_now;
    }

    public void setPoint_total(int point_total) {
        this.point_total = point_total;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        return "DriverPlanPointItem{" +
                "plan_m=" + plan_m +
                ", plan_p=" + plan_p +
                ", step=" + step +
                ", point_now=" + point_now +
                ", point_total=" + point_total +
                ", color_frame='" + color_frame + '\'' +
                ", color_bar='" + color_bar + '\'' +
                ", color_background='" + color_background + '\'' +
                ", color_title='" + color_title + '\'' +
                '}';
    }
}
