package com.my.adpoymer.ad.tailor.template;

public interface ITemplateSplashStub {
}
