package com.torvolio.resourcebundle;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A dialog for specifying an encoding for a locale or merging a file.
 *
 */
class ExportDialog extends CentredDialog implements ActionListener, ItemListener {
    Button ok;
    Button cancel;
    TextField text;
    List items;
    /**
     * Set to the field text on OK and to null on Cancel; it keeps its old value when the window is
     * closed.
     */
    public String encoding;
    RBEditorWindow parent;
    boolean importing;
    boolean merge;

    /**
     * A typical window closing listener that just closes the dialog.
     */
    static class WindowClosingListener extends WindowAdapter {
        private ExportDialog dialog;
        WindowClosingListener(ExportDialog dialog) {
            super();
            this.dialog = dialog;
        }
        public void windowClosing(WindowEvent event) {
            dialog.setVisible(false);
        }
    }

    /**
     * Pairs of entries: an even index holds the encoding name and the next index holds its
     * description. The array length must stay even.
     */
    String[] encodings = {
"8859_1", "ISO 8859-1 (Latin-1)",
"8859_2", "ISO 8859-2 (Latin Extended-A)",
"8859_3", "ISO 8859-3 (Latin Extended-B)",
"8859_4", "ISO 8859-4 (Latin Extended-C)",
"8859_5", "ISO 8859-5 Latin/Cyrillic",
"8859_6", "ISO 8859-6 Latin/Arabic",
"8859_7", "ISO 8859-7 Latin/Greek",
"8859_8", "ISO 8859-8 Latin/Hebrew",
"8859_9", "ISO 8859-9 Latin/Turkish",
"Big5", "Big 5 encoding for Chinese",
"CNS11643", "Chinese CNS11643",
"Cp874", "Windows Thai",
"Cp1250", "Windows Eastern Europe",
"Cp1251", "Windows Cyrillic",
"Cp1252", "Windows Western Europe",
"Cp1253", "Windows Greek",
"Cp1254", "Windows Turkish",
"Cp1255", "Windows Hebrew",
"Cp1256", "Windows Arabic",
"Cp1257", "Windows Baltic",
"Cp1258", "Windows Vietnamese",
"EUCJIS", "Japanese EUC",
"GB2312", "Chinese",
"JIS", "Japanese Hiragana",
"JIS0208", "Japanese",
"KSC5601", "Korean",
"MacArabic", "Macintosh Arabic character set",
"MacCentralEurope", "Macintosh Central European character set",
"MacCroatian", "Macintosh Croatian character set",
"MacCyrillic", "Macintosh Cyrillic character set",
"MacGreek", "Macintosh modern Greek ",
"MacHebrew", "Macintosh Hebrew character set",
"MacIceland", "Macintosh Icelandic character set",
"MacRoman", "Macintosh Roman character set",
"MacThai", "Macintosh Thai character set",
"MacTurkish", "Macintosh Turkish character set",
"MacUkraine", "Macintosh Ukrainian character set",
"SJIS", "Windows Japanese",
"Unicode", "Normal Unicode",
"UnicodeBig", "Unicode with big-endian byte order",
"UnicodeBigUnmarked", "Unicode without starting FEFF",
"UnicodeLittle", "Unicde with little-endian byte order",
"UnicodeLittleUnmarked", "Unicode without starting FFFE",
};

    /**
     * Constructor.
     *
     * @param parent The parent window to which this dialog is attached.
     * @param importing Boolean flag to signify import.
     * @param merge Boolean flag to signify merge.
     */
    public ExportDialog(RBEditorWindow parent, boolean importing, boolean merge) {
        // The dialog is modal; on OK it calls back into the parent window to do the export.
        super(parent, true);
        this.setTitle(localise("exportTitle"));
        this.parent = parent;
        this.importing = importing;
        this.merge = merge;

        Panel grid = new Panel();
        BorderLayout layout = new BorderLayout(0,4);
        grid.setLayout(layout);
        this.add(grid);

        // Add the usual WindowListener.
        this.addWindowListener(new WindowClosingListener(this));

        // Set the layout manager for the dialog.
        this.setLayout(new DlogTemplateLayout());

        // Create a button marked 'OK' and add it.
        // Add this object as a listener for all button presses.
        ok = new Button(this.localise("ok"));
        this.add(ok);
        ok.addActionListener(this);

        // Create a button marked 'Cancel' and add it.
        // Add this object as a listener for all button presses.
        cancel = new Button(this.localise("cancel"));
        this.add(cancel);
        cancel.addActionListener(this);

        // Add a TextField for the encoding name.
        Panel top = new Panel();
        Label namelabel = new Label(localise("exportLabel"));
        top.add(namelabel);
        text = new TextField(10);
        top.add(text);
        grid.add(top, BorderLayout.NORTH);

        // Add a list of all the supported encodings.
        items = buildList();
        grid.add(items, BorderLayout.CENTER);
        items.addItemListener(this);
        // Selecting row 0 in code fires no item event, so its encoding is put in the field here.
        items.select(0);
        text.setText(encodings[0]);
    }

    /**
     * An AWT List is initialised from the encodings arrays.
     *
     * @return A List component.
     */
    public List buildList() {
        List list = new List(10);
        int s = encodings.length;
        // Steps by 2 so row i of the list comes from the pair at index 2i, e.g. row 1 comes from
        // indices 2 and 3.
        for (int i = 0; i < s; i+=2) {
            list.addItem(encodings[i] + " (" + encodings[i+1] + ")");
        }
        return list;
    }

    /**
     * Handle List selections.
     */
    public void itemStateChanged(ItemEvent event) {
        Object obj = event.getSource();
        if (obj == items) {
            if (event.getStateChange() == ItemEvent.SELECTED) {
                int sel = items.getSelectedIndex();
                if (sel > -1) {
                    // Row sel maps back to the encoding name at index sel*2 of the pairs.
                    text.setText(encodings[sel*2]);
                }
            }
        }
    }

    /**
     * Handle button presses.
     */
    public void actionPerformed(ActionEvent event) {
        Object obj = event.getSource();
        if (obj == ok) {
            // If the 'OK' button is pressed, close the dialog and
            // set the output variable.
            this.setVisible(false);
            // Whatever is in the text field is used, so the user can type an encoding that is not
            // in the list.
            encoding = text.getText();

            // Export the file.
            parent.exportFile(encoding, importing, merge);

        } else if (obj == cancel) {
            // If the 'Cancel' button is pressed, close the dialog.
            this.setVisible(false);
            encoding = null;
        } else if (obj == items) {
            int sel = items.getSelectedIndex();
            if (sel > -1) {
                text.setText(encodings[sel*2]);
            }
        }
    }

    /**
     * Return a localised string.
     *
     * @param s The name of the string to localise.
     *
     * @return The localised version of s.
     */
    public String localise(String s) {
        return Repository.getLocalBundle().getString(s);
    }
}
