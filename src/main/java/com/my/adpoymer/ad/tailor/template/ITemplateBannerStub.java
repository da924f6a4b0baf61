package com.my.adpoymer.ad.tailor.template;

public class ITemplateBannerStub {
}
