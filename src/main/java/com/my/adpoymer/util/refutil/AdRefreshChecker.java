package com.my.adpoymer.util.refutil;

public class AdRefreshChecker {
}
