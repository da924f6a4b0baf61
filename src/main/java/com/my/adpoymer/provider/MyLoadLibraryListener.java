package com.my.adpoymer.provider;

/**
 * Answer of the click check: buckled is true when this click is to be reported as deducted.
 */
public abstract class MyLoadLibraryListener {

    public abstract void onClickBuckle(boolean buckled);
}
