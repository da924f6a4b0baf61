package com.my.adpoymer.ad.tailor.base;

public class IBudgetSDKStub {
}
