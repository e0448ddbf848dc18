/*
 * Abstract source of the public key used to authenticate a zone archive.
 */
package com.torvolio.njo.zone;

import java.security.PublicKey;

  public abstract class ZoneKeyData
    {
    public abstract PublicKey getPublic();
    }
