package com.my.adpoymer.ad.tailor.widget;

public class HwNativeadView {
}
