package com.my.adpoymer.ad.tailor.rendering.wifi;

public class IFissionMethodStub {
}
