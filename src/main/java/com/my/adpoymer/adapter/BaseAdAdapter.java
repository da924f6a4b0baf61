package com.my.adpoymer.adapter;

public class BaseAdAdapter {
}
