/*
 * Maps string ids to ObjectElf link destinations during a conversion; the table is created on the
 * first add or by resetLinkTable, which discards earlier entries, and lookups before that return
 * null.
 */
package com.torvolio.vjimport;

import com.torvolio.elf.java.lang.ObjectElf;

import java.util.Hashtable;

public class ConversionState {
  private Hashtable linkDestTable;

  public ConversionState() {
  }

  public void resetLinkTable()
  {
    linkDestTable = new Hashtable();
  }

  public void addLinkDest(String sid, ObjectElf dest)
  {
    if (linkDestTable == null) linkDestTable = new Hashtable();
    // Hashtable rejects null keys and values, and a repeated id replaces the earlier destination.
    linkDestTable.put(sid, dest);
  }
  
  public ObjectElf getLinkDest(String id)
  {
    return linkDestTable==null? null : (ObjectElf) linkDestTable.get(id);
  }
}
