package com.my.adpoymer.ad.tailor.controller;

public class TailorCustomControl {
}
