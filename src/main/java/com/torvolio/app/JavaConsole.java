package com.torvolio.app;

import com.torvolio.util.Repository;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A window showing what the program writes to System.out and System.err.
 * The output still goes to the original streams as well.
 */
public class JavaConsole extends Frame {
  private static JavaConsole console;
  private TextArea text = new TextArea();

  private JavaConsole() {
    super("Java Console");
    add(text, "Center");
    setSize(500, 300);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        setVisible(false);
      }
    });
    // Each stream wraps the one in place when the console is created, so output still reaches it.
    // Autoflush sends each println to the window at once.
    System.setOut(new PrintStream(new ConsoleStream(System.out), true));
    System.setErr(new PrintStream(new ConsoleStream(System.err), true));
  }

  /**
   * Creates the console on the first call, which starts the capture.
   */
  public static synchronized JavaConsole GetJavaConsole() {
    // Synchronized so that two threads cannot both create a console and wrap the streams twice.
    if (console == null)
      console = new JavaConsole();
    return console;
  }

  private class ConsoleStream extends OutputStream {
    private PrintStream original;
    private StringBuffer line = new StringBuffer();

    ConsoleStream(PrintStream original) {
      this.original = original;
    }

    public synchronized void write(int b) {
      original.write(b);
      // Each byte is taken as one character, so a character encoded in several bytes looks wrong
      // in the window. The original stream still gets the bytes unchanged.
      line.append((char) (b & 0xff));
      // The window is updated a whole line at a time. A partial line waits for a newline or a
      // flush.
      if (b == '\n')
        flush();
    }

    public synchronized void flush() {
      original.flush();
      if (line.length() > 0) {
        text.append(line.toString());
        line.setLength(0);
      }
    }
  }
}
