package com.torvolio.jd;

import com.torvolio.tgp.TGPHandler;
import com.torvolio.visaj.VisajRepository;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;

/**class VL extends TGPHandler, handles web licenser's reaction to success/failure, sends usage metering data
 * Methods:
 *  VL(VTGP vtgp, VisajRepository visajRepository)
 *  void out(String s)
 *  public void onAccept()
 *  public String loseSpaces(String s)
 *  public String spaceFreeProperty(String property)
 *  public String getRef()
 *  public void callHome()
 *  public String getStats()
 *  public void setStats(String s)
 *  public void onExit()
 *  public void localLog(String stats)
 *  public void onFail()
 * Relationships:
 *  extends TGPHandler
 *  aggregates VisajRepository repository, Stats stats,
 *  constants: String welcome, String ISTLOGGER
 *  accessed by VTGP
 */
class VL extends TGPHandler {
public final String welcome =
  "Navajo(TM) Web Licensing, Copyright (c) 1997 Example Software Inc";
private VisajRepository repository;
public VL(VTGP vtgp, VisajRepository visajRepository) {
  super(vtgp);
  repository = visajRepository;
}
void out(String s)
 { System.err.println(s); }
public void onAccept() {
  System.err.println(welcome);
}
final String ISTLOGGER = "http://tracker.example:8081/cgi-bin/vjtrack";
Stats stats;
/**
 * Replaces every whitespace character with '-' so the value cannot split the reference string;
 * null becomes the text "null".
 */
public String loseSpaces(String cStr)
  {
	if(cStr == null)
	   return "null";
    StringBuffer sBuff = new StringBuffer(cStr);
    for(int i = 0; i < sBuff.length(); ++i)
      if( Character.isSpace(sBuff.charAt(i)))
        sBuff.setCharAt(i, '-');
    return sBuff.toString();
  }
public String spaceFreeProperty(String property)
  {
	String prop = System.getProperty(property);
    return loseSpaces(prop);
  }
/**
 * Format is user:osversion-arch-javaversion, with os.name and os.version joined directly, e.g.
 * "jo:Linux2.6-x86-1.4".
 */
public String getRef()
  {
	String ref =
    spaceFreeProperty("user.name") + ":" +
     spaceFreeProperty("os.name") +
     spaceFreeProperty("os.version") + "-" +
     spaceFreeProperty("os.arch") + "-" +
     spaceFreeProperty("java.version");
    return ref;
  }
public void callHome() {
  getHandler().track(ISTLOGGER, getRef());
}
/**
 * Returns "" when nothing has been tracked, so no ":" prefix is sent.
 */
public String getStats() {
  if(stats == null)
    return "";
  String ret = stats.toString();
  return ret;
}
/**
 * The Stats table is created on first use.
 */
public void setStats(String s) {
  if(stats == null) {
    stats = new Stats();
  }
  stats.setStats(s);
}
/**
 * SHOWSTATS prints the counts and NOSTATS suppresses sending or logging. With web licensing the
 * data goes to the tracker, otherwise to the local log.
 */
public void onExit() {
  String stts = getStats();
  if(System.getProperty("SHOWSTATS") != null)
    System.err.println("STATS" + stts);
  if(System.getProperty("NOSTATS") != null) {
    return;
  }
  if(getHandler().getWebLicensing()) {
    getHandler().track(ISTLOGGER, getRef() + stts);
  }
  else {
    localLog(stts);
  }
}
/**
 * Appends one line to the file named by USAGELOG; with no such property nothing is written, and
 * any error is ignored.
 */
public void localLog(String stats) {
  try {
    String statsFile = System.getProperty("USAGELOG");
    if(statsFile == null)
      return;
    FileWriter fileWriter = new FileWriter(statsFile, true);
    PrintWriter printWriter = new PrintWriter(new BufferedWriter(fileWriter));
    printWriter.println(stats);
    printWriter.flush();
    printWriter.close();
  }
  catch(Throwable t) {
  }
}
/**
 * Prints the failure text with proxy and contact details, then clears the model list through the
 * repository, which must be non-null here.
 */
public void onFail() {
  out(localise("VTGPFailMessage1"));
  out(localise("VTGPFailMessage2"));
  out(localise("VTGPFailMessage3"));
  out(localise("VTGPFailMessage4"));
  out("");
  out("$ setenv VISAJOPTS \"-DPROXY=NAME:PORTNUMBER");
  out("");
  out(localise("VTGPFailMessage5"));
  out(localise("VTGPFailMessage6"));
  out(localise("VTGPFrom") + Setup. getEmail());
  out(localise("VTGPOr") + Setup. getUSTel());
  out(localise("VTGPOr") + Setup. getUKTel());
  repository.handleModelListEmptied();
}
}
