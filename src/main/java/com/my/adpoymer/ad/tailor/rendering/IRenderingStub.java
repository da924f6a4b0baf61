package com.my.adpoymer.ad.tailor.rendering;

public class IRenderingStub {
}
