package com.torvolio.app;

import com.torvolio.jar.JarClassLoader;
import com.torvolio.util.ClassLoaderOverrideObjectInputStream;
import com.torvolio.util.ReplacingObjectOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Holds objects in serialized form. Every getData() returns a new copy, so
 * the board also serves to deep-copy objects.
 */
public class Clipboard {
  /**
   * The serialized bytes of the last object set; null until a setData() succeeds.
   */
  private byte[] data;

  public Clipboard() {
  }

  public void setData(Object o) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The object is serialized at once, so later changes to it do not reach the board.
    ObjectOutputStream out = new ReplacingObjectOutputStream(bytes);
    out.writeObject(o);
    out.close();
    // Assigned only after the write succeeded, so a failing setData() leaves the previous contents
    // in place.
    data = bytes.toByteArray();
  }

  /**
   * @return A new copy of the object last set, or null if the board is empty
   */
  public Object getData() throws IOException, ClassNotFoundException {
    if (data == null) return null;
    // Classes are looked up through the jar class loader, as in Document.doOpen(); the last
    // argument is null here, where doOpen() passes the package renamer.
    ObjectInputStream in = new ClassLoaderOverrideObjectInputStream(JarClassLoader.ourLoader,
      new ByteArrayInputStream(data), null);
    Object o = in.readObject();
    in.close();
    return o;
  }

  public boolean isEmpty() {
    return data == null;
  }
}
