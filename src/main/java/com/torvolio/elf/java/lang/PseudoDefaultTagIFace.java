package com.torvolio.elf.java.lang;

/**
* Marker interface for pseudo-default property data.
 */
public interface PseudoDefaultTagIFace 
{
}
