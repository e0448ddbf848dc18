package ice.htmlbrowser;

import java.io.Serializable;

/**
 * Life-cycle flags of an applet box: class loaded, init called, running (between start and
 * stop), destroyed, and disposed (removed from the document or failed to load).
 */
class AppletStatus implements Serializable {
  /**
   * Each flag is its own field, so several can be true at once.
   */
  boolean loaded;
  boolean inited;
  boolean running;
  boolean destroyed;
  boolean disposed;
}
