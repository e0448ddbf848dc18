/*
 * Modal Swing dialog that shows a customizer, which must also be a Component, above a separator
 * and a single localized close button. Both the button and the window's close box dispose the
 * dialog, and show positions it before displaying.
 */
package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.torvolio.util.Repository;
import com.sun.java.swing.JButton;
import com.sun.java.swing.JDialog;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JSeparator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.Customizer;

/*
 * This is for display of the Swing-compatible customizers
 */

public class JCustomizerDialog extends JDialog
{

    static final long serialVersionUID = -291122108395633627L;

    public JCustomizerDialog(Frame f, Customizer customizer)
    {
        // The title is the customizer's class name; true makes the dialog modal.
        super(f, customizer.getClass().getName(), true);
        Container c = getContentPane();

        // center of dialog:
        c.add((Component)customizer, "Center");

        // button in dialog:
        JButton b   = new JButton(localise("customizerDialogClose"));
        JPanel  bp  = new JPanel();
        bp.add(b);

        JPanel  sbp = new JPanel();
        sbp.setLayout(new BorderLayout());
        sbp.add(new JSeparator(), "North");
        sbp.add(bp, "Center");

        // post button panel:
        c.add(sbp, "South");
        b.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ev)
                    {
                        dispose();
                    }
                }
        );
        // The default close action is switched off, so the windowClosing handler alone disposes
        // the window.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        e.getWindow().dispose();
                    }
                }
        );
        // Packing here gives show a real size to centre on.
        pack();
    }

    public void show()
    {
        // Centred horizontally and a third of the way down, never past the top-left corner: on a
        // 1024 by 768 screen, a 400 by 300 dialog goes to 312, 156.
        Dimension d = getSize();
        Dimension s = getToolkit().getScreenSize();
        setLocation(
            Math.max(0, (s.width - d.width) / 2),
            Math.max(0, (s.height - d.height) / 3)
        );
        super.show();
    }

    public String localise(String s)
    {
        return Repository.getLocalBundle().getString(s);
    }
}
