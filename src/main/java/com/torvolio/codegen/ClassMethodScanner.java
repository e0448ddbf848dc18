package com.torvolio.codegen;

import com.torvolio.debug.Debug;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.MethodInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClassMethodScanner {

  private MethodInfoGenData [] genData;

  /**
   Constructor
   <p>
   @param    reader         reader for input file
   @param    classInfo      ClassInfo object
   @param    readAheadLimit number of characters to store
   */
  public ClassMethodScanner(Reader reader, ClassInfo classInfo, int readAheadLimit) {

    // A BufferedReader is reused as is so mark and reset act on the caller's reader.
    BufferedReader inputReader = null;
    if (reader instanceof BufferedReader) {
      inputReader = (BufferedReader )reader;
    } else {
      inputReader = new BufferedReader(reader);
    }

    try  {

      // mark position in reader (0 offset)
      inputReader.mark(readAheadLimit);

      InputMIC inputMICs[] = scanInMethods(inputReader);

      // build the MethodInfoGenData from the methods and the inputMICs
      buildMethodInfoGenData(classInfo.getMethods(), inputMICs);
      // An IOException skips the reset and leaves genData null.
      inputReader.reset();
    }  catch (IOException e) {
    }
  }

  /**
   * Method to scan the methods in the source file.  Get all of the lines with
   * Method#<n> comments in them, parse them for the #<n> and return an array
   * of the MICs in the file.
   */
  protected InputMIC [] scanInMethods(BufferedReader br)  {

    Vector lines;
    try  {
      lines = runStateMachine(br);
    }  catch (IOException e)  {
      // Null here makes parseLines fail its assertion.
      return null;
    }

    return parseLines(lines);
  }

  /**
   * Method to parse the lines that have been got from the input file.  For
   * each line, find the MIC.  Return the result
   */
  protected InputMIC[] parseLines(Vector lines) {

    Debug.assert_(lines != null, "Bad lines vector");

    InputMIC res [] = new InputMIC[lines.size()];

    int counter = 0;
    Enumeration enumeration = lines.elements();
    while (enumeration.hasMoreElements())  {
      String line = (String) enumeration.nextElement();
      // One InputMIC per method marker line, in source order.
      res[counter++] = parseLine(line);
    }

    return res;
  }

  /**
   Method to parse a line - find out the MIC then return a new InputMIC
   @param   line   line to parse
   @return  created InputMIC
   */
  protected InputMIC parseLine(String line) {
    StringTokenizer st = new StringTokenizer(line);
    boolean isAbstract = false;
    int MIC = 0;
    while (st.hasMoreTokens())  {
      // MIC is reset for each token, so a line without a valid number yields 0.
      MIC = 0;
      String token = st.nextToken();
      boolean matchOn = false;

      // The number must be a separate token after the marker, e.g. "Method# 12" gives 12.
      if ("Method#".equals(token)) {
        matchOn = true;
      }
      else if ("AbstractMethod#".equals(token))  {
        matchOn = true;
        isAbstract = true;
      }

      if (matchOn)  {
        try {
          MIC = Integer.parseInt(st.nextToken());
          matchOn = true;
          break;
        }
        catch (NumberFormatException nfe) {
          matchOn = false;
        }
      }
    }
    return new InputMIC(MIC, isAbstract);
  }

  /**
   * Run a state machine through the source file.  This will find and extract
   * all of the lines which have method markers (Method#<n> and
   * AbstractMethod#<n>)
   *
   * @param br   ; the BufferedReader
   * @return     Vector of lines extracted
   */
  protected Vector runStateMachine(BufferedReader br)
                            throws IOException {

    // Only method markers at the top level of the methods section are collected; markers inside
    // nested classes are ignored.
    final int START = 0;
    final int METHODS_FOUND = 1;
    final int METHOD_FOUND = 2;
    final int NESTED_CLASS_FOUND = 3;
    final int END_NESTED_CLASS_FOUND = 4;
    final int DONE = 5;

    Vector lines = new Vector();

    int state = START;
    while (state != DONE) {
      String nextLetter = getNextLetter(br);
      // At end of input nextLetter is null and the state is DONE, so the switch falls to default
      // without using it.
      if (nextLetter == null) {
        state = DONE;
      }
      switch (state) {
        case START:
          if (nextLetter.equals("<VJ-Methods>")) {
            state = METHODS_FOUND;
          }
          break;
        case METHODS_FOUND:
          if (nextLetter.equals("<VJ-EndClassDef>")) {
            state = DONE;
          }
          else if (nextLetter.equals("<VJ-BeginMethodDef>")) {
            // The line just after a begin-method marker is taken as the one that holds the method
            // identifier.
            lines.addElement(br.readLine());
            state = METHOD_FOUND;
          }
          break;
        case METHOD_FOUND:
          if (nextLetter.equals("<VJ-EndMethodDef>")) {
            state = METHODS_FOUND;
          }
          else if (nextLetter.equals("<VJ-BeginClassDef>")) {
            state = NESTED_CLASS_FOUND;
          }
          break;
        case NESTED_CLASS_FOUND:
          if (nextLetter.equals("<VJ-EndClassDef>")) {
            state = END_NESTED_CLASS_FOUND;
          }
          break;
        case END_NESTED_CLASS_FOUND:
          // Another inner class may follow inside the same method before it ends.
          if (nextLetter.equals("<VJ-BeginClassDef>")) {
            state = NESTED_CLASS_FOUND;
          }
          else if (nextLetter.equals("<VJ-EndMethodDef>")) {
            state = METHODS_FOUND;
          }
          break;
        default:
          break;
      }
    }
    return lines;
  }

  /**
  Method to return the next control letter - basically just return
  the entire line if it contains a valid "//vj" line
  */
  protected String getNextLetter(BufferedReader br) throws IOException {
    String s = null;
    boolean found = false;
    while (!found) {
      s = br.readLine();
      if (s == null) {
        found = true;
      }
      else {
        s = s.trim();
        if (s.startsWith("//vj")) {
          String s1 = s.substring(4, 5);
          if (s1.equals("+") || s1.equals("-") || s1.equals("=")) {
            // Returns the control string without the "//vj" prefix, sign and separator, or null at
            // end of input.
            s = s.substring(6);
            found = true;
          }
        }
      }
    }
    return s;
  }

  /**
   Method to build an array of MethodInfoGenData from an array of MethodInfo
   and an array of InputMIC
   @param methodInfos array of MethodInfo
   @param inputs      array of InputMIC
   */
  protected void buildMethodInfoGenData(MethodInfo [] methodInfos, InputMIC [] inputs)
  {

    Vector nonFoundMethods = new Vector();
    for (int i = 0; i < methodInfos.length; i++) {
      nonFoundMethods.addElement(methodInfos[i]);
    }

    Vector result = new Vector();
    for (int i = 0; i < inputs.length; i++) {
      // Source methods are matched to model methods by MIC; unmatched ones are kept as entries
      // with no model method.
      MethodInfo methodInfo = findInMethodArray(methodInfos, inputs[i].getRef());
      if (methodInfo != null) {
        result.addElement(new MethodInfoGenData(methodInfo, MethodInfoGenData.OLD, inputs[i].isAbstract()));
        nonFoundMethods.removeElement(methodInfo);
      }
      else {
        result.addElement(new MethodInfoGenData(inputs[i].getRef()));
      }
    }

  // for all remaining items in nonFoundMethods, then add them with a
  // special tag
    Enumeration e = nonFoundMethods.elements();
    while (e.hasMoreElements()) {
      MethodInfo mi = (MethodInfo )e.nextElement();
      // Model methods never found in the source are appended as NEW, after all source entries.
      result.addElement(new MethodInfoGenData(mi, MethodInfoGenData.NEW));
    }

    genData = new MethodInfoGenData[result.size()];
    result.copyInto(genData);
  }

  /**
    Method to find an element in the MethodInfos based on its MIC
    @param   infoArray    array of MethodInfo items
    @param   MIC          to find in array
    @return  MethodInfo found or null if none
  */
  protected MethodInfo findInMethodArray(MethodInfo [] infoArray, int MIC)
  {
    for (int i = 0; i < infoArray.length; i++) {
      // Returns the first method with the given MIC, so duplicate MICs match only the first.
      if (infoArray[i].getMIC() == MIC) {
          return infoArray[i];
      }
    }
    return null;
  }

  /**
   Method to get the array of MethodInfoGenData items once generated
   @return   array of MethodInfoGenData to guide generation
   */
  public MethodInfoGenData [] getMethodInfoGenData() { return genData; }
}
