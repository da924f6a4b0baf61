package com.my.adpoymer.ad.tailor.config;

public class AdConstant {
}
