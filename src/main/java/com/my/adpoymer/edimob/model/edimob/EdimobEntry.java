package com.my.adpoymer.edimob.model.edimob;

public class EdimobEntry {
}
