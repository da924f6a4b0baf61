package com.my.adpoymer.edimob.model;

/**
 * The touch and sensor data sent with a click: down/up positions in the view and on the screen,
 * the view size, times, the interaction (sld), shake accelerations and twist angles.
 */
public class PointReportEntry {
    private float downx;
    private float downy;
    private float upx;
    private float upy;
    private float downPx;
    private float downPy;
    private float upPx;
    private float upPy;
    private int pw;
    private int ph;
    private long upTime;
    private long downTime;
    private int sld;
    private int xmaxacc;
    private int ymaxacc;
    private int zmaxacc;
    private int turnx;
    private int turny;
    private int turnz;
    private long turntime;

    public void setDownx(float downx) {
        this.downx = downx;
    }

    public void setDowny(float downy) {
        this.downy = downy;
    }

    public void setUpx(float upx) {
        this.upx = upx;
    }

    public void setUpy(float upy) {
        this.upy = upy;
    }

    public void setDownPx(float downPx) {
        this.downPx = downPx;
    }

    public void setDownPy(float downPy) {
        this.downPy = downPy;
    }

    public void setUpPx(float upPx) {
        this.upPx = upPx;
    }

    public void setUpPy(float upPy) {
        this.upPy = upPy;
    }

    public void setPw(int pw) {
        this.pw = pw;
    }

    public void setPh(int ph) {
        this.ph = ph;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public void setSld(int sld) {
        this.sld = sld;
    }

    public void setXmaxacc(int xmaxacc) {
        this.xmaxacc = xmaxacc;
    }

    public void setYmaxacc(int ymaxacc) {
        this.ymaxacc = ymaxacc;
    }

    public void setZmaxacc(int zmaxacc) {
        this.zmaxacc = zmaxacc;
    }

    public void setTurnx(int turnx) {
        this.turnx = turnx;
    }

    public void setTurny(int turny) {
        this.turny = turny;
    }

    public void setTurnz(int turnz) {
        this.turnz = turnz;
    }

    public void setTurntime(long turntime) {
        this.turntime = turntime;
    }
}
