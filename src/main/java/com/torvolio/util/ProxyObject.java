package com.torvolio.util;

// Objects that implement this interface have the realObject method called
// on reload so that the real version of the serialized object can be recreated
public interface ProxyObject {
    // Returns a real version of the object that should be recreated in the newly deserialized version
    // of the object
    public Object realObject();
}
