package com.my.adpoymer.ad.tailor.rendering.csj.binder;

public class ICSJMediationViewBinder {
}
