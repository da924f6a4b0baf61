package com.my.adpoymer.ad.tailor.rendering.qm;

public class IQMRenderingStub {
}
