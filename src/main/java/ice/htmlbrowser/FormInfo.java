package ice.htmlbrowser;

import java.awt.CheckboxGroup;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds information on a form and processes returned form data.
 *
 */

class FormInfo {

  private Hashtable checkboxGroups = new Hashtable();
  private Vector formEntries = new Vector();

  private DocContainer doc;
  private String action;
  private String method;
  private String targetFrame;

  /**
   * Constructs the form information.
   *
   * @param action URL to access submitted form
   * @param method Submission method (either "get" or "post")
   * @param targetFrame Frame document resulting HTML will appear within
   */

  FormInfo(DocContainer doc, String action, String method,
           String targetFrame) {

    this.doc = doc;
    this.action = action;
    this.method = method;
    this.targetFrame = targetFrame;
  }

  /**
   * Adds a form entry to this form.
   * <p>
   * This is either [name, value] pair which is part of the
   * data to be submitted.
   *
   * @param entry FormEntry for this field.
   */

  void addFormEntry(FormEntry entry) {
    formEntries.addElement(entry);
  }

  /**
   * Performs a form submittal
   * <p>
   * Gathers the form data and accesses this data using the
   * url defined by "action" and using "method" to store the
   * form data.
   */

  void submit() {
    int num_elem = formEntries.size();
    System.out.println("<SUBMIT>");
    String query = "";

    // Method is compared ignoring case, and anything other than "post" (including null) submits as
    // a GET.
    boolean post = "POST".equalsIgnoreCase(method);
    for (int i=0; i<num_elem; i++) {

      FormEntry form_entry = (FormEntry)formEntries.elementAt(i);
      String name = form_entry.getName();
      String value = form_entry.getValue();

      // Entries reporting a null name or value add nothing to the query string.
      if (name != null && value != null) {

        // If not first entry, append & separator to query string.

        if (query.length() > 1) query = query + "&";

        // Encode name & value of this form entry and append to
        // the query string.

        query = query + URLEncoder.encode(name) + "=" + URLEncoder.encode(value);
      }
    }

    // POST sends the query as the body. GET appends it after '?' and sends an empty body, so
    // action "a.cgi" with field x=1 becomes "a.cgi?x=1".
    if (post)
      doc.gotoLocation(action, targetFrame, query);
    else
      doc.gotoLocation(action + "?" + query, targetFrame, "");
  }

  /**
   * Performs a form reset
   * <p>
   * Resets every entry of this form.
   */

  void reset() {
    int num_elem = formEntries.size();
    System.out.println("<RESET>");

    for (int i=0; i<num_elem; i++) {
      FormEntry form_entry = (FormEntry)formEntries.elementAt(i);
      form_entry.reset();
    }
  }

  /**
   * Gets a CheckboxGroup of this named type
   *
   * @return CheckboxGroup
   */

  CheckboxGroup getCheckboxGroup(String name) {
    // A group is created on first request and shared after that, so all checkboxes asking for the
    // same name join one mutually exclusive group.
    CheckboxGroup cbg = (CheckboxGroup)checkboxGroups.get(name);
    if (cbg == null) {
      cbg = new CheckboxGroup();
      checkboxGroups.put(name, cbg);
    }
    return cbg;
  }
}
