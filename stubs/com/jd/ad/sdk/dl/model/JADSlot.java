package com.jd.ad.sdk.dl.model;

public class JADSlot {
}
