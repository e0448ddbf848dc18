package com.torvolio.tree;

/**
 * Exception class for bad justification values.
 */
public class BadJustificationException extends Exception
{
     /**
      * Fixed so serialized forms stay compatible.
      */
     static final long serialVersionUID = 3578783706931741114L;
     public BadJustificationException(){ super(); }
     public BadJustificationException(String msg){ super(msg); }
}
