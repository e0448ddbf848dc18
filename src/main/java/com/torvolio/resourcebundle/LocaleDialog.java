package com.torvolio.resourcebundle;

import com.torvolio.diamonds.SuperGridLayout;
import com.torvolio.ewt.CentredDialog;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

/**
 * A dialog for choosing the language and country of a new locale.
 *
 */
class LocaleDialog extends CentredDialog implements ActionListener, ItemListener {
    Button ok;
    Button cancel;
    TextField languageText;
    TextField countryText;
    ArrowDropDown languageChoice;
    ArrowDropDown countryChoice;
    Locale newLocale;
    Locale inLocale;

    /**
     * A typical window closing listener that just closes the dialog.
     */
    static class WindowClosingListener extends WindowAdapter {
        private LocaleDialog dialog;
        WindowClosingListener(LocaleDialog dialog) {
            super();
            this.dialog = dialog;
        }
        public void windowClosing(WindowEvent event) {
            dialog.setVisible(false);
        }
    }

    /**
     * Constructor.
     *
     * @param parent The parent frame to which the dialog will be attached.
     * @param inLocale The initial input locale.
     */
    public LocaleDialog(Frame parent, Locale inLocale) {
        super(parent, true);

        this.setTitle(localise("localeTitle"));
        this.inLocale = inLocale;

        Panel grid = new Panel();
        // Each row holds a label, a text field and a drop-down that fills that field.
        SuperGridLayout layout = new SuperGridLayout(2,3);
        grid.setLayout(layout);
        layout.setColWeight(1,1);
        layout.setAlignment(3);
        layout.setFill(1);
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

        // Add a TextField for the language name.
        Label namelabel = new Label(localise("localeLanguage"));
        grid.add(namelabel);
        languageText = new TextField(10);
        grid.add(languageText);

        // The drop-downs only fill the text fields; the text fields are what the OK button reads.
        languageChoice = makeLanguageChoice();
        grid.add(languageChoice);
        languageChoice.addItemListener(this);

        // Add a TextField for the country name.
        Label packagelabel = new Label(localise("localeCountry"));
        grid.add(packagelabel);
        countryText = new TextField(10);
        grid.add(countryText);

        countryChoice = makeCountryChoice();
        grid.add(countryChoice);
        countryChoice.addItemListener(this);

        this.setModal(true);
    }

    /**
     * Get the new locale.
     *
     * @return The locale constructed from the language and country selections.
     */
    public Locale getNewLocale() {
        // Null if the dialog was cancelled or never confirmed with OK.
        return newLocale;
    }

    /**
     * Build the choice of languages.
     *
     * @return The choice of languages.
     */
    public ArrowDropDown makeLanguageChoice() {
        ArrowDropDown choice = new ArrowDropDown();
        Hashtable d = new Hashtable();
        Locale[] locales = NumberFormat.getAvailableLocales();
        for (int i = 0; i < locales.length; i++) {
            String name = locales[i].getDisplayLanguage();
            // Locales that share a display language are added only once; the first one found is
            // kept.
            if (d.get(name) == null) {
                choice.add(locales[i], name);
                d.put(name, name);
            }
        }
        return choice;
    }

    /**
     * Build the choice of countries.
     *
     * @return The choice of countries.
     */
    public ArrowDropDown makeCountryChoice() {
        ArrowDropDown choice = new ArrowDropDown();
        Hashtable d = new Hashtable();
        Locale[] locales = NumberFormat.getAvailableLocales();
        // Extra locales so these countries appear even when no number format locale names them.
        Locale[] others = { Locale.CANADA, Locale.CHINA, Locale.FRANCE,
                Locale.GERMANY, Locale.ITALY, Locale.JAPAN, Locale.KOREA,
                Locale.PRC, Locale.TAIWAN
                };
        for (int i = 0; i < locales.length; i++) {
            // Locales with no country are skipped so the list holds no blank entry.
            if (! locales[i].getCountry().equals("")) {
                String name = locales[i].getDisplayCountry();
                if (d.get(name) == null) {
                    choice.add(locales[i], name);
                    d.put(name, name);
                }
            }
        }
        for (int i = 0; i < others.length; i++) {
            if (! others[i].getCountry().equals("")) {
                String name = others[i].getDisplayCountry();
                if (d.get(name) == null) {
                    choice.add(others[i], name);
                    d.put(name, name);
                }
            }
        }
        return choice;
    }

    /**
     * Handle the two selections from the choices.
     */
    public void itemStateChanged(ItemEvent event) {
        Object obj = event.getSource();
        if (obj == languageChoice) {
            // The item is the Locale that was registered for the chosen menu entry.
            Locale newloc = (Locale) event.getItem();
            if (newloc != null) {
                // Only the language code is copied, e.g. "fr" for French, not the display name.
                languageText.setText(newloc.getLanguage());
            }
        } else if (obj == countryChoice) {
            Locale newloc = (Locale) event.getItem();
            if (newloc != null) {
                countryText.setText(newloc.getCountry());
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
            String language = languageText.getText();
            String country = countryText.getText();
            // Empty fields still build a Locale, with an empty language or country.
            newLocale = new Locale(language, country);
        } else if (obj == cancel) {
            newLocale = null;
            // If the 'Cancel' button is pressed, close the dialog.
            this.setVisible(false);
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
