package com.my.adpoymer.http.mobJz;

public class ProxyServer {
}
