package com.my.adpoymer.ad.tailor.model;

public class TailorAdInformation {
}
