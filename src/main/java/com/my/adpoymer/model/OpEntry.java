package com.my.adpoymer.model;

/**
 * The op settings of an ad space, from the server's config: the extra insert (pis*, syt, xxln),
 * the floating ad (f*) and display pacing (fre, dis, sk, re, sc, dresp, at, twi).
 */
public class OpEntry {
    private String pisai;
    private String pissi;
    private int pisr;
    private int syt;
    private int xxln;
    private String fai;
    private String fsi;
    private int fr;
    private int fo;
    private int fs;
    private String fc;
    private int fre;
    private int dis;
    private boolean sk;
    private boolean re;
    private boolean sc;
    private int dresp;
    private int at;
    private String twi;

    public String getPisai() {
        return pisai;
    }

    public String getPissi() {
        return pissi;
    }

    public int getPisr() {
        return pisr;
    }

    public int getSyt() {
        return syt;
    }

    public int getXxln() {
        return xxln;
    }

    public String getFai() {
        return fai;
    }

    public String getFsi() {
        return fsi;
    }

    public int getFr() {
        return fr;
    }

    public int getFo() {
        return fo;
    }

    public int getFs() {
        return fs;
    }

    public String getFc() {
        return fc;
    }

    public int getFre() {
        return fre;
    }

    public int getDis() {
        return dis;
    }

    public boolean isSk() {
        return sk;
    }

    public boolean isRe() {
        return re;
    }

    public boolean isSc() {
        return sc;
    }

    public int getDresp() {
        return dresp;
    }

    public int getAt() {
        return at;
    }

    public String getTwi() {
        return twi;
    }
}
