package com.my.adpoymer.ad.tailor.rendering.csj;

public class ICSJADMethodStub {
}
