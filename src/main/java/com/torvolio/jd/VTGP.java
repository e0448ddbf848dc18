package com.torvolio.jd;

import com.torvolio.tgp.TGP;
import com.torvolio.visaj.VisajRepository;

import java.util.Date;

/**class VTGP extends TGP, records usage metering information
 * Methods:
 *  VTGP(VisajRepository repository)
 *  VTGP(VisajRepository repository, Date d)
 *  static void main(String[] args)
 *  static void trackUsage(String s)
 *  static void reportUsage()
 * Relationships:
 *  extends TGP
 *  aggregates String USE_EVENT_BINDING_DIALOG, String USE_EVENT_BINDING_APPLY
 *  aggregates String USE_GRIDBAG_LAYOUT, String USE_GRIDBAG_APPLY, String USE_GENERATE
 *  aggregates String USE_CLASS_STRUCTURE, String USE_OPEN_DESIGN, String BAD_OPEN_DESIGN
 *  aggregates String USE_NEW_DESIGN, String USE_NEW_AWT_VIEW
 *  aggregates String USE_AWT_MULTIPLE_SELECTION, String USE_AWT_CLIPBOARD, String USE_AWT_CLIPBOARD_MULTISEL
 *  aggregates String USE_AWT_LEFT_TREE, String BAD_AWT_LEFT_TREE, String USE_AWT_HORIZONTAL_TREE
 *  aggregates String BAD_AWT_HORIZONTAL_TREE, String USE_AWT_FOLD, String USE_AWT_DIAMONDS
 *  aggregates String INVISIBLE_BEAN, VTGP me
 */
public class VTGP extends TGP {
/**
 * Only the first instance built with this constructor becomes the static target of trackUsage and
 * reportUsage.
 */
public VTGP(VisajRepository repository) {
  super(Setup.getUseByDate());
  this.repository = repository;
  setLocalAccess(false);
  setHandler(new VL(this, repository));
  if(me == null) {
    me = this;
  }
}
static VTGP me = null;
/**
 * This constructor takes an explicit date, passes a null repository to the handler and does not
 * register itself in me.
 */
public VTGP(VisajRepository repository, Date d) {
  super(d);
  setLocalAccess(false);
  setHandler(new VL(this, null));
}
public static void main(String[] args) {
  VisajRepository repository = null;
  TGP vtgp;
  // Two arguments generate a license from the second argument and stop without starting. One
  // argument uses a fixed date. Otherwise the configured use-by date is used.
  if(args.length == 2) {
    vtgp = new VTGP(repository);
    vtgp.genLicense(args[1]);
    return;
  }
  else if(args.length == 1) {
    vtgp = new VTGP(repository, new Date(77, 3, 29));
  }
  else {
    vtgp = new VTGP(repository);
  }
  vtgp.start();
}
/**
 * Short keys counted by trackUsage; they appear verbatim in the reported stats string, so renaming
 * them changes the reported data.
 */
public static String USE_EVENT_BINDING_DIALOG = "EB";
public static String USE_EVENT_BINDING_APPLY = "EBa";
public static String USE_GRIDBAG_LAYOUT = "GBL";
public static String USE_GRIDBAG_APPLY = "GBLa";
public static String USE_GENERATE = "G";
public static String USE_CLASS_STRUCTURE = "C";
public static String USE_OPEN_DESIGN = "OD";
public static String BAD_OPEN_DESIGN = "bOD";
public static String USE_NEW_DESIGN = "ND";
public static String USE_NEW_AWT_VIEW = "ANV";
public static String USE_AWT_MULTIPLE_SELECTION = "AMS";
public static String USE_AWT_CLIPBOARD = "AC";
public static String USE_AWT_CLIPBOARD_MULTISEL = "ACM";
public static String USE_AWT_LEFT_TREE = "LJT";
public static String BAD_AWT_LEFT_TREE = "bLJT";
public static String USE_AWT_HORIZONTAL_TREE = "HT";
public static String BAD_AWT_HORIZONTAL_TREE = "bHT";
public static String USE_AWT_FOLD = "AF";
public static String USE_AWT_DIAMONDS = "ADI";
public static String INVISIBLE_BEAN = "IB";
/**
 * Silently does nothing until a VTGP has been built with the repository constructor.
 */
public static void trackUsage(String stat) {
  if(me == null) {
    return;
  }
  me.setStats(stat);
}
public static void reportUsage() {
  if(me == null)
    return;
  me.onExit();
}
}
