/*
 * Deserializes objects while remapping class names found in the stream, so that data written
 * against older class layouts can still be loaded. resolveClass checks each class descriptor's
 * name, and in most cases its serialVersionUID too, against fixed tables of old classes. It
 * rewrites the name to a replacement class, optionally applies the package substitution, then
 * loads the class from the supplied loader. When an old border or icon class is seen, dumpSwing is
 * set and stays set across later calls until an AbstractBorder or ImageIcon descriptor arrives;
 * meanwhile the matching Swing border classes resolve to null. resolveObject swaps any ProxyObject
 * read from the stream for its realObject.
 */
package com.torvolio.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class ClassLoaderOverrideObjectInputStream extends ObjectInputStream {
    /**
     * Loader used for the rewritten name; when null, resolution falls back to the stream's default
     * handling, which ignores every rewrite in resolveClass.
     */
    private ClassLoader myClassLoader;
    /**
     * Optional extra name rewrite applied after the table lookups; null skips it.
     */
    private SubstituteString renamePackage;
    /**
     * Raised when an old border or icon class is remapped and cleared only on reaching an
     * AbstractBorder or ImageIcon descriptor, so it carries state from one resolveClass call to
     * the next on this stream.
     */
    private boolean dumpSwing = false;

    /**
     * Both loader and rp may be null; resolveClass checks each before use.
     */
    public ClassLoaderOverrideObjectInputStream (ClassLoader loader, InputStream in, SubstituteString rp) throws IOException {
        super(in);
        myClassLoader = loader;
        renamePackage = rp;
        // Without this the stream never calls resolveObject, and proxies would come back
        // unconverted.
        enableResolveObject(true);
    }

    /**
     * Called for each object read. A ProxyObject is replaced by whatever its realObject returns,
     * and any other object passes through unchanged; this is the reading side of the replacement
     * done in ReplacingObjectOutputStream.
     */
    protected Object resolveObject(Object obj) throws IOException {
        if (obj instanceof ProxyObject) {
            return ((ProxyObject)obj).realObject();
        }
        return obj;
    }

    /**
     * The name is rewritten step by step, and each later step sees the rewritten name, not the
     * original. For example, com.torvolio.beans.editors.MyLineBorder matches nothing in the first
     * chain; the second chain renames it to the com.sun.java.swing variant and sets dumpSwing; the
     * result then goes to renamePackage and the loader.
     */
    protected Class resolveClass(ObjectStreamClass osc) throws ClassNotFoundException, IOException {
        String className = osc.getName();

        //
        // Old version of the StringCoercePropParamBinding used to live
        // in a different package.  If we see it, bind the version
        // from the older package.  Yes, its okay to change the package
        // in this string.  It is only used to LOAD the class.
        //
        if ("com.torvolio.events.StringCoercePropParamBinding".equals(className) &&
                osc.getSerialVersionUID() == -619035274188685505L) {
            // Both the name and the serialVersionUID must match, so a class of the same name
            // written with a different UID is left alone.
            className = "com.torvolio.oldevents.StringCoercePropParamBinding";
        }

        //
        // Old version of the JPopupMenuElf used to live in a different package.
        // If we see it, bind the compatibility version.
        //
        if ("com.torvolio.elf.javax.swing.JPopupMenuElf".equals(className) &&
                osc.getSerialVersionUID() == -4188748034997976360L) {
            className = "com.torvolio.elf.compatibility.javax.swing.JPopupMenuElf";
        }

        //
        // Old border and icon classes are mapped to their compatibility variants.
        // The stream may also contain the swing borders and icons they refer to,
        // so we tag the fact that those should be dumped (further below, we return
        // null for them).
        //
        if ("com.torvolio.beans.swingeditors.com.sun.java.swing.MyBevelBorder".equals(className) &&
                osc.getSerialVersionUID() == -2757353425990083509L) {
            // Only the first matching branch of this chain runs. Each branch redirects an old
            // border or icon class to a compatibility class and raises dumpSwing, because the
            // stream may go on to hold the Swing border and icon objects that class referred to.
            className = "com.torvolio.beans.swingeditors.comcompatibility.MyBevelBorder";
            dumpSwing = true;
        } else
            if ("com.torvolio.beans.swingeditors.com.sun.java.swing.MyEmptyBorder".equals(className) &&
                    osc.getSerialVersionUID() == -8482701588952644857L) {
                className = "com.torvolio.beans.swingeditors.comcompatibility.MyEmptyBorder";
                dumpSwing = true;
            } else
                if ("com.torvolio.beans.swingeditors.com.sun.java.swing.MyEtchedBorder".equals(className) &&
                        osc.getSerialVersionUID() == 8144147452351656332L) {
                    className = "com.torvolio.beans.swingeditors.comcompatibility.MyEtchedBorder";
                    dumpSwing = true;
                } else
                    if ("com.torvolio.beans.swingeditors.com.sun.java.swing.MyLineBorder".equals(className) &&
                            osc.getSerialVersionUID() == -6450822247794630870L) {
                        className = "com.torvolio.beans.swingeditors.comcompatibility.MyLineBorder";
                        dumpSwing = true;
                    } else
                        if ("com.torvolio.beans.swingeditors.com.sun.java.swing.MyMatteBorder".equals(className) &&
                                osc.getSerialVersionUID() == 1667973282776109528L) {
                            className = "com.torvolio.beans.swingeditors.comcompatibility.MyMatteBorder";
                            dumpSwing = true;
                        } else
                            if ("com.torvolio.beans.swingeditors.com.sun.java.swing.MySoftBevelBorder".equals(className) &&
                                    osc.getSerialVersionUID() == 3439917679147199738L) {
                                className = "com.torvolio.beans.swingeditors.comcompatibility.MySoftBevelBorder";
                                dumpSwing = true;
                            } else
                                if ("com.torvolio.beans.swingeditors.com.sun.java.swing.MyTitledBorder".equals(className) &&
                                        osc.getSerialVersionUID() == -5529645077681297830L) {
                                    className = "com.torvolio.beans.swingeditors.comcompatibility.MyTitledBorder";
                                    dumpSwing = true;
                                } else
                                    if ("com.torvolio.beans.swingeditors.com.sun.java.swing.FileIcon".equals(className) &&
                                            osc.getSerialVersionUID() == -3461522603402794873L) {
                                        className = "com.torvolio.beans.swingeditors.comcompatibility.FileIcon";
                                        dumpSwing = true;
                                    } else if ("com.torvolio.beans.swingeditors.javax.swing.MyBevelBorder".equals(className) &&
                                            osc.getSerialVersionUID() == 7117671704437765978L) {
                                        className = "com.torvolio.beans.swingeditors.javaxcompatibility.MyBevelBorder";
                                        dumpSwing = true;
                                    } else
                                        if ("com.torvolio.beans.swingeditors.javax.swing.MyEmptyBorder".equals(className) &&
                                                osc.getSerialVersionUID() == -448194309319176605L) {
                                            className = "com.torvolio.beans.swingeditors.javaxcompatibility.MyEmptyBorder";
                                            dumpSwing = true;
                                        } else
                                            if ("com.torvolio.beans.swingeditors.javax.swing.MyEtchedBorder".equals(className) &&
                                                    osc.getSerialVersionUID() == 300885744146853145L) {
                                                className = "com.torvolio.beans.swingeditors.javaxcompatibility.MyEtchedBorder";
                                                dumpSwing = true;
                                            } else
                                                if ("com.torvolio.beans.swingeditors.javax.swing.MyLineBorder".equals(className) &&
                                                        osc.getSerialVersionUID() == 7815922757474414389L) {
                                                    className = "com.torvolio.beans.swingeditors.javaxcompatibility.MyLineBorder";
                                                    dumpSwing = true;
                                                } else
                                                    if ("com.torvolio.beans.swingeditors.javax.swing.MyMatteBorder".equals(className) &&
                                                            osc.getSerialVersionUID() == -3592446877571218440L) {
                                                        className = "com.torvolio.beans.swingeditors.javaxcompatibility.MyMatteBorder";
                                                        dumpSwing = true;
                                                    } else
                                                        if ("com.torvolio.beans.swingeditors.javax.swing.MySoftBevelBorder".equals(className) &&
                                                                osc.getSerialVersionUID() == 5535641940398465849L) {
                                                            className = "com.torvolio.beans.swingeditors.javaxcompatibility.MySoftBevelBorder";
                                                            dumpSwing = true;
                                                        } else
                                                            if ("com.torvolio.beans.swingeditors.javax.swing.MyTitledBorder".equals(className) &&
                                                                    osc.getSerialVersionUID() == -7002914630485188589L) {
                                                                className = "com.torvolio.beans.swingeditors.javaxcompatibility.MyTitledBorder";
                                                                dumpSwing = true;
                                                            } else
                                                                if ("com.torvolio.beans.swingeditors.javax.swing.FileIcon".equals(className) &&
                                                                        osc.getSerialVersionUID() == -2757353425990083509L) {
                                                                    className = "com.torvolio.beans.swingeditors.javaxcompatibility.FileIcon";
                                                                    dumpSwing = true;
                                                                }

        //
        // We also have to watch for the really old ones too.
        //
        if ("com.torvolio.beans.editors.MyBevelBorder".equals(className)) {
            // This chain matches on the name alone, with no UID check. It runs after the
            // compatibility chain above, so a name it produces is not redirected again by that
            // chain and is loaded as written unless renamePackage changes it.
            className = "com.torvolio.beans.swingeditors.com.sun.java.swing.MyBevelBorder";
            dumpSwing = true;
        } else if ("com.torvolio.beans.editors.MyEmptyBorder".equals(className)) {
            className = "com.torvolio.beans.swingeditors.com.sun.java.swing.MyEmptyBorder";
            dumpSwing = true;
        } else if ("com.torvolio.beans.editors.MyEtchedBorder".equals(className)) {
            className = "com.torvolio.beans.swingeditors.com.sun.java.swing.MyEtchedBorder";
            dumpSwing = true;
        } else if ("com.torvolio.beans.editors.MyLineBorder".equals(className)) {
            className = "com.torvolio.beans.swingeditors.com.sun.java.swing.MyLineBorder";
            dumpSwing = true;
        } else if ("com.torvolio.beans.editors.MyMatteBorder".equals(className)) {
            className = "com.torvolio.beans.swingeditors.com.sun.java.swing.MyMatteBorder";
            dumpSwing = true;
        } else if ("com.torvolio.beans.editors.MySoftBevelBorder".equals(className)) {
            className = "com.torvolio.beans.swingeditors.com.sun.java.swing.MySoftBevelBorder";
            dumpSwing = true;
        } else if ("com.torvolio.beans.editors.MyTitledBorder".equals(className)) {
            className = "com.torvolio.beans.swingeditors.com.sun.java.swing.MyTitledBorder";
            dumpSwing = true;
        } else if ("com.torvolio.beans.editors.FileIcon".equals(className)) {
            className = "com.torvolio.beans.swingeditors.com.sun.java.swing.FileIcon";
            dumpSwing = true;
        }

        //
        // These borders have backwards pointers to the swing components that
        // are associated with them, so the borders in the old files are dumped.
        // Both the com.sun and the javax.swing packages are handled, so that we
        // can catch either kind of file automatically.
        //

        //
        // Dump the borders if we are told to
        //
        if (dumpSwing) {
            // While dumpSwing is set, each listed Swing border class resolves to null, so no local
            // class is bound for that descriptor.
            if ("com.sun.java.swing.border.BevelBorder".equals(className)) {
                return null;
            }
            if ("com.sun.java.swing.border.EmptyBorder".equals(className)) {
                return null;
            }
            if ("com.sun.java.swing.border.EtchedBorder".equals(className)) {
                return null;
            }
            if ("com.sun.java.swing.border.LineBorder".equals(className)) {
                return null;
            }
            if ("com.sun.java.swing.border.MatteBorder".equals(className)) {
                return null;
            }
            if ("com.sun.java.swing.border.SoftBevelBorder".equals(className)) {
                return null;
            }
            if ("com.sun.java.swing.border.TitledBorder".equals(className)) {
                return null;
            }
            // A class descriptor is resolved before the descriptors of its superclasses, and
            // AbstractBorder is the superclass of the borders above. Meeting it therefore ends the
            // run of borders to drop and clears the flag for later descriptors.
            if ("com.sun.java.swing.border.AbstractBorder".equals(className)) {
                // All our stored borders are done
                dumpSwing = false;
                return null;
            }
            // ImageIcon plays the same ending role for the icon case.
            if ("com.sun.java.swing.ImageIcon".equals(className)) {
                // All our stored Icons are done
                dumpSwing = false;
                return null;
            }

            if ("javax.swing.border.BevelBorder".equals(className)) {
                return null;
            }
            if ("javax.swing.border.EmptyBorder".equals(className)) {
                return null;
            }
            if ("javax.swing.border.EtchedBorder".equals(className)) {
                return null;
            }
            if ("javax.swing.border.LineBorder".equals(className)) {
                return null;
            }
            if ("javax.swing.border.MatteBorder".equals(className)) {
                return null;
            }
            if ("javax.swing.border.SoftBevelBorder".equals(className)) {
                return null;
            }
            if ("javax.swing.border.TitledBorder".equals(className)) {
                return null;
            }
            // Either package's AbstractBorder or ImageIcon clears the flag, whichever package's
            // class set it.
            if ("javax.swing.border.AbstractBorder".equals(className)) {
                // All our stored borders are done
                dumpSwing = false;
                return null;
            }
            if ("javax.swing.ImageIcon".equals(className)) {
                // All our stored Icons are done
                dumpSwing = false;
                return null;
            }

        }

        // Applied last, so it sees the name after all the table lookups.
        if (renamePackage != null) {
            className = renamePackage.doSubstitution(className);
        }

        // super.resolveClass works from the descriptor, so with no loader the original stream name
        // is loaded and every rewrite above is dropped.
        if (myClassLoader == null) {
            return super.resolveClass(osc);
        }

        // A ClassNotFoundException thrown here goes straight to the caller; it does not reach the
        // fallback below.
        Class c = myClassLoader.loadClass(className);

        // Falls back to default resolution of the original descriptor name only when the loader
        // returns null.
        if (c == null) {
            return super.resolveClass(osc);
        } else {
            return c;
        }
    }
}
