package com.torvolio.njo.zone;

  /** Data describing a zone: archive, key,
    * icon, licensing feature and version,
    * and the online licensing address.
    */
public class ZoneData
  {
  
  String arname;
  
  String icon;
  
  String feature;
  
  String version;
  
  String cgiurl;
  
  ZoneKeyData mkd;
  
  /**
   * No copy is made; the caller's key object is held as is.
   */
  public void setKey(ZoneKeyData old)
    {
    mkd = old;
    }
    
  public ZoneKeyData getKey()
    { return mkd;
    }
    
  /** Sets the name of the archive.
    */
  public void setArchive(String a)
    {
    arname = a;
    }
    
  /** Returns the name of the archive.
    */
  public String getArchive()
    {
    return arname;
    }
    
  public void setIcon(String icon)
    {
    this.icon = icon;
    }
    
  public String getIcon()
    {
    return icon;
    }
    
  /** Sets the licensed feature and version.
    */
  public void setLicenseData(String f,String v)
    {
    // Overwrites both values; setFeature and setVersion change one each.
    feature = f;
    version = v;
    }
    
  /** Sets the licensed feature.
    */
  public void setFeature(String f)
    {
    feature = f;
    }
    
  /** Returns the licensed feature.
    */
  public String getFeature()
    {
    return feature;
    }
    
  public String getVersion()
    {
    return version;
    }
    
  public void setVersion(String v)
    {
    version = v;
    }

  /** Gives the destination for online licensing.
    */
  public void setCGIUrl(String u)
    {
    cgiurl = u;
    }
    
  public String getCGIUrl()
    { return cgiurl;
    }
  }
