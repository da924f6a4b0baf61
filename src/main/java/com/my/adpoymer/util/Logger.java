package com.my.adpoymer.util;

public class Logger {
}
