/*
 * Plain holder for one coordinate pair, with latitude in la and longitude in lo, both 0.0 until
 * set.
 */
package com.android.cargo.bean;

/**
 * 经纬度
 */
public class LocationBean {
    private double la; // 纬度
    private double lo; // 经度

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }

    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }
}
