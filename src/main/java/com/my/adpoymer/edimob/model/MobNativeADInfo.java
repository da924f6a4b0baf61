package com.my.adpoymer.edimob.model;

public class MobNativeADInfo {
}
