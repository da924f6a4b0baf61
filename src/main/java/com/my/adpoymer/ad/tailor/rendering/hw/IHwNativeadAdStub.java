package com.my.adpoymer.ad.tailor.rendering.hw;

public class IHwNativeadAdStub {
}
