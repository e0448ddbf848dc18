package com.torvolio.njo.zone;

/** Marks an object that carries data of interest
 * to the zone.
 */
  public interface InterestingData
    {
    /** @return
      * The data held by this object.
      */
    public Object getData();
  }
