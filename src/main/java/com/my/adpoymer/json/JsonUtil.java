package com.my.adpoymer.json;

public class JsonUtil {
}
