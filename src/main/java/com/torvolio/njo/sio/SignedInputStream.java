/*
 * Loads a payload from a ".njz" zip whose first two entries hold a serialized public key and a
 * serialized signature, followed by an entry named after the base file name. The payload bytes are
 * verified against the embedded key, passed through convert, and then served from memory. All the
 * work happens in checkInputStream during construction. The helpers must run in key, signature,
 * payload order, because each one takes the next zip entry.
 */
package com.torvolio.njo.sio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SignedInputStream extends ByteArrayInputStream
{

	public SignedInputStream( String base)
		throws IOException, NavajoException
		{
		super( checkInputStream( base )) ;
	}


    static void getNextEntry( String name, ZipInputStream zf) throws IOException, NavajoException {
        ZipEntry ze = zf.getNextEntry();
        if (! ze.getName().equals( name )) {
           throw new NavajoException( "Unexpected Zipfile Entry" );
        }
    }

    static Object readSerialization(ZipInputStream zf) throws IOException, ClassNotFoundException {
       ObjectInputStream ois = new ObjectInputStream( zf );
       return ois.readObject();
    }

    static PublicKey getPublicKey( ZipInputStream zf) throws IOException, NavajoException, ClassNotFoundException {
	getNextEntry( KEYFILE, zf );
	return (PublicKey) readSerialization(zf);
    }

    public static final String KEYFILE = "Navajo-K";
    static byte[] getSignatureBytes( ZipInputStream zf) throws IOException, NavajoException, ClassNotFoundException {
	getNextEntry( SIGFILE, zf );
	return (byte[]) readSerialization(zf);
    }
    public static final String SIGFILE = "Navajo-S";

    static String getBasename( String name ) {
	String sep = System.getProperty("file.separator");
	int l_sep = name.lastIndexOf( sep );
	if (l_sep == -1) return name;
	return name.substring( l_sep + 1 );
    }

    // Negates bytes in place at a growing stride; the step grows by each byte's magnitude
    public static byte[] convert(byte[] b)
    {
       // Visits index 0 and then steps forward by a stride that starts at 19 and grows by the size
       // of each byte visited. Example: b[0]=5 becomes -5 and the next index is 24; if b[24] is -3
       // it becomes 3 and the next index is 51. A zero byte leaves the stride unchanged, and -128
       // stays -128 after the byte cast.
       int l = 19;
       for (int i = 0; i < b.length; i = i + l) {
          int c = (int) b[i];
          if (c != 0) c = -c;
          b[i] = (byte) c;
          if (c < 0) c = -c;
          l += c;
       }
       return b;

    }
 
    static byte[] checkInputStream( String name )
	throws NavajoException, FileNotFoundException
    {
	byte[] bytedata;
	byte[] sigdata;
	ByteArrayOutputStream x = null;
	PublicKey pk;

	x = new ByteArrayOutputStream();

	String basename = getBasename( name );

        try {
	FileInputStream fs = new FileInputStream(name + ".njz");
        ZipInputStream zf = new ZipInputStream( fs );
	// Here the key comes from the archive itself and is read before the signature.
	pk = getPublicKey( zf );
	sigdata = getSignatureBytes( zf );
		getNextEntry( basename, zf );

		{
		byte[] bb = new byte[5012];

		for (;;) {
		    // Copies the entry in chunks of 5012 bytes until read returns -1.
		    int i = zf.read(bb, 0, 5012);
		    if (i > 0) x.write( bb, 0, i );
		    if (i == -1) break;
			}
		    // If we're here, then we have extracted the data.

		}

		} catch ( FileNotFoundException ee) {
			throw new NavajoException( "Secure Jar not found" );
        } catch (NavajoException e) {
            throw e;
        }
        catch (Throwable e) {
           throw new NavajoException();
        }

	// Verification covers the raw entry bytes, before convert runs.
	bytedata = x.toByteArray(); // This data is unconverted now.

	try {
          Signature sig;
          sig = Signature.getInstance("SHA/DSA");
          sig.initVerify(pk);
		sig.update( bytedata );
		if (!sig.verify( sigdata )) {
			throw new NavajoException("Unexpected data");
		}
        }
        catch (NavajoException ee) {
           throw ee;
        }
        catch (Throwable e) {
           throw new NavajoException(e.toString());
        }

	// convert changes bytedata in place and returns the same array, which becomes this stream's
	// buffer.
	return SignedInputStream.convert( bytedata );
    }
}
