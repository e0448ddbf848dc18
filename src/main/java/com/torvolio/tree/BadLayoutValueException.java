package com.torvolio.tree;

/**
 * Exception class for bad layout application values.
 */
public class BadLayoutValueException extends Exception
{
     /**
      * Fixed so serialized forms stay compatible.
      */
     static final long serialVersionUID = 4650295224261863985L;
     public BadLayoutValueException(){ super(); }
     public BadLayoutValueException(String msg){ super(msg); }
}
