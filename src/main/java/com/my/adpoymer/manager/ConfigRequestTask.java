package com.my.adpoymer.manager;

public class ConfigRequestTask {
}
