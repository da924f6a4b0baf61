package com.my.adpoymer.weiget;

public class CloseImagevIew {
}
