package com.torvolio.util;

// Objects that implement this method need a Proxy when being dumped
public interface ProvidesProxy {
    // If we are being dumped to a stream, this is the actual object that should go into
    // the stream
    public Object proxyObject();
}
