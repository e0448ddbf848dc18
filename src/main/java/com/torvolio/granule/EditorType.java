/*
 * Abstract serializable base type with a fixed serialVersionUID and no members.
 */
package com.torvolio.granule;

import java.io.Serializable;

 public abstract class EditorType implements Serializable
{
	static final long serialVersionUID = -8188916443231496867L;
}
