/*
 * Turns a stream of HTML tokens from Lex into layout boxes added to a DocContainer, one token per
 * parseNextToken call. Tag names are mapped to integer ids through a static Hashtable. processTag
 * passes each tag through a series of gates (frameset, script, style, applet, form controls) and
 * only then into a large switch. Words go through addWord, which either builds BoxWord objects or
 * appends to a text buffer. Font, color and decoration live in a TextControl that start tags push
 * onto tcStack and end tags pop, while indentation, list numbering, alignment, link targets and
 * open form controls are kept in fields that persist across calls, so tokens must be fed in
 * document order after setLexBuffer.
 */
package ice.htmlbrowser;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.StringTokenizer;

// HTML-Parser
class Parser {

  // html tag id's

  private static final int IB_AREA                 = 1000; // <area>
  private static final int IB_BASE                 = 1001; // <base>
  private static final int IB_BR                   = 1002; // <br>
  private static final int IB_DD                   = 1003; // <dd>
  private static final int IB_DT                   = 1004; // <dt>
  private static final int IB_FRAME                = 1005; // <frame>
  private static final int IB_HR                   = 1006; // <hr>
  private static final int IB_INPUT                = 1007; // <input>
  private static final int IB_IMG                  = 1008; // <img>
  private static final int IB_PARAM                = 1009; // <param>
  
  /**
   * Paired tags use consecutive ids: each start tag (_S) has an even id and its end tag (_E) the
   * next odd one, from 1010 up to 1115, so a start id and its end id always differ by exactly one.
   */
  private static final int IB_A_S                  = 1010; // <a>
  private static final int IB_A_E                  = 1011; // </a>
  private static final int IB_ADDRESS_S            = 1012; // <address>
  private static final int IB_ADDRESS_E            = 1013; // </address>
  private static final int IB_APPLET_S             = 1014; // <applet>
  private static final int IB_APPLET_E             = 1015; // </applet>
  private static final int IB_AREA_S               = 1016; // <area>
  private static final int IB_AREA_E               = 1017; // </area>
  private static final int IB_B_S                  = 1018; // <b>
  private static final int IB_B_E                  = 1019; // </b>
  private static final int IB_BIG_S                = 1020; // <big>
  private static final int IB_BIG_E                = 1021; // </big>
  private static final int IB_BLOCKQUOTE_S         = 1022; // <blockquote>
  private static final int IB_BLOCKQUOTE_E         = 1023; // </blockquote>
  private static final int IB_BODY_S               = 1024; // <body>
  private static final int IB_BODY_E               = 1025; // </body>
  private static final int IB_CENTER_S             = 1026; // <center>
  private static final int IB_CENTER_E             = 1027; // </center>
  private static final int IB_CITE_S               = 1028; // <cite>
  private static final int IB_CITE_E               = 1029; // </cite>
  private static final int IB_CODE_S               = 1030; // <code>
  private static final int IB_CODE_E               = 1031; // </code>
  private static final int IB_DIR_S                = 1032; // <dir>
  private static final int IB_DIR_E                = 1033; // </dir>
  private static final int IB_DIV_S                = 1034; // <div>
  private static final int IB_DIV_E                = 1035; // </div>
  private static final int IB_DL_S                 = 1036; // <dl>
  private static final int IB_DL_E                 = 1037; // </dl>
  private static final int IB_EM_S                 = 1038; // <em>
  private static final int IB_EM_E                 = 1039; // </em>
  private static final int IB_FONT_S               = 1040; // <font>
  private static final int IB_FONT_E               = 1041; // </font>
  private static final int IB_FORM_S               = 1042; // <form>
  private static final int IB_FORM_E               = 1043; // </form>
  private static final int IB_FRAMESET_S           = 1044; // <frameset>
  private static final int IB_FRAMESET_E           = 1045; // </frameset>
  private static final int IB_H1_S                 = 1046; // <h1>
  private static final int IB_H1_E                 = 1047; // </h1>
  private static final int IB_H2_S                 = 1048; // <h2>
  private static final int IB_H2_E                 = 1049; // </h2>
  private static final int IB_H3_S                 = 1050; // <h3>
  private static final int IB_H3_E                 = 1051; // </h3>
  private static final int IB_H4_S                 = 1052; // <h4>
  private static final int IB_H4_E                 = 1053; // </h4>
  private static final int IB_H5_S                 = 1054; // <h5>
  private static final int IB_H5_E                 = 1055; // </h5>
  private static final int IB_H6_S                 = 1056; // <h6>
  private static final int IB_H6_E                 = 1057; // </h6>
  private static final int IB_I_S                  = 1058; // <i>
  private static final int IB_I_E                  = 1059; // </i>
  private static final int IB_KBD_S                = 1060; // <kbd>
  private static final int IB_KBD_E                = 1061; // </kbd>
  private static final int IB_LI_S                 = 1062; // <li>
  private static final int IB_LI_E                 = 1063; // </li>
  private static final int IB_MAP_S                = 1064; // <map>
  private static final int IB_MAP_E                = 1065; // </map>
  private static final int IB_MENU_S               = 1066; // <menu>
  private static final int IB_MENU_E               = 1067; // </menu>
  private static final int IB_OPTION_S             = 1068; // <option>
  private static final int IB_OPTION_E             = 1069; // </option>
  private static final int IB_OL_S                 = 1070; // <ol>
  private static final int IB_OL_E                 = 1071; // </ol>
  private static final int IB_P_S                  = 1072; // <p>
  private static final int IB_P_E                  = 1073; // </p>
  private static final int IB_PRE_S                = 1074; // <pre>
  private static final int IB_PRE_E                = 1075; // </pre>
  private static final int IB_S_S                  = 1076; // <s>
  private static final int IB_S_E                  = 1077; // </s>
  private static final int IB_SAMP_S               = 1078; // <samp>
  private static final int IB_SAMP_E               = 1079; // </samp>
  private static final int IB_SCRIPT_S             = 1080; // <script>
  private static final int IB_SCRIPT_E             = 1081; // </script>
  private static final int IB_SELECT_S             = 1082; // <select>
  private static final int IB_SELECT_E             = 1083; // </select>
  private static final int IB_SMALL_S              = 1084; // <small>
  private static final int IB_SMALL_E              = 1085; // </small>
  private static final int IB_STRIKE_S             = 1086; // <strike>
  private static final int IB_STRIKE_E             = 1087; // </strike>
  private static final int IB_STRONG_S             = 1088; // <strong>
  private static final int IB_STRONG_E             = 1089; // </strong>
  private static final int IB_STYLE_S              = 1090; // <style>
  private static final int IB_STYLE_E              = 1091; // </style>
  private static final int IB_SUB_S                = 1092; // <sub>
  private static final int IB_SUB_E                = 1093; // </sub>
  private static final int IB_SUP_S                = 1094; // <sup>
  private static final int IB_SUP_E                = 1095; // </sup>
  private static final int IB_TABLE_S              = 1096; // <table>
  private static final int IB_TABLE_E              = 1097; // </table>
  private static final int IB_TEXTAREA_S           = 1098; // <textarea>
  private static final int IB_TEXTAREA_E           = 1099; // </textarea>
  private static final int IB_TD_S                 = 1100; // <td>
  private static final int IB_TD_E                 = 1101; // </td>
  private static final int IB_TITLE_S              = 1102; // <title>
  private static final int IB_TITLE_E              = 1103; // </title>
  private static final int IB_TR_S                 = 1104; // <tr>
  private static final int IB_TR_E                 = 1105; // </tr>
  private static final int IB_TH_S                 = 1106; // <th>
  private static final int IB_TH_E                 = 1107; // </th>
  private static final int IB_TT_S                 = 1108; // <tt>
  private static final int IB_TT_E                 = 1109; // </tt>
  private static final int IB_U_S                  = 1110; // <u>
  private static final int IB_U_E                  = 1111; // </u>
  private static final int IB_UL_S                 = 1112; // <ul>
  private static final int IB_UL_E                 = 1113; // </ul>
  private static final int IB_VAR_S                = 1114; // <var>
  private static final int IB_VAR_E                = 1115; // </var>

  // parser fields

  private DocContainer     doc;
  /**
   * Tokenizer used for every parse step; this class reads and writes its public flags
   * flagTokenIsTag, flagSpaceBefore and flagPreformatted directly, so lexer state and parser state
   * change together.
   */
  private Lex              lex;

  // variables for tags
  private String           link;
  /**
   * Set together with link on an <a href> and cleared with it on </a>; when the tag has no TARGET
   * it falls back to whatever baseTargetFrame holds at that moment.
   */
  private String           linkTargetFrame;
  /**
   * Name from an <a name=...> anchor. While it is non-null every word and image added gets it as
   * its target, and </a> then emits one empty word carrying it before clearing it.
   */
  private String           target;
  /**
   * Default target frame, "_self" until a <base target> tag replaces it; links, forms and
   * image-map areas without a TARGET of their own, and every applet, use the value current when
   * their tag is parsed.
   */
  private String           baseTargetFrame;

  /**
   * When non-null, addWord appends words here instead of creating boxes. <title>, <select>,
   * <option> handling and <textarea> set it to an empty string, and it goes back to null when the
   * collected text is consumed, so only one collector can be active at a time.
   */
  private String           wordBuffer;

  /**
   * Applet between <applet> and </applet>. While it is non-null, <param> tags feed it, words are
   * dropped in parseNextToken and every other tag is skipped in processTag.
   */
  private BoxApplet        appletBox;
  /**
   * While selectBox or textAreaBox is non-null, processTag returns before its main switch, so
   * formatting tags inside those controls have no effect on the page.
   */
  private BoxSelect        selectBox;
  private BoxTextArea      textAreaBox;
  /**
   * Most recent word box with no tag after it yet. parseNextToken uses it to hang a trailing space
   * on that word when whitespace precedes a tag; every tag and every preformatted line break
   * clears it.
   */
  private BoxWord          lastWordBox;

  // internal values for the current state of parsing
  private int              textVerticalPosition; // line position (superscript etc.)
  /**
   * alignGlobal is the alignment set by <center>; alignParagraph is the alignment of the current
   * paragraph, set by <p>, <div> and headings and reset to alignGlobal when they end.
   */
  private int              alignGlobal;
  private int              alignParagraph;
  /**
   * indentGlobal is the nesting depth of lists, blockquotes and definition lists, kept within
   * 0..99 so it always indexes list_info. indentCurrent is the level in effect; it differs from
   * indentGlobal only after <dt> or <dd> moves it, and changeIndent emits the boxes that move the
   * layout between levels.
   */
  private int              indentGlobal;
  private int              indentCurrent;
  /**
   * One ListInfo per indent level holding list type, sub-type and item counter; changeIndent
   * resets a level whenever the indent drops below it.
   */
  private ListInfo[]       list_info;
  /**
   * Map opened by <map name=...>; <area> tags are added to it until </map> sets it back to null.
   */
  private ImageMap         imageMap;
  /**
   * Form opened by <form>; input, select and textarea controls are only created while it is
   * non-null, and </form> drops it.
   */
  private FormInfo         formInfo;

  // list of textstates (active labels for font, size, color..)
  private TextControl      tc;
  /**
   * Saved TextControl states. Each start tag that changes text style pushes the current tc before
   * replacing it and its end tag pops. Pops match by order, not by tag name: for <b><i>x</b>y</i>
   * the </b> restores the bold state saved by <i>, so y stays bold, and </i> then restores the
   * plain state.
   */
  private Stack            tcStack;

  // settings for fonts and colors
  private int              fontBase;
  /**
   * Page background, also given as the color of rules, images and tables when they are created;
   * <body bgcolor> updates it only for boxes made afterwards.
   */
  private Color            colorBackground;
  private Color            colorText;
  /**
   * Color given to words and images inside a link; <body link> changes it for links that follow.
   */
  private Color            colorLink;

  // frame-definition flag
  private boolean          flagFrames;

  // style-definition flag
  private boolean          flagStyle;

  // script-definition flag
  private boolean          flagScript;

  // title-definition flag
  private boolean          flagTitle;

  // initialize parser values
  Parser(DocContainer doc) {
    // One lexer per parser; the document text is supplied later through setLexBuffer.
    lex = new Lex();
    fontBase = FontInfo.makeFontIdx(0, 0, 2);
    // One ListInfo per possible indent level; the indent-raising cases stop at list_info.length -
    // 1, so 99 is the deepest level reachable.
    list_info = new ListInfo[100];
    for (int i = 0; i < 100; i++)
      list_info[i] = new ListInfo();
    this.doc = doc;
    colorBackground = Color.white;
    // The background is set on the document at construction, so a page without <body bgcolor>
    // still gets white.
    doc.setBackground(colorBackground);
    colorText = Color.black;
    colorLink = Color.blue;
    alignGlobal = Box.ATTRIB_ALIGN_LEFT;
    alignParagraph = alignGlobal;
    indentGlobal = 0;
    indentCurrent = indentGlobal;
    textVerticalPosition = 0;
    target = null;
    link = linkTargetFrame = null;
    baseTargetFrame = "_self";
    appletBox = null;
    selectBox = null;
    textAreaBox = null;
    formInfo = null;
    flagFrames = false;
    flagStyle = false;
    flagScript = false;
    flagTitle = false;
    // set initial font and color
    tc = new TextControl(fontBase, colorText, false, false);
    tcStack = new Stack();
  }
  
  // set parser to plain text mode (no html tags)
  void setPlainText(boolean flagPlainText) {
    // Plain text is shown preformatted in the same font type that <pre> and <code> use. Enabling
    // pushes the current text state and disabling pops it, so calls should alternate true then
    // false; a false call without an earlier true pops whatever saved state is on top, if any.
    if (flagPlainText) {
      lex.setPreformatted(true);
      lex.setPlainText(true);
      pushTC();
      tc = new TextControl(tc, FontInfo.setType(tc.getFont(), 1));
    }
    else {
      lex.setPreformatted(false);
      lex.setPlainText(false);
      popTC();
    }
  }
  
  // a new space character was added to the document by the parser
  private boolean space_added = false;

  // prepare lexer for document reading
  void setLexBuffer(byte[] buffer) { lex.setBuffer(buffer); }
  /**
   * Both overloads hand the whole document to the lexer; parsing then proceeds one token per
   * parseNextToken call.
   */
  void setLexBuffer(String s) { lex.setBuffer(s); }


  // parse next token in the html document
  // add a new word or a tag do the document
  boolean parseNextToken() {
    String str;
    str = lex.getNextToken();
    // The token just read is handled only while moreTokens still holds; returning false tells the
    // caller that the document is finished.
    if (!lex.moreTokens())
      return false;
    if (lex.flagTokenIsTag) {
      // parse tag
      if (lex.flagSpaceBefore && lastWordBox != null) {
        // Whitespace before a tag is attached to the preceding word as a trailing space, so in
        // "foo <b>bar" the space stays between the two words although the style changes.
        // space_added records this so the next word does not add a second space.
        lastWordBox.addTrailingSpace();
        space_added = true;
        lex.flagSpaceBefore = false;
      }
      // Any tag ends the current run of words, so a later tag cannot attach a space to a word from
      // before it.
      lastWordBox = null;
      processTag(new Tag(str));
    }
    else {
      // parse word
      if (!flagFrames) {
        // words inside style, script and applet tags are ignored
        if (!flagStyle && !flagScript && appletBox == null) {
          // For "foo <b> bar" the space before <b> was already attached to "foo", so the space
          // flagged before "bar" is dropped here; otherwise the words would be separated twice.
          // Words in a frameset document, or inside style, script or an open applet, never reach
          // this point.
          lex.flagSpaceBefore &= !space_added;
          addWord(str);
          space_added = false;
          // The space flag is consumed by this word whether or not it was used, so it cannot leak
          // onto a later token.
          lex.flagSpaceBefore = false;
        }
      }
    }
    // true means one token was consumed, even when it was dropped by the frame, style, script or
    // applet checks above.
    return true;
  }


  // list of all known html keys
  static StringCode[] hashConfig = {
    new StringCode("AREA",IB_AREA),            //  area
    new StringCode("BASE",IB_BASE),            //  base
    new StringCode("BR",IB_BR),                //  br
    new StringCode("DD",IB_DD),                //  dd
    new StringCode("DT",IB_DT),                //  dt
    new StringCode("FRAME",IB_FRAME),          //  frame
    new StringCode("HR",IB_HR),                //  hr
    new StringCode("INPUT",IB_INPUT),          //  input
    new StringCode("IMG",IB_IMG),              //  img
    new StringCode("PARAM",IB_PARAM),          //  param
    new StringCode("A",IB_A_S),                //  a
    new StringCode("/A",IB_A_E),               //  /a
    new StringCode("ADDRESS",IB_ADDRESS_S),    //  address
    new StringCode("/ADDRESS",IB_ADDRESS_E),   //  /address
    new StringCode("APPLET",IB_APPLET_S),      //  applet
    new StringCode("/APPLET",IB_APPLET_E),     //  /applet
    new StringCode("AREA",IB_AREA_S),          //  area
    new StringCode("/AREA",IB_AREA_E),         //  /area
    new StringCode("B",IB_B_S),                //  b
    new StringCode("/B",IB_B_E),               //  /b
    new StringCode("BIG",IB_BIG_S),            //  big
    new StringCode("/BIG",IB_BIG_E),           //  /big
    new StringCode("BLOCKQUOTE",IB_BLOCKQUOTE_S), //  blockquote
    new StringCode("/BLOCKQUOTE",IB_BLOCKQUOTE_E), //  /blockquote
    new StringCode("BODY",IB_BODY_S),          //  body
    new StringCode("/BODY",IB_BODY_E),         //  /body
    new StringCode("CENTER",IB_CENTER_S),      //  center
    new StringCode("/CENTER",IB_CENTER_E),     //  /center
    new StringCode("CITE",IB_CITE_S),          //  cite
    new StringCode("/CITE",IB_CITE_E),         //  /cite
    new StringCode("CODE",IB_CODE_S),          //  code
    new StringCode("/CODE",IB_CODE_E),         //  /code
    new StringCode("DIR",IB_DIR_S),            //  dir
    new StringCode("/DIR",IB_DIR_E),           //  /dir
    new StringCode("DIV",IB_DIV_S),            //  div
    new StringCode("/DIV",IB_DIV_E),           //  /div
    new StringCode("DL",IB_DL_S),              //  dl
    new StringCode("/DL",IB_DL_E),             //  /dl
    new StringCode("EM",IB_EM_S),              //  em
    new StringCode("/EM",IB_EM_E),             //  /em
    new StringCode("FONT",IB_FONT_S),          //  font
    new StringCode("/FONT",IB_FONT_E),         //  /font
    new StringCode("FORM",IB_FORM_S),          //  form
    new StringCode("/FORM",IB_FORM_E),         //  /form
    new StringCode("FRAMESET",IB_FRAMESET_S),  //  frameset
    new StringCode("/FRAMESET",IB_FRAMESET_E), //  /frameset
    new StringCode("H1",IB_H1_S),              //  h1
    new StringCode("/H1",IB_H1_E),             //  /h1
    new StringCode("H2",IB_H2_S),              //  h2
    new StringCode("/H2",IB_H2_E),             //  /h2
    new StringCode("H3",IB_H3_S),              //  h3
    new StringCode("/H3",IB_H3_E),             //  /h3
    new StringCode("H4",IB_H4_S),              //  h4
    new StringCode("/H4",IB_H4_E),             //  /h4
    new StringCode("H5",IB_H5_S),              //  h5
    new StringCode("/H5",IB_H5_E),             //  /h5
    new StringCode("H6",IB_H6_S),              //  h6
    new StringCode("/H6",IB_H6_E),             //  /h6
    new StringCode("I",IB_I_S),                //  i
    new StringCode("/I",IB_I_E),               //  /i
    new StringCode("KBD",IB_KBD_S),            //  kbd
    new StringCode("/KBD",IB_KBD_E),           //  /kbd
    new StringCode("LI",IB_LI_S),              //  li
    new StringCode("/LI",IB_LI_E),             //  /li
    new StringCode("MAP",IB_MAP_S),            //  map
    new StringCode("/MAP",IB_MAP_E),           //  /map
    new StringCode("MENU",IB_MENU_S),          //  menu
    new StringCode("/MENU",IB_MENU_E),         //  /menu
    new StringCode("OPTION",IB_OPTION_S),      //  option
    new StringCode("/OPTION",IB_OPTION_E),     //  /option
    new StringCode("OL",IB_OL_S),              //  ol
    new StringCode("/OL",IB_OL_E),             //  /ol
    new StringCode("P",IB_P_S),                //  p
    new StringCode("/P",IB_P_E),               //  /p
    new StringCode("PRE",IB_PRE_S),            //  pre
    new StringCode("/PRE",IB_PRE_E),           //  /pre
    new StringCode("S",IB_S_S),                //  s
    new StringCode("/S",IB_S_E),               //  /s
    new StringCode("SAMP",IB_SAMP_S),          //  samp
    new StringCode("/SAMP",IB_SAMP_E),         //  /samp
    new StringCode("SCRIPT",IB_SCRIPT_S),      //  script
    new StringCode("/SCRIPT",IB_SCRIPT_E),     //  /script
    new StringCode("SELECT",IB_SELECT_S),      //  select
    new StringCode("/SELECT",IB_SELECT_E),     //  /select
    new StringCode("SMALL",IB_SMALL_S),        //  small
    new StringCode("/SMALL",IB_SMALL_E),       //  /small
    new StringCode("STRIKE",IB_STRIKE_S),      //  strike
    new StringCode("/STRIKE",IB_STRIKE_E),     //  /strike
    new StringCode("STRONG",IB_STRONG_S),      //  strong
    new StringCode("/STRONG",IB_STRONG_E),     //  /strong
    new StringCode("STYLE",IB_STYLE_S),        //  style
    new StringCode("/STYLE",IB_STYLE_E),       //  /style
    new StringCode("SUB",IB_SUB_S),            //  sub
    new StringCode("/SUB",IB_SUB_E),           //  /sub
    new StringCode("SUP",IB_SUP_S),            //  sup
    new StringCode("/SUP",IB_SUP_E),           //  /sup
    new StringCode("TABLE",IB_TABLE_S),        //  table
    new StringCode("/TABLE",IB_TABLE_E),       //  /table
    new StringCode("TEXTAREA",IB_TEXTAREA_S),  //  textarea
    new StringCode("/TEXTAREA",IB_TEXTAREA_E), //  /textarea
    new StringCode("TD",IB_TD_S),              //  td
    new StringCode("/TD",IB_TD_E),             //  /td
    new StringCode("TITLE",IB_TITLE_S),        //  title
    new StringCode("/TITLE",IB_TITLE_E),       //  /title
    new StringCode("TR",IB_TR_S),              //  tr
    new StringCode("/TR",IB_TR_E),             //  /tr
    new StringCode("TH",IB_TH_S),              //  th
    new StringCode("/TH",IB_TH_E),             //  /th
    new StringCode("TT",IB_TT_S),              //  tt
    new StringCode("/TT",IB_TT_E),             //  /tt
    new StringCode("U",IB_U_S),                //  u
    new StringCode("/U",IB_U_E),               //  /u
    new StringCode("UL",IB_UL_S),              //  ul
    new StringCode("/UL",IB_UL_E),             //  /ul
    new StringCode("VAR",IB_VAR_S),            //  var
    new StringCode("/VAR",IB_VAR_E),           //  /var
    new StringCode("NULLTAG", 0)               //  nulltag
  };

  // hash table to map string keys into "interesting" numbers
  static Hashtable ht;
  static {
    // Lookups are exact string matches, so a tag name is recognized only if Tag.getValue yields it
    // in the same upper-case form as these keys, with a leading slash for end tags.
    ht = new Hashtable();
    for (int i = 0; i < hashConfig.length; i++)
      ht.put(hashConfig[i].str, hashConfig[i].code);
  }
  
  
  // compile one tag
  private void processTag(Tag tag) {

    // A name missing from ht returns null, fails the instanceof test and the whole tag is ignored,
    // including its attributes.
    String key = tag.getValue();
    Object o = ht.get(key);
    if(o instanceof Integer){
      int id = ((Integer)o).intValue();

      // check if document title tag
      if (id == IB_TITLE_S) {
        // An empty buffer switches addWord into collecting mode, so the words up to </title>
        // become the title text instead of boxes.
        flagTitle = true;
        wordBuffer = new String("");
      }

      else if (id == IB_TITLE_E) {
        // The buffer is checked because </select>, </textarea> or </form> in between set it to
        // null. Processing goes on after these title cases, so the same tag still meets the gates
        // below.
        if (flagTitle && wordBuffer != null) {
          doc.setTitle(String.valueOf(wordBuffer));
          wordBuffer = null;
        }
        flagTitle = false;
      }
      // check if frameset definition
      if (id == IB_FRAMESET_S && doc.lastBox() == null) {
        flagFrames = true;
        String strCols = tag.getStringParam("COLS");
        String strRows = tag.getStringParam("ROWS");
        if (strCols != null || strRows != null) {
          int[] iColsList, iRowsList;
          int[] iColsTypeList, iRowsTypeList;
          if (strCols != null) {
            CoordsList cl = new CoordsList(strCols);
            iColsList = cl.getListOfValues();
            iColsTypeList = cl.getListOfTypes();
          } else {
            // When only one of COLS and ROWS is given, the missing one becomes a single-entry list
            // with value 100 and type 1, so startFrameset always receives two lists with at least
            // one entry each.
            iColsList = new int[1];
            iColsTypeList = new int[1];
            iColsList[0] = 100;
            iColsTypeList[0] = 1;
          }
          if (strRows != null) {
            CoordsList rl = new CoordsList(strRows);
            iRowsList = rl.getListOfValues();
            iRowsTypeList = rl.getListOfTypes();
          } else {
            iRowsList = new int[1];
            iRowsTypeList = new int[1];
            iRowsList[0] = 100;
            iRowsTypeList[0] = 1;
          }
          // Frameset and frame calls go to the parent document, not to doc itself.
          doc.getParentDocument().startFrameset(iColsList, iColsTypeList, iRowsList, iRowsTypeList);
        }
      }

      else if (id == IB_FRAMESET_E && flagFrames) {
        doc.getParentDocument().finishFrameset();
      }
      else if (id == IB_FRAME && flagFrames) {
        String strSrc  = tag.getStringParam("SRC");
        String strName = tag.getStringParam("NAME");
        int iMarginWidth  = tag.getIntParam("MARGINWIDTH");
        int iMarginHeight = tag.getIntParam("MARGINHEIGHT");
        // SCROLLING defaults to automatic, and any value other than YES or NO is treated the same
        // way.
        int iScrolling = Document.SCROLL_AUTO;
        String strScrolling = tag.getStringParam("SCROLLING", true);
        if (strScrolling != null) {
          if (strScrolling.equals("YES"))      iScrolling = Document.SCROLL_YES;
          else if (strScrolling.equals("NO"))  iScrolling = Document.SCROLL_NO;
          else                                 iScrolling = Document.SCROLL_AUTO;
        }
        // A <frame> without SRC adds nothing; margins are passed as getIntParam returns them, with
        // no range check here.
        if (strSrc != null) {
          doc.getParentDocument().addFrame(strSrc, strName,
                                           iMarginWidth, iMarginHeight, iScrolling);
        }
      }
      // From here on nothing is processed in a frameset document: tags end at this return and
      // words are dropped in parseNextToken.
      if (flagFrames)
        return;

      // check if script text
      if (id == IB_SCRIPT_S)
        flagScript = true;
      else if (id == IB_SCRIPT_E)
        flagScript = false;
      // The script flag is changed before this test, so <script> itself returns here while
      // </script> falls through to the later checks; every tag in between is skipped.
      if (flagScript)
        return;

      // check if style definitions
      if (id == IB_STYLE_S)
        flagStyle = true;
      else if (id == IB_STYLE_E)
        flagStyle = false;
      // Same pattern as for scripts: <style> returns, </style> falls through, and tags between
      // them are ignored.
      if (flagStyle)
        return;

      if (id == IB_APPLET_S) {
        String strCodeBase = tag.getStringParam("CODEBASE");
        String strCode     = tag.getStringParam("CODE");
        int iWidth         = tag.getIntParam("WIDTH");
        int iHeight        = tag.getIntParam("HEIGHT");
        // An applet is only created when CODE and positive WIDTH and HEIGHT are given. Otherwise
        // appletBox stays null, so its <param> tags and </applet> fall through to normal handling
        // and its inner text is shown.
        if (strCode != null && iWidth > 0 && iHeight > 0) {
          appletBox = new BoxApplet(doc, strCode, strCodeBase, iWidth, iHeight);
          if (lex.flagPreformatted)
            appletBox.setAttrib(Box.ATTRIB_PREFORMATTED);
          // The box is added to the document at once, before its parameters arrive; <param> tags
          // later attach to it through appletBox.
          doc.addBox(appletBox);
          appletBox.setTarget(baseTargetFrame);
          int iHSpace = tag.getIntParam("HSPACE");
          if (iHSpace > 0)  appletBox.setHSpace(iHSpace);
          int iVSpace = tag.getIntParam("VSPACE");
          if (iVSpace > 0)  appletBox.setVSpace(iVSpace);
          String strAlign = tag.getStringParam("ALIGN", true);
          if (strAlign != null) {
            if (strAlign.equals("LEFT"))        appletBox.setAttrib(Box.ATTRIB_ALIGN_LEFT);
            else if (strAlign.equals("CENTER")) appletBox.setAttrib(Box.ATTRIB_ALIGN_CENTER);
            else if (strAlign.equals("RIGHT"))  appletBox.setAttrib(Box.ATTRIB_ALIGN_RIGHT);
          }
          String archive = tag.getStringParam("ARCHIVE");
          if (archive != null) {
            // ARCHIVE is split on commas and on whitespace, so "a.jar, b.jar" gives two entries.
            String[] alist = makeListArray(archive,",");
            appletBox.setArchiveList(alist);
          }
        }
      }

      // applet parameter
      else if (id == IB_PARAM && appletBox != null) {
        String strKey   = tag.getStringParam("NAME");
        String strValue = tag.getStringParam("VALUE");
        if (strKey != null && strValue != null)
          appletBox.addParam(strKey, strValue);
      }

      // delete the reference to applet box, no more params possible
      else if (id == IB_APPLET_E && appletBox != null) {
    // appletbox init
        appletBox.init();
        // At </applet> all parameters are known, so the box is initialized, three events are
        // queued in a fixed order and the reference is dropped; after that, tags and words are
        // handled normally again.
        appletBox.queueEvent(1);
        appletBox.queueEvent(2);
        appletBox.queueEvent(3);
        appletBox = null;
      }

      // don't process other html tags inside applet tag
      if (appletBox != null)
        return;

      // check form tags
      if (id == IB_FORM_S) {
        // Opening a form replaces any form still open; controls already created stay registered
        // with the earlier FormInfo.
        String strAction = tag.getStringParam("ACTION");
        String strMethod = tag.getStringParam("METHOD");
        String strTarget = tag.getStringParam("TARGET");
        if (strTarget == null)
          strTarget = baseTargetFrame;
        // Without ACTION the form submits to the document base URL; without TARGET it uses the
        // base target in effect now.
        if (strAction == null)
          strAction = new String(doc.getDocumentBase().toString());
        formInfo = new FormInfo(doc, strAction, strMethod, strTarget);
      }

      else if (id == IB_INPUT && formInfo != null) {
        // A missing TYPE creates a text field, and TYPE values not matched below add nothing. Each
        // visible control is both added to the document and registered with formInfo; a HIDDEN
        // entry is only registered.
        String strType = tag.getStringParam("TYPE", true);
        String strName = tag.getStringParam("NAME");
        String strValue = tag.getStringParam("VALUE");
        int iSize = tag.getIntParam("SIZE");
        int iMaxLength = tag.getIntParam("MAXLENGTH");
        boolean flagChecked = tag.isParam("CHECKED");
        if (strType == null || strType.equals("TEXT")) {
          // text
          BoxInputText bit = new BoxInputText(doc, formInfo, strName, strValue, iSize, iMaxLength);
          if (lex.flagPreformatted)
            bit.setAttrib(Box.ATTRIB_PREFORMATTED);
          doc.addBox(bit);
          formInfo.addFormEntry(bit);
        }
        else if (strType.equals("PASSWORD")) {
          // password entry fild
          BoxInputPassword bipw = new BoxInputPassword(doc, formInfo, strName, strValue, iSize, iMaxLength);
          if (lex.flagPreformatted)
            bipw.setAttrib(Box.ATTRIB_PREFORMATTED);
          doc.addBox(bipw);
          formInfo.addFormEntry(bipw);
        }
        else if (strType.equals("SUBMIT")) {
          // submit button
          if (strValue == null)
            strValue = new String("Submit Query");
          BoxInputSubmit bis = new BoxInputSubmit(doc, formInfo, strName, strValue);
          if (lex.flagPreformatted)
            bis.setAttrib(Box.ATTRIB_PREFORMATTED);
          doc.addBox(bis);
          formInfo.addFormEntry(bis);
        }
        else if (strType.equals("IMAGE")) {
          // image submit button
          String strSrc = tag.getStringParam("SRC");
          // An image button without SRC is skipped entirely, so it is not registered with the form
          // either.
          if (strSrc != null) {
            int iWidth = tag.getIntParam("WIDTH");
            int iHeight = tag.getIntParam("HEIGHT");
            BoxInputImage bii = new BoxInputImage(doc, formInfo, strName, strValue, strSrc, iWidth, iHeight);
            if (lex.flagPreformatted)
              bii.setAttrib(Box.ATTRIB_PREFORMATTED);
            doc.addBox(bii);
            formInfo.addFormEntry(bii);
          }
        }
        else if (strType.equals("RESET")) {
          // reset button
          BoxInputReset bir = new BoxInputReset(doc, formInfo, strName, strValue);
          if (lex.flagPreformatted)
            bir.setAttrib(Box.ATTRIB_PREFORMATTED);
          doc.addBox(bir);
          formInfo.addFormEntry(bir);
        }
        else if (strType.equals("CHECKBOX")) {
          // check box
          BoxInputCheckbox bicb = new BoxInputCheckbox(doc, formInfo, strName, strValue, flagChecked);
          if (lex.flagPreformatted)
            bicb.setAttrib(Box.ATTRIB_PREFORMATTED);
          doc.addBox(bicb);
          formInfo.addFormEntry(bicb);
        }
        else if (strType.equals("RADIO")) {
          // radio button
          BoxInputRadio bir = new BoxInputRadio(doc, formInfo, strName, strValue, flagChecked);
          if (lex.flagPreformatted)
            bir.setAttrib(Box.ATTRIB_PREFORMATTED);
          doc.addBox(bir);
          formInfo.addFormEntry(bir);
        }
        else if (strType.equals("HIDDEN")) {
          // hidden input entry
          FormInputHidden fih = new FormInputHidden(formInfo, strName, strValue);
          formInfo.addFormEntry(fih);
        }
      }
      else if (id == IB_SELECT_S && formInfo != null) {
        // Opening a select starts text collection; option text is flushed into the box lazily,
        // when the next <option>, </option> or </select> arrives.
        String strName = tag.getStringParam("NAME");
        int iSize = tag.getIntParam("SIZE");
        selectBox = new BoxSelect(doc, formInfo, strName, iSize, false);
        doc.addBox(selectBox);
        formInfo.addFormEntry(selectBox);
        wordBuffer = "";
      }
      else if (id == IB_OPTION_S && selectBox != null) {
        // add a new selec entry
        if (wordBuffer.length() > 0)
          selectBox.addOptionText(wordBuffer);
        // Text collected since the previous <option> belongs to that option, so it is flushed
        // before the new one is added: for <option>A<option>B</select>, "A" is flushed here and
        // "B" at </select>.
        String strValue = tag.getStringParam("VALUE");
        boolean flagSelected = tag.isParam("SELECTED");
        selectBox.addOption(strValue, flagSelected);
        wordBuffer = "";
      }
      else if (id == IB_OPTION_E && selectBox != null) {
        // add text to last select entry
        selectBox.addOptionText(wordBuffer);
        // </option> flushes even an empty buffer, unlike <option> and </select>, which skip empty
        // text.
        wordBuffer = "";
      }
      else if (id == IB_SELECT_E && formInfo != null) {
        // </select> outside any select still passes the formInfo test, which is why selectBox and
        // wordBuffer are null-checked.
        if (selectBox != null && wordBuffer != null && wordBuffer.length() > 0)
          selectBox.addOptionText(wordBuffer);
        selectBox = null;
        wordBuffer = null;
      }
      else if (id == IB_TEXTAREA_S && formInfo != null) {
        // textarea
        String strName = tag.getStringParam("NAME");
        int iCols = tag.getIntParam("COLS");
        int iRows = tag.getIntParam("ROWS");
        // Rows and columns are passed as getIntParam returns them; the content arrives later, at
        // </textarea>.
        textAreaBox = new BoxTextArea(doc, formInfo, strName, iRows, iCols);
        if (lex.flagPreformatted)
          textAreaBox.setAttrib(Box.ATTRIB_PREFORMATTED);
        doc.addBox(textAreaBox);
        formInfo.addFormEntry(textAreaBox);
        wordBuffer = "";
      }
      else if (id == IB_TEXTAREA_E && formInfo != null) {
        // All collected text is handed over at once, including any whitespace joined by addWord.
        if (textAreaBox != null && wordBuffer != null)
          textAreaBox.addText(wordBuffer);
        textAreaBox = null;
        wordBuffer = null;
      }
      else if (id == IB_FORM_E) {
        // </form> also closes a select or textarea left open, and text not yet flushed into them
        // is discarded.
        formInfo = null;
        selectBox = null;
        textAreaBox = null;
        wordBuffer = null;
      }
      // don't process other html tags inside select and textarea tag
      if (selectBox != null || textAreaBox != null)
        return;
      // Only tags that passed every gate above reach this switch; ids with no case here, such as
      // </title> or </form>, need nothing more.
      switch (id) {

      case IB_BASE:
          // document base and default target frame
          String strHref = tag.getStringParam("HREF");
          // The base href and target affect only tags that come after <base>.
          if (strHref != null)
             doc.setDocumentBase(strHref);
          String strBaseTarget = tag.getStringParam("TARGET");
          if (strBaseTarget != null)
             baseTargetFrame = strBaseTarget;
          break;

      case IB_A_S:
          // An <a> with HREF starts a link; one without HREF but with NAME sets a named target. A
          // link started while a named target is pending keeps that target too.
          if (tag.isParam("HREF")) {
             // hyperlink
             link = tag.getStringParam("HREF");
             linkTargetFrame = tag.getStringParam("TARGET");
             if (linkTargetFrame == null)
                linkTargetFrame = baseTargetFrame;
          }
          else
             target = tag.getStringParam("NAME");
          break;

      case IB_A_E:
          // Link state is cleared on every </a>, even if no link was open.
          link = linkTargetFrame = null;

          if (target != null) {
             // The following code adds an empty word to the document. The target
             // field of this inserted empty word contains the named target.
             Box newBox = new BoxWord(doc, tc.getFont(), "", false);
             newBox.setTarget(target);
             if (lex.flagPreformatted)
                newBox.setAttrib(Box.ATTRIB_PREFORMATTED);
             doc.addBox(newBox);
             target = null;
          }
          break;

      case IB_AREA_S:
          // area tag in imagemap
          if (imageMap != null) {
             // Areas are only recorded inside a <map> that had a NAME, since only then is imageMap
             // non-null.
             String strShape = tag.getStringParam("SHAPE");
             // SHAPE defaults to RECT; DEFAULT is handled like a rectangle and also needs four
             // coordinates, and shapes other than RECT, DEFAULT and CIRCLE add nothing.
             if (strShape == null)
                strShape = "RECT";
             String strAreaHref = tag.getStringParam("HREF");
             String strAreaTarget = tag.getStringParam("TARGET");
             // using the base target if no target present
             if (strAreaTarget == null) {
                strAreaTarget = baseTargetFrame;
             }
             String strCoords = tag.getStringParam("COORDS");
             if (strCoords != null) {
                if (strShape.equalsIgnoreCase("RECT") ||
                    strShape.equalsIgnoreCase("DEFAULT")) {
                   CoordsList list = new CoordsList(strCoords);
                   // Coordinates beyond the first four are ignored and fewer than four add no
                   // area. Each item whose type is 1 is passed on negated, so the image map
                   // receives that type in the sign.
                   if (list.size() >= 4) {
                      int x0 = list.getItemValue(0);
                      if (list.getItemType(0) == 1)
                         x0 = -x0;
                      int y0 = list.getItemValue(1);
                      if (list.getItemType(1) == 1)
                         y0 = -y0;
                      int x1 = list.getItemValue(2);
                      if (list.getItemType(2) == 1)
                         x1 = -x1;
                      int y1 = list.getItemValue(3);
                      if (list.getItemType(3) == 1)
                         y1 = -y1;
                      imageMap.addAreaRect(x0, y0, x1, y1, strAreaHref, strAreaTarget);
                   }
                }
                else if (strShape.equalsIgnoreCase("CIRCLE")) {
                   CoordsList list = new CoordsList(strCoords);
                   // A circle needs three items, centre x, centre y and radius, with the same sign
                   // rule for items of type 1.
                   if (list.size() >= 3) {
                      int x = list.getItemValue(0);
                      if (list.getItemType(0) == 1)
                         x = -x;
                      int y = list.getItemValue(1);
                      if (list.getItemType(1) == 1)
                         y = -y;
                      int r = list.getItemValue(2);
                      if (list.getItemType(2) == 1)
                         r = -r;
                      imageMap.addAreaCircle(x, y, r, strAreaHref, strAreaTarget);
                   }
                }
             }
          }
          break;

      case IB_AREA_E:
          // end area tag
          break;

      case IB_ADDRESS_S:
      case IB_CITE_S:
      case IB_EM_S:
      case IB_I_S:
      case IB_VAR_S:
          // set font style: italic
          pushTC();
          // All five tags share one italic state push; any of their end tags pops whatever was
          // pushed last.
          tc = new TextControl(tc, FontInfo.setStyle(tc.getFont(), Font.ITALIC));
          break;

      case IB_ADDRESS_E:
      case IB_CITE_E:
      case IB_EM_E:
      case IB_I_E:
      case IB_VAR_E:
          // restore the previous font style
          popTC();
          break;

      case IB_B_S:
      case IB_STRONG_S:
          // set font style: bold
          pushTC();
          tc = new TextControl(tc, FontInfo.setStyle(tc.getFont(), Font.BOLD));
          break;

      case IB_B_E:
      case IB_STRONG_E:
          // restore the previous font style
          popTC();
          break;

      case IB_STRIKE_S:
      case IB_S_S:
          // set font attribute: strikeout
          pushTC();
          tc = new TextControl(tc.getFont(), tc.getColor(), tc.getUnderline(), true);
          break;

      case IB_STRIKE_E:
      case IB_S_E:
          // remove font attribute: strikeout
          popTC();
          break;

      case IB_BIG_S:
      case IB_SMALL_S:
          // big/small text sizes
          int biggersmall = FontInfo.getSize(tc.getFont());
          // Size stays within 0..6: at size 2, SMALL gives 1 and BIG gives 3; at 6, BIG keeps 6
          // but still pushes, so its end tag pops correctly.
          if (key.equals("SMALL") && biggersmall > 0)
             biggersmall--;
          else if (key.equals("BIG") && biggersmall < 6)
             biggersmall++;
          pushTC();
          tc = new TextControl(tc, FontInfo.setSize(tc.getFont(), biggersmall));
          break;

      case IB_BIG_E:
      case IB_SMALL_E:
          // big/small text sizes end
          popTC();
          break;

      case IB_BLOCKQUOTE_S:
          // set the indentation
          doc.addBox(newBoxParagraph());
          // The paragraph comes first so the quote starts as a new block; the level rises by one
          // unless already at 99.
          if (indentGlobal < list_info.length - 1)
             indentGlobal++;
          changeIndent(indentCurrent, indentGlobal);
          indentCurrent = indentGlobal;
          break;

      case IB_BLOCKQUOTE_E:
          // set back the indentation
          doc.addBox(newBoxParagraph());
          // The level never goes below 0, so an unmatched </blockquote> only adds a separator and
          // a line break.
          indentGlobal--;
          if (indentGlobal < 0)
             indentGlobal = 0;
          changeIndent(indentCurrent, indentGlobal);
          indentCurrent = indentGlobal;
          break;

      case IB_BODY_S:
          // set body color
          Color colorBg = tag.getColorParam("BGCOLOR");
          // The new background applies to the document at once and to rules, images and tables
          // created later.
          if (colorBg != null) {
             doc.setBackground(colorBg);
             colorBackground = colorBg;
          }
          Color color = tag.getColorParam("LINK");
          if (color != null)
             colorLink = color;
          color = tag.getColorParam("TEXT");
          if (color != null) {
             colorText = color;
             // TEXT replaces the current state without a push, so the color holds until a pop
             // restores an older saved state.
             tc = new TextControl(tc.getFont(), color, tc.getUnderline(), tc.getStrikeout());
          }
          // set background image
          String backgroundURL = tag.getStringParam("BACKGROUND");
          if (backgroundURL != null) {
             doc.setBackgroundImage(backgroundURL);
          }
          break;

      case IB_BODY_E:
          // end of body style modifications
          break;

      case IB_BR:
          // line break
          Box newBox = new BoxLineBreak(doc);
          // CLEAR values are compared in upper case; ALL and BOTH both clear both sides, anything
          // else leaves a plain break.
          String strClear = tag.getStringParam("CLEAR", true);
          if (strClear != null) {
             if (strClear.equals("ALL") || strClear.equals("BOTH"))
                newBox.setAttrib(Box.ATTRIB_WRAP_CLEAR_ALL);
             else if (strClear.equals("LEFT"))
                newBox.setAttrib(Box.ATTRIB_WRAP_CLEAR_LEFT);
             else if (strClear.equals("RIGHT"))
                newBox.setAttrib(Box.ATTRIB_WRAP_CLEAR_RIGHT);
          }
          doc.addBox(newBox);
          break;

      case IB_CENTER_S:
          // center text
          newBox = new BoxLineBreak(doc);
          // Only alignGlobal changes here; alignParagraph keeps its value until a <p>, <div>,
          // heading end, rule or </center> sets it.
          alignGlobal = Box.ATTRIB_ALIGN_CENTER;
          newBox.setAttrib(alignGlobal);
          doc.addBox(newBox);
          break;

      case IB_CENTER_E:
          // end centered text
          newBox = new BoxLineBreak(doc);
          // Both alignments return to left, so a <p align=right> still open inside the centered
          // text is ended too.
          alignGlobal = Box.ATTRIB_ALIGN_LEFT;
          alignParagraph = alignGlobal;
          newBox.setAttrib(alignGlobal);
          doc.addBox(newBox);
          break;

      case IB_CODE_S:
      case IB_KBD_S:
      case IB_SAMP_S:
      case IB_TT_S:
          // set font type: fixed
          pushTC();
          tc = new TextControl(tc, FontInfo.setType(tc.getFont(), 1));
          break;

      case IB_CODE_E:
      case IB_KBD_E:
      case IB_SAMP_E:
      case IB_TT_E:
          // restore the previous font type
          popTC();
          break;

      case IB_DIR_S:
      case IB_MENU_S:
      case IB_UL_S:
          // unordered list
          if (list_info[indentCurrent].getType() < 0)
             doc.addBox(newBoxParagraph());
          else
             doc.addBox(new BoxLineBreak(doc));
          // The current level's type, checked before the level rises, chooses the separator: a
          // negative type gets paragraph spacing, otherwise a nested list gets just a line break.
          if (indentGlobal < list_info.length - 1)
             indentGlobal++;
          changeIndent(indentCurrent, indentGlobal);
          indentCurrent = indentGlobal;
          list_info[indentCurrent].setType(ListInfo.UNORDERED);
          String strType = tag.getStringParam("TYPE", true);
          // Without TYPE the marker sub-type follows depth: indentCurrent - 1 gives 0 at level 1,
          // 1 at level 2, and so on.
          int iSubType = indentCurrent - 1; // default depending on indentCurrent level
          if (strType != null) {
             if (strType.equals("DISC"))         iSubType = ListInfo.UL_DISC;
             else if (strType.equals("CIRCLE"))  iSubType = ListInfo.UL_CIRCLE;
             else if (strType.equals("SQUARE"))  iSubType = ListInfo.UL_SQUARE;
          }
          list_info[indentCurrent].setSubType(iSubType);
          break;

      case IB_DIR_E:
      case IB_MENU_E:
      case IB_OL_E:
      case IB_UL_E:
          // set back the indentation
          indentGlobal--;
          if (indentGlobal < 0)
             indentGlobal = 0;
          // The lower level decides the spacing: a negative type there gets a paragraph, otherwise
          // a line break continues the outer list.
          if (list_info[indentGlobal].getType() < 0)
             doc.addBox(new BoxParagraph(doc, tc.getFont()));
          else
             doc.addBox(new BoxLineBreak(doc));
          // changeIndent resets every ListInfo above the new level, so a list reopened there
          // starts with fresh numbering.
          changeIndent(indentCurrent, indentGlobal);
          indentCurrent = indentGlobal;
          break;

      case IB_DIV_S:
          // begin division
          newBox = new BoxLineBreak(doc);
          String strAlign = tag.getStringParam("ALIGN", true);
          if (strAlign != null) {
             // An ALIGN value other than CENTER or RIGHT means left; without ALIGN the division
             // follows alignGlobal.
             if (strAlign.equals("CENTER"))
                alignParagraph = Box.ATTRIB_ALIGN_CENTER;
             else if (strAlign.equals("RIGHT"))
                alignParagraph = Box.ATTRIB_ALIGN_RIGHT;
             else
                alignParagraph = Box.ATTRIB_ALIGN_LEFT;
          }
          else
             alignParagraph = alignGlobal;
          newBox.setAttrib(alignParagraph);
          doc.addBox(newBox);
          break;

      case IB_DIV_E:
          // end division
          newBox = new BoxLineBreak(doc);
          alignParagraph = alignGlobal;
          newBox.setAttrib(alignParagraph);
          doc.addBox(newBox);
          break;

      case IB_DL_S:
          // A definition list raises the level like a list but sets no list type for it.
          if (indentGlobal < list_info.length - 1)
             indentGlobal++;
          changeIndent(indentCurrent, indentGlobal);
          indentCurrent = indentGlobal;
          break;

      case IB_DL_E:
          doc.addBox(newBoxParagraph());
          indentGlobal--;
          if (indentGlobal < 0)
             indentGlobal = 0;
          changeIndent(indentCurrent, indentGlobal);
          indentCurrent = indentGlobal;
          break;

      case IB_DT:
          // definition term: unindent one level
          int iLastIndent = indentCurrent;
          // <dt> lowers only indentCurrent: inside one <dl>, indentGlobal is 1 and <dt> moves the
          // current level from 1 to 0 with one INDENT_DEC break, resetting list_info[1].
          indentCurrent--;
          if (indentCurrent < 0)
             indentCurrent = 0;
          changeIndent(iLastIndent, indentCurrent);
          break;

      case IB_DD:
          // <dd>: (un)indent
          int iOldIndent = indentCurrent;
          // <dd> returns to indentGlobal, or to 1 at level 0; when nothing changes, changeIndent
          // still adds a plain line break.
          if (indentCurrent == 0)
             indentCurrent = 1;
          else
             indentCurrent = indentGlobal;
          changeIndent(iOldIndent, indentCurrent);
          break;

      case IB_FONT_S:
          // font size and color
          Color fontColor = tag.getColorParam("COLOR");
          // The new state starts from the current font; size and color are both optional, and a
          // tag with neither still pushes so </font> stays balanced.
          int iFont = tc.getFont();
          String strSize = tag.getStringParam("SIZE", true);
          if (strSize != null) {
             // find the current font size
             int n = FontInfo.getSize(iFont);
             // "+n" and "-n" adjust the current size by one digit, "1" to "7" set it to 0..6, and
             // the result is clamped: from size 2, SIZE="+2" gives 4, SIZE="5" gives 4, SIZE="+9"
             // gives 6.
             char digit = strSize.charAt(0);
             if (digit == '+')
                n += (strSize.charAt(1) - '0');
             else if (digit == '-')
                n -= (strSize.charAt(1) - '0');
             else if (digit >= '1' && digit <= '7')
                n = digit - '1';
             if (n > 6) n = 6;
             if (n < 0) n = 0;
             iFont = FontInfo.setSize(iFont, n);
          }
          pushTC();
          if (fontColor != null) {
             tc = new TextControl(iFont, fontColor, tc.getUnderline(), tc.getStrikeout());
          }
          else
             tc = new TextControl(tc, iFont);
          break;

      case IB_FONT_E:
          // end font size and color
          popTC();
          break;

      case IB_H1_S:
      case IB_H2_S:
      case IB_H3_S:
      case IB_H4_S:
      case IB_H5_S:
      case IB_H6_S:
          // heading
          char ch = key.charAt(1);
          iFont = tc.getFont();
          // The digit after 'H' picks the size: H1 gives 6, H3 gives 4, H6 gives 1, always bold on
          // the current font.
          iFont = FontInfo.setSize(iFont, 6 - (ch - '1'));
          iFont = FontInfo.setStyle(iFont, Font.BOLD);
          pushTC();
          tc = new TextControl(tc, iFont);
          newBox = newBoxParagraph();
          // Alignment is applied to the box only when ALIGN is given; otherwise alignParagraph
          // keeps its earlier value.
          strAlign = tag.getStringParam("ALIGN", true);
          if (strAlign != null) {
             if (strAlign.equals("CENTER"))
                alignParagraph = Box.ATTRIB_ALIGN_CENTER;
             else if (strAlign.equals("RIGHT"))
                alignParagraph = Box.ATTRIB_ALIGN_RIGHT;
             else
                alignParagraph = Box.ATTRIB_ALIGN_LEFT;
             newBox.setAttrib(alignParagraph);
          }
          doc.addBox(newBox);
          break;

      case IB_H1_E:
      case IB_H2_E:
      case IB_H3_E:
      case IB_H4_E:
      case IB_H5_E:
      case IB_H6_E:
          // The heading's font is popped before the closing separator is built, so that box uses
          // the restored font.
          popTC();
          newBox = newBoxParagraph();
          alignParagraph = alignGlobal;
          newBox.setAttrib(alignParagraph);
          doc.addBox(newBox);
          break;

      case IB_HR:
          // horizontal rule
          doc.addBox(newBoxParagraph());
          // Without ALIGN the rule follows alignGlobal; the rule does not change alignParagraph
          // until the paragraph after it.
          int iWidth = 0;
          boolean flagNoShade = false;
          int iAlign = alignGlobal;
          strAlign = tag.getStringParam("ALIGN", true);
          if (strAlign != null) {
             if (strAlign.equals("CENTER"))
                iAlign = Box.ATTRIB_ALIGN_CENTER;
             else if (strAlign.equals("RIGHT"))
                iAlign = Box.ATTRIB_ALIGN_RIGHT;
             else
                iAlign = Box.ATTRIB_ALIGN_LEFT;
          }
          String strWidth = tag.getStringParam("WIDTH");
          if (strWidth != null) {
             // A width containing "%" is passed as the negative of the number getIntParam returns;
             // no WIDTH leaves 0.
             iWidth = tag.getIntParam("WIDTH");
             // width definition in percent
             if (strWidth.indexOf("%") != -1)
                iWidth = - iWidth;
          }
          int iSize = tag.getIntParam("SIZE");
          // A missing or non-positive SIZE gives a thickness of 3.
          if (iSize <= 0)
             iSize = 3;
          if (tag.isParam("NOSHADE"))
             flagNoShade = true;
          BoxHorRule hr = new BoxHorRule(doc, iWidth, iSize, flagNoShade);
          hr.setColor(colorBackground);
          hr.setAttrib(iAlign);
          doc.addBox(hr);
          // create a new paragraph set to the last alignment
          newBox = new BoxParagraph(doc, tc.getFont());
          // A fresh paragraph after the rule puts later text back to alignGlobal, whatever
          // alignment was in effect before.
          alignParagraph = alignGlobal;
          newBox.setAttrib(alignParagraph);
          doc.addBox(newBox);
          break;

      case IB_U_S:
          // set font attribute: underline
          pushTC();
          tc = new TextControl(tc.getFont(), tc.getColor(), true, tc.getStrikeout());
          break;

      case IB_U_E:
          // reset font styles
          popTC();
          break;

      case IB_IMG:
          // insert inline image
          String strSrc = tag.getStringParam("SRC");
          // An image without SRC adds nothing, not even its named target.
          if (strSrc != null) {
            int iWidth1 = tag.getIntParam("WIDTH");
            int iHeight = tag.getIntParam("HEIGHT");
            BoxImage bii = new BoxImage(doc, strSrc, iWidth1, iHeight);
            if (lex.flagPreformatted)
              bii.setAttrib(Box.ATTRIB_PREFORMATTED);
             bii.setColor(colorBackground);

             // test if we've got associated image map
             String strUseMap = tag.getStringParam("USEMAP");
             // An image with USEMAP uses that map and gets neither the enclosing link nor ISMAP;
             // only without USEMAP does an open link color and link the image.
             if (strUseMap != null) {
                bii.setUseMap(strUseMap);
             }
             else {
                // test if the image is part of a reference
                if (link != null) {
                   bii.setLink(link, linkTargetFrame);
                   bii.setColor(colorLink);
                }
                bii.setIsMap(tag.isParam("ISMAP"));
             }
             if (target != null) {
                bii.setTarget(target);
             }
             // check align image value
             String strImgAlign = tag.getStringParam("ALIGN", true);
             // LEFT and RIGHT make text wrap around the image, TOP/TEXTTOP and MIDDLE/ABSMIDDLE
             // set vertical alignment, other values change nothing.
             if (strImgAlign != null) {
                if (strImgAlign.equals("LEFT"))
                   bii.setAttrib(Box.ATTRIB_WRAP_LEFT);
                else if (strImgAlign.equals("RIGHT"))
                   bii.setAttrib(Box.ATTRIB_WRAP_RIGHT);
                else if (strImgAlign.equals("TOP") || strImgAlign.equals("TEXTTOP"))
                   bii.setVAlign(BoxImage.ALIGN_TOP);
                else if (strImgAlign.equals("MIDDLE") || strImgAlign.equals("ABSMIDDLE"))
                   bii.setVAlign(BoxImage.ALIGN_MIDDLE);
             }
             // check horizontal and vertical space values
             int iSpace = tag.getIntParam("HSPACE");
             if (iSpace > 0)
                bii.setHSpace(iSpace);
             iSpace = tag.getIntParam("VSPACE");
             if (iSpace > 0)
                bii.setVSpace(iSpace);
             doc.addBox(bii);
          }
          break;

      case IB_LI_S:
          // list item
          int iListType = list_info[indentCurrent].getType();
          // A TYPE on an item changes the sub-type of the whole level from this item on, not only
          // this item.
          if (iListType == ListInfo.UNORDERED) {
             // unordered list item
             strType = tag.getStringParam("TYPE", true);
             if (strType != null) {
                int iNewSubType = -1;
                if (strType.equals("DISC"))         iNewSubType = ListInfo.UL_DISC;
                else if (strType.equals("CIRCLE"))  iNewSubType = ListInfo.UL_CIRCLE;
                else if (strType.equals("SQUARE"))  iNewSubType = ListInfo.UL_SQUARE;
                if (iNewSubType >= 0)
                   list_info[indentCurrent].setSubType(iNewSubType);
             }
          }
          else if (iListType == ListInfo.ORDERED) {
             // ordered list item
             strType = tag.getStringParam("TYPE", true);
             if (strType != null) {
                int iNewSubType = -1;
                if (strType.equals("A"))       iNewSubType = ListInfo.OL_A;
                else if (strType.equals("a"))  iNewSubType = ListInfo.OL_a;
                else if (strType.equals("I"))  iNewSubType = ListInfo.OL_I;
                else if (strType.equals("i"))  iNewSubType = ListInfo.OL_i;
                else if (strType.equals("1"))  iNewSubType = ListInfo.OL_NUM;
                if (iNewSubType >= 0)
                   list_info[indentCurrent].setSubType(iNewSubType);
             }
             int iNumber = tag.getIntParam("VALUE");
             if (iNumber > 0)
                list_info[indentCurrent].setCount(iNumber);
          }
          // The item box comes from the current level's ListInfo, which holds sub-type and count;
          // at level 0, outside any list, the item gets ATTRIB_NONE.
          newBox = list_info[indentCurrent].newBoxListItem(doc, tc.getFont());
          if (indentCurrent <= 0) {
             newBox.setAttrib(Box.ATTRIB_NONE);
          }
          newBox.setColor(tc.getColor());
          doc.addBox(newBox);
          break;

      case IB_LI_E:
          break;

      case IB_MAP_S:
          // starting imagemap
          String strMapName = tag.getStringParam("NAME");
          // A <map> without NAME leaves imageMap unchanged, so its areas are added only if a map
          // is already open.
          if (strMapName != null)
             imageMap = doc.newImageMap(strMapName);
          break;

      case IB_MAP_E:
          // ending imagemap
          imageMap = null;
          break;

      case IB_OL_S:
          // ordered list
          if (list_info[indentCurrent].getType() < 0)
             doc.addBox(newBoxParagraph());
          else
             doc.addBox(new BoxLineBreak(doc));
          if (indentGlobal < list_info.length - 1)
             indentGlobal++;
          changeIndent(indentCurrent, indentGlobal);
          indentCurrent = indentGlobal;
          list_info[indentCurrent].setType(ListInfo.ORDERED);
          // TYPE is read here without the second argument and compared in both cases, so "A" and
          // "a" give different numbering; anything else keeps plain numbers.
          strType = tag.getStringParam("TYPE");
          iSubType = ListInfo.OL_NUM; // default value
          if (strType != null) {
             if (strType.equals("A"))       iSubType = ListInfo.OL_A;
             else if (strType.equals("a"))  iSubType = ListInfo.OL_a;
             else if (strType.equals("I"))  iSubType = ListInfo.OL_I;
             else if (strType.equals("i"))  iSubType = ListInfo.OL_i;
          }
          list_info[indentCurrent].setSubType(iSubType);
          // test if numbering start is determined
          int iStartNr = tag.getIntParam("START");
          // Only a positive START changes the counter.
          if (iStartNr > 0)
             list_info[indentCurrent].setCount(iStartNr);
          break;

      case IB_P_S:
          // paragraph
          newBox = newBoxParagraph();
          // An ALIGN value other than CENTER or RIGHT means left; without ALIGN the paragraph
          // follows alignGlobal.
          strAlign = tag.getStringParam("ALIGN", true);
          if (strAlign != null) {
             if (strAlign.equals("CENTER"))
                alignParagraph = Box.ATTRIB_ALIGN_CENTER;
             else if (strAlign.equals("RIGHT"))
                alignParagraph = Box.ATTRIB_ALIGN_RIGHT;
             else
                alignParagraph = Box.ATTRIB_ALIGN_LEFT;
          }
          else
             alignParagraph = alignGlobal;
          newBox.setAttrib(alignParagraph);
          doc.addBox(newBox);
          break;

      case IB_P_E:
          // </p> adds the separator chosen by newBoxParagraph and resets the alignment.
          newBox = newBoxParagraph();
          alignParagraph = alignGlobal;
          newBox.setAttrib(alignParagraph);
          doc.addBox(newBox);
          break;

      case IB_PRE_S:
      // The separator is built before the push, so it still uses the font from before the fixed
      // type is applied.
      doc.addBox(newBoxParagraph());
      lex.setPreformatted(true);
        pushTC();
        tc = new TextControl(tc, FontInfo.setType(tc.getFont(), 1));
        break;

      case IB_PRE_E:
        // The lexer leaves preformatted mode and the text state is popped before the closing
        // paragraph is made, so that box uses the restored font.
        lex.setPreformatted(false);
        popTC();
        doc.addBox(new BoxParagraph(doc, tc.getFont()));
        break;

      case IB_SUB_S:
      case IB_SUP_S:
          // set subscript or superscript text
          int iTextSize = FontInfo.getSize(tc.getFont());
          // Each level shrinks the size by one, never below 0, and pop restores the exact earlier
          // size even when it was clamped.
          if (iTextSize > 0)
             iTextSize--;
          pushTC();
          tc = new TextControl(tc, FontInfo.setSize(tc.getFont(), iTextSize));
          // Nesting adds up: <sup><sup> gives position 2, and <sup><sub> returns to 0.
          if (key.equals("SUP"))
             textVerticalPosition++;
          else
             textVerticalPosition--;
          break;

      case IB_SUB_E:
      case IB_SUP_E:
          // set normal textposition and text size
          popTC();
          // The end tag undoes its own start tag's shift, whichever tag is open.
          if (key.equals("/SUP"))
             textVerticalPosition--;
          else
             textVerticalPosition++;
          break;

      case IB_TABLE_S:
          // starting a table
          doc.addBox(new BoxLineBreak(doc));
          // getIntParam gives a negative result here when BORDER has no usable number; a bare
          // BORDER then means 1 and no BORDER means 0.
          int iBorder = tag.getIntParam("BORDER");
          if (iBorder < 0) {
             // BORDER without a value
             if (tag.isParam("BORDER"))   iBorder = 1;
             else                         iBorder = 0;
          }
          iWidth = 0;
          strWidth = tag.getStringParam("WIDTH");
          if (strWidth != null) {
             // A positive width with "%" is passed negated, and a zero or negative width becomes
             // 0.
             iWidth = tag.getIntParam("WIDTH");
             if (iWidth > 0) {
                if (strWidth.indexOf("%") != -1)
                   iWidth = - iWidth;
             }
             else
                iWidth = 0;
          }
          BoxTable bt = new BoxTable(doc, iWidth, iBorder);
          bt.setColor(colorBackground);
          int iSpace = tag.getIntParam("CELLSPACING");
          // Spacing and padding of 0 are applied; only negative results are skipped.
          if (iSpace >= 0)
             bt.setCellSpacing(iSpace);
          iSpace = tag.getIntParam("CELLPADDING");
          if (iSpace >= 0)
             bt.setCellPadding(iSpace);
          // The table is registered with doc, and the row and cell cases fetch it back through
          // getRedirect. Opening a table while another is registered replaces the earlier one.
          doc.redirectTo(bt);
          break;

      case IB_TABLE_E:
          // ending a table
          BoxTable redirectBox = doc.getRedirect();
          // The redirect is cleared before the table and its trailing line break are added; a
          // </table> with no table registered only clears it.
          doc.redirectTo(null);
          if (redirectBox != null) {
             doc.addBox(redirectBox);
             doc.addBox(new BoxLineBreak(doc));
          }
          break;

      case IB_TR_S:
          // new table row
          if (doc.getRedirect() != null) {
             // Rows and cells are only added while a table is registered; outside a table these
             // tags do nothing.
             BoxTable redirectBox1 = doc.getRedirect();
             redirectBox1.addTableRow();
             strAlign = tag.getStringParam("ALIGN", true);
             if (strAlign != null) {
                if (strAlign.equals("LEFT"))
                   redirectBox1.setRowAlign(BoxTable.ALIGN_LEFT);
                if (strAlign.equals("CENTER"))
                   redirectBox1.setRowAlign(BoxTable.ALIGN_CENTER);
                else if (strAlign.equals("RIGHT"))
                   redirectBox1.setRowAlign(BoxTable.ALIGN_RIGHT);
             }
             String strVAlign = tag.getStringParam("VALIGN", true);
             if (strVAlign != null) {
                if (strVAlign.equals("TOP"))
                   redirectBox1.setRowVAlign(BoxTable.ALIGN_TOP);
                else if (strVAlign.equals("MIDDLE"))
                   redirectBox1.setRowVAlign(BoxTable.ALIGN_MIDDLE);
                else if (strVAlign.equals("BOTTOM"))
                   redirectBox1.setRowVAlign(BoxTable.ALIGN_BOTTOM);
             }
          }
          break;

      case IB_TR_E:
          // ending table row => not important to parser
          break;

      case IB_TD_S:
      case IB_TH_S:
          // new table cell
          if (doc.getRedirect() != null) {
             BoxTable redirectBox2 = doc.getRedirect();
             iWidth = 0;
             strWidth = tag.getStringParam("WIDTH");
             if (strWidth != null) {
                iWidth = tag.getIntParam("WIDTH");
                if (iWidth > 0) {
                   if (strWidth.indexOf("%") != -1)
                      iWidth = - iWidth;
                }
                else
                   iWidth = 0;
             }
             int iColSpan = tag.getIntParam("COLSPAN");
             int iRowSpan = tag.getIntParam("ROWSPAN");
             // A missing or invalid span counts as 1.
             if (iColSpan < 1)
                iColSpan = 1;
             if (iRowSpan < 1)
                iRowSpan = 1;
             redirectBox2.addTableCell(iColSpan, iRowSpan, iWidth);
             if (tag.isParam("NOWRAP"))
                redirectBox2.setCellNoWrap();
             Color colorBgCell = tag.getColorParam("BGCOLOR");
             if (colorBgCell != null)
                redirectBox2.setCellColor(colorBgCell);
             // A TH cell is centered first, and an ALIGN on it is applied afterwards and overrides
             // that.
             if (key.equals("TH"))
                redirectBox2.setCellAlign(BoxTable.ALIGN_CENTER);
             strAlign = tag.getStringParam("ALIGN", true);
             if (strAlign != null) {
                if (strAlign.equals("CENTER"))
                   redirectBox2.setCellAlign(BoxTable.ALIGN_CENTER);
                else if (strAlign.equals("RIGHT"))
                   redirectBox2.setCellAlign(BoxTable.ALIGN_RIGHT);
                else if (strAlign.equals("LEFT"))
                   redirectBox2.setCellAlign(BoxTable.ALIGN_LEFT);
             }
             String strVAlign = tag.getStringParam("VALIGN", true);
             if (strVAlign != null) {
                if (strVAlign.equals("TOP"))
                   redirectBox2.setCellVAlign(BoxTable.ALIGN_TOP);
                else if (strVAlign.equals("MIDDLE"))
                   redirectBox2.setCellVAlign(BoxTable.ALIGN_MIDDLE);
                else if (strVAlign.equals("BOTTOM"))
                   redirectBox2.setCellVAlign(BoxTable.ALIGN_BOTTOM);
             }
          }
          break;

      case IB_TD_E:
      case IB_TH_E:
          // ending table cell => not important to parser
          break;
      }
    } // if
  } // processTag


  /**
   * Chooses the block separator: a line break if the last box already is a paragraph or line
   * break, otherwise a new paragraph in the current font. This keeps block tags from stacking
   * space, so <p><p> yields one paragraph box and then a line break. The box is returned, not
   * added, so callers can set alignment first.
   */
  private Box newBoxParagraph() {
    Box bo;
    bo = doc.lastBox();
    Box bp;
    if (bo != null && (bo instanceof BoxParagraph || bo instanceof BoxLineBreak))
       bp = new BoxLineBreak(doc);
    else
       bp = new BoxParagraph(doc, tc.getFont());
    return bp;
  }

  // indentlevel is changed
  private void changeIndent(int oldVal, int newVal) {
    // Emits one line break per level of change, each marked to raise or lower the indent by one,
    // and a single plain line break when the level is unchanged. When lowering, the ListInfo of
    // each level left is reset: going from 3 to 1 resets levels 2 and 3 and adds two INDENT_DEC
    // breaks.
    int diff = newVal - oldVal;
    if (diff > 0) {
       do {
          diff--;
          Box newBox = new BoxLineBreak(doc);
          newBox.setAttrib(Box.ATTRIB_INDENT_INC);
          doc.addBox(newBox);
       } while (diff > 0);
    }
    else if (diff < 0) {
      do {
        diff++;
        list_info[oldVal + diff].init();
        Box newBox = new BoxLineBreak(doc);
        newBox.setAttrib(Box.ATTRIB_INDENT_DEC);
        doc.addBox(newBox);
      }
      while (diff < 0);
    }
    else {
      BoxLineBreak newBox = new BoxLineBreak(doc);
      doc.addBox(newBox);
    }
  }


  // add a word box to the document
  private void addWord(String word) {
    // Words are either collected into wordBuffer or turned into boxes; callers have already
    // dropped words inside frames, styles, scripts and applets.
    if (word == null)
      return;
    BoxWord newBoxWord;
    if (wordBuffer != null) {
      // When collecting form or title text, a space is inserted only if the buffer already holds
      // some text, so the first word of the buffer is never preceded by a space.
      if (wordBuffer.length() > 0 && lex.flagSpaceBefore) {
        wordBuffer = new StringBuffer(String.valueOf(wordBuffer)).append(" ").append(word).toString();
      }
      else {
        wordBuffer = new StringBuffer(String.valueOf(wordBuffer)).append(word).toString();
      }
    }
    else {
      Box newBox;
      // A "\n" token in preformatted mode becomes a line break; lastWordBox is cleared so a
      // following tag cannot attach a space to the previous line.
      if (lex.flagPreformatted && word.equals("\n")) {
        newBox = new BoxLineBreak(doc);
        lastWordBox = null;
      }
      else {

        // create new word box
        boolean flagSpaceBefore = !lex.flagPreformatted && lex.flagSpaceBefore;
        // Preformatted words are created without a leading-space flag; otherwise the flag comes
        // from the lexer, already reduced by parseNextToken when the space went to the previous
        // word.
        newBoxWord = new BoxWord(doc, tc.getFont(), word, flagSpaceBefore);
        newBoxWord.setVerticalPosition(textVerticalPosition);
        newBox = newBoxWord;

        // add flags and settings to the word
        if (tc.getUnderline())
          newBoxWord.setUnderline();
        if (tc.getStrikeout())
          newBoxWord.setStrikeout();
        // An open link overrides the text color with colorLink; otherwise the word takes the color
        // of the current text state.
        if (link != null) {
          newBoxWord.setLink(link, linkTargetFrame);
          newBoxWord.setColor(colorLink);
        }
        else
          newBoxWord.setColor(tc.getColor());
        if (target != null)
          newBoxWord.setTarget(target);
        if (lex.flagPreformatted)
          newBoxWord.setAttrib(Box.ATTRIB_PREFORMATTED);
        // Remembered so a following tag can give this word a trailing space.
        lastWordBox = newBoxWord;
      }
      doc.addBox(newBox);
    }
  }

  // split a list string at the separator and whitespace characters
  private String[] makeListArray(String inString, String seperator){
    // Every character of the separator, plus space, tab, newline and carriage return, acts as a
    // delimiter, and empty tokens are skipped: "a.jar, b.jar" gives {"a.jar", "b.jar"}.
    StringTokenizer tokeniser =
      new StringTokenizer(inString, new StringBuffer(String.valueOf(seperator)).append(" \t\n\r").toString());

    // The array is sized by countTokens before the loop fills it.
    String[] list  = new String[tokeniser.countTokens()];
    try{
      int i = 0;
      while(tokeniser.hasMoreElements()){
          System.out.println(list[i++] = tokeniser.nextToken());
      }
    }
    catch(NoSuchElementException e){}
    return list;
  }


  // push (save) the current text control in a special stack
  private void pushTC() {
    // Each call must be matched by one popTC from the corresponding end tag, or later end tags
    // restore the wrong state.
    tcStack.push(tc);
  }


  // pop (restore) the text control from the stack
  private void popTC() {
    // An empty stack leaves tc unchanged, so an end tag without a matching start, such as a stray
    // </b>, has no effect.
    if (!tcStack.empty())
      tc = (TextControl) tcStack.pop();
  }

}
