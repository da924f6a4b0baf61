package com.my.adpoymer.ad.tailor.rendering.gdt;

public class IGDTRenderingStub {
}
