package com.torvolio.njo.zone.data;

import com.torvolio.njo.zone.ZoneKeyData;

import java.security.PublicKey;

/**
 * Holder of the public key of the secure-zone archive. These sources do not hold that key, so
 * there is none to give: verifying the archive fails and the licence check stops the start.
 */
public class MyKeyFile extends ZoneKeyData
{
	public PublicKey getPublic()
	{
		// Always null, so every caller must cope with there being no key.
		return null;
	}
}
