package com.torvolio.app;

/**
 * An abstraction for holding details of particular phases of a design occurring events
 */
public interface VisajEvents {
  /**
   * A definition of each stage of design iteration
   */
  public final static class Type {
    /**
     * Every code is a distinct power of two, so codes can be combined into masks and tested with a
     * bitwise AND.
     */
    final static int FIRST_TIME = 1;

    final static int PRE_OPEN_VAL = 2;
    final static int POST_OPEN_VAL = 4;
    /**
     * For example, OPEN_MASK is 2|4 = 6, so both PRE_OPEN and POST_OPEN pass isOpenEvent().
     */
    final static int OPEN_MASK = PRE_OPEN_VAL|POST_OPEN_VAL;

    final static int PRE_SAVE_VAL = 8;
    final static int POST_SAVE_VAL = 16;
    final static int SAVE_MASK = PRE_SAVE_VAL|POST_SAVE_VAL;

    final static int PRE_GENERATE_VAL = 32;
    final static int POST_GENERATE_VAL = 64;
    final static int GENERATE_MASK = PRE_GENERATE_VAL|POST_GENERATE_VAL;
    
    final static int CHANGE_CLASSNAME_VAL = 128;
    /**
     * CLOSE_EDITOR_VAL falls in no mask, so every isXxxEvent test is false for it.
     */
    final static int CLOSE_EDITOR_VAL = 256;

    final static int PRE_NEW_VAL = 512;
    final static int POST_NEW_VAL = 1024;
    final static int NEW_MASK = PRE_NEW_VAL | POST_NEW_VAL;

    final static int CHANGE_METHOD_VAL = 2048;
    final static int SELECTION_VAL = 4096;
    /**
     * This mask is 2048|4096|128 = 6272, which covers method, selection and class name changes.
     */
    final static int DATA_MASK = CHANGE_METHOD_VAL | SELECTION_VAL | CHANGE_CLASSNAME_VAL;

    /**
     * A discriminator field for respective events
     */
    private final int type;

    /**
     * An flag field used to indicate that a salient event is the first
     */
    private final boolean isfirst;

    /**
     * Protected constructor
     * @param type
     *          The discriminator field
     * @param isfirst
     *          The first time flag field
     */
    protected Type(int type, boolean isfirst) {
      this.type = type;
      this.isfirst = isfirst;
    }

    /**
     * Is this event the first 'data' iteration
     * @return true if this file is being edited the first time (e.g. a new file)
     */
    public boolean isNewFile() {
      return isfirst;
    }

    /**
     * Is this an update
     * @return true if this not the first run
     */
    public boolean isFileUpdate() {
      if (isfirst) {
        return false;
      }
      return true;
    }
    
    /**
     * Does this file represent an event relating to the construction of a new file
     * @return
     *          true if the event relates to the construction of a new file
     */
    public boolean isNewEvent() {
      // This is true for both PRE_NEW and POST_NEW.
      if ((type & NEW_MASK) == 0) {
        return false;
      }
      return true;
    }

    /**
     * Does this file represent a data event
     * @return
     *          true if the event is a data event
     */
    public boolean isDataEvent() {
      if ((type & (DATA_MASK)) == 0) {
        return false;
      }
      return true;
    }

    /**
     * Does this file represent an open event
     * @return
     *          true if the event is an open event
     */
    public boolean isOpenEvent() {
      if ((type & OPEN_MASK) == 0) {
        return false;
      }
      return true;
    }

    /**
     * Does this file represent a save event
     * @return
     *          true if the event is a save event
     */
    public boolean isSaveEvent() {
      if ((type & SAVE_MASK) == 0) {
        return false;
      }
      return true;
    }

    /**
     * Does this file represent a generate event
     * @return
     *          true if the event is a generate event
     */
    public boolean isGenerateEvent() {
      if ((type & GENERATE_MASK) == 0) {
        return false;
      }
      return true;
    }

    /**
     * Compares the types of two events
     * @param type
     *          another EventType object to compare with
     * @return
     *          true if the two events have the same type
     */
    public boolean equals(Type type) {
      // Only the codes are compared and isfirst is ignored, so PRE_SAVE equals PRE_FIRST_SAVE. A
      // null argument throws NullPointerException.
      if (this.type != type.getType()) {
        return false;
      }
      return true;
    }

    /**
     * Help to implement the equals() method...
     * @return
     *          the type of the event
     */
    public int getType() {
      return type;
    }
  }

  /**
   * Event raised before a new document is created
   */
  static final public Type PRE_NEW = new Type(Type.PRE_NEW_VAL, false);
  /**
   * Event raised after a new document is created
   */
  static final public Type POST_NEW = new Type(Type.POST_NEW_VAL, false);

  /**
   * Event raised before a document is opened
   */
  static final public Type PRE_OPEN = new Type(Type.PRE_OPEN_VAL, false);
  
  /**
   * Event raised after a document is opened
   */
  static final public Type POST_OPEN = new Type(Type.POST_OPEN_VAL, false);
  
  /**
   * Event raised before a document is saved
   */
  static final public Type PRE_SAVE = new Type(Type.PRE_SAVE_VAL, false);
  
  /**
   * Event raised after a document is saved
   */
  static final public Type POST_SAVE = new Type(Type.POST_SAVE_VAL, false);
  
  /**
   * Event raised before code is generated
   */
  static final public Type PRE_GENERATE = new Type(Type.PRE_GENERATE_VAL, false);
  
  /**
   * Event raised after code is generated
   */
  static final public Type POST_GENERATE = new Type(Type.POST_GENERATE_VAL, false);
  
  /**
   * Event raised before a document is saved for the first time
   */
  static final public Type PRE_FIRST_SAVE = new Type(Type.PRE_SAVE_VAL, true);

  /**
   * Event raised after a document is saved for the first time
   */
  static final public Type POST_FIRST_SAVE = new Type(Type.POST_SAVE_VAL, true);

  /**
   * Event raised before code is generated for the first time
   */
  static final public Type PRE_FIRST_GENERATE = new Type(Type.PRE_GENERATE_VAL, true);

  /**
   * Event raised after code is generated for the first time
   */
  static final public Type POST_FIRST_GENERATE = new Type(Type.POST_GENERATE_VAL, true);

  /**
   * A flag to indicate the event relates to the change of the class name
   */
  static final public Type CHANGE_CLASSNAME = new Type(Type.CHANGE_CLASSNAME_VAL, true);

  /**
   * A flag to indicate the event relates to the closing of an editor
   */
  static final public Type CLOSE_EDITOR = new Type(Type.CLOSE_EDITOR_VAL, true);

  /**
   * A flag to indicate the event relates to the change of the method
   */
  static final public Type CHANGE_METHOD = new Type(Type.CHANGE_METHOD_VAL, true);

  /**
   * A flag to indicate the event relates to the selection of a component
   */
  static final public Type CHANGE_SELECTION = new Type(Type.SELECTION_VAL, true);
}
