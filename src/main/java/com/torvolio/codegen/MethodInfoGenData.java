/*
 * Records how one method changed between generations as a state code. The states are NEW, DELETED
 * and OLD, and an OLD method moves to A2M or M2A when its abstract state differs from wasabstract.
 * Native methods count as abstract here. A deleted entry holds no MethodInfo, so getMIC returns
 * the number passed to the int constructor instead.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.MethodInfo;

public class MethodInfoGenData {
  
  public static final int OLD = 0;
  public static final int NEW = 1;
  public static final int DELETED = 2;
  public static final int A2M = 3; // abstract to method transition
  public static final int M2A = 4; // method to abstract transition 
  
  private int state;
  private MethodInfo methodInfo;
  private int micIfDeleted;
  private boolean wasabstract = false;
  
  public MethodInfoGenData(MethodInfo methodInfo, int state) {
    this(methodInfo, state, false);
  }
  
  public MethodInfoGenData(MethodInfo methodInfo, int state, boolean wasabstract) {
    this.methodInfo = methodInfo;
    this.state = state;
    this.wasabstract = wasabstract;
    
    // For example, wasabstract true with a method that is now neither abstract nor native turns
    // OLD into A2M, and the reverse gives M2A.
    if (this.state == OLD) {
      boolean isMethodAbstract = false;
      if (methodInfo.isNative() || methodInfo.isAbstract())
        isMethodAbstract = true;
      
      if (this.wasabstract != isMethodAbstract) {
        if( this.wasabstract )
          this.state = A2M;
        else
          this.state = M2A;
      }
    }
  }
  
  public MethodInfoGenData(int mic) {
    this(null, DELETED);
    this.micIfDeleted = mic;
  }
  
  public int getState() { return state; }
  public MethodInfo getMethodInfo() { return methodInfo; }
  
  public int getMIC() {
    if (methodInfo != null)
      return methodInfo.getMIC();
    return micIfDeleted;
  }
}
