package com.torvolio.njo.zone;

/** Provides challenge response service for Navajo.
  */
public interface ZoneCR
  {
  
  /** Certificate level: no certificates.
    */
  public static final int NO_CERTIFICATES = 0;
  
  /** Certificate level: MAC address certificates.
    */
  public static final int MAC_CERTIFICATES = 1;
  
  /** 
    * @return
    * How to interpret the response.
    */
  public int getCertificateLevel();
  
  /** Whether this implementation handles
    * authentication itself.
    */
  public boolean handlesAuthentication();
 
  /** Name of this feature.
    * @return
    * Name of this feature.
    */
  public String getName();
  
  /** Convert the challenge into a response.
    */
  public long getChallengeResponse(long challenge);
  
  /** Establishes the authorization
    * code to be provided to the vendor.
    * @return
    * Authorization code.
    */
  public String getAuthCode();
  
  /** A flag to determine whether the user can
    * configure this license.
    * @return
    * Allow user 
    */
  public boolean getAllowConfigureLicensing();
  }
