package com.my.adpoymer.ad.tailor.rendering.jd;

public class IJDRenderingStub {
}
