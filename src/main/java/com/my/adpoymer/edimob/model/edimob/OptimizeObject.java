package com.my.adpoymer.edimob.model.edimob;

/**
 * Interaction options of a creative: the switch sw, the skip/CTA style jb, and the light, shake,
 * twist and swipe settings the splash views read.
 */
public class OptimizeObject {
    private int sw;
    private int jb;
    private int canlight;
    private int btnth;
    private int shake;
    private int niu;
    private int hua;
    private String huadis;
    private String niudis;
    private int clicktype;
    private int needre;
    private int shakenum;
    private long vibrate;

    public int getSw() {
        return sw;
    }

    public int getJb() {
        return jb;
    }

    public int getCanlight() {
        return canlight;
    }

    public int getBtnth() {
        return btnth;
    }

    public int getShake() {
        return shake;
    }

    public int getNiu() {
        return niu;
    }

    public int getHua() {
        return hua;
    }

    public String getHuadis() {
        return huadis;
    }

    public String getNiudis() {
        return niudis;
    }

    public int getClicktype() {
        return clicktype;
    }

    public int getNeedre() {
        return needre;
    }

    public int getShakenum() {
        return shakenum;
    }

    public long getVibrate() {
        return vibrate;
    }
}
