package com.torvolio.njo.zone;

/** Commands passed to the zone are extended
  * using this class.
  */
public interface ZoneCommand
  { 
  /** @return
    * Name of the critical section in which
    * this command runs.
    */
  public String getCritical();
  
  /** @return
    * Whether this command is used as a handler.
    */
  public boolean useAsHandler();
  
  /** Additional data for the user which
    * may be used by handlers.
    * @return
    * Data for the handler to better handle
    * the command.
    */
  public Object getData();
  
  /** Perform the command.
    */
  public void doZoneCommand();
  }
