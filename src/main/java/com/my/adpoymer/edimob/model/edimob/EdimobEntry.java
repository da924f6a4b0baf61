package com.my.adpoymer.edimob.model.edimob;

/**
 * The own ad server's reply envelope: status 0 is a bid, ts the server time in ms and data the
 * Base64 AES payload (a DataBean) whose key and IV derive from ts.
 */
public class EdimobEntry {
    private int status;
    private long ts;
    private String data;

    public int getStatus() {
        return status;
    }

    public long getTs() {
        return ts;
    }

    public String getData() {
        return data;
    }
}
