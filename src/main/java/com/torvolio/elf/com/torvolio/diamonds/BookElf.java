/*
 * Lets a book container take part in translation. Each page added through addTRChild is preceded
 * by a FlexiButton child labelled with the page name. getTRChildren reverses this: it walks the
 * children in order, takes each button's label as the page name of the next translatable child,
 * and leaves the buttons out of what it returns.
 */
package com.torvolio.elf.com.torvolio.diamonds;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.java.lang.ElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableLabel;
import com.torvolio.translate.TranslatableOrComponent;
import com.torvolio.translate.TranslatableOrContainer;

import java.util.Enumeration;
import java.util.Vector;

public
class BookElf
	extends ContainerElf
	implements TranslatableOrContainer
{
	public void addTRChild(com.torvolio.translate.TranslatableComponent elf)
	{
		try {
			String pageText;
			// A child that is not a TranslatableOrComponent throws ClassCastException here, so no
			// button is made and only the child itself is added.
			pageText = ((TranslatableOrComponent) elf).getTRPageName();

			try {
				ObjectElf buttonElf =
					ObjectElf.newElf("com.torvolio.diamonds.FlexiButton",
						getElfContext());
				buttonElf.allocateVariableNames();
				// With a null page name, the button keeps its default label.
				if (pageText != null) {
					((TranslatableLabel) buttonElf).setTRLabelString(pageText);
				}
				// The button is added before its page, so getTRChildren finds the button directly
				// in front of it.
				super.addTRChild((TranslatableComponent) buttonElf);
			}
			catch (ElfException e) {
			}
			catch (Exception e) {
			}
		}
		catch (ClassCastException e) {
			// it's not, carry on
		}

		try {
			super.addTRChild(elf);
		}
		catch (Exception e) {
		}
	}

	public Enumeration getTRChildren()
	{
		Vector v = new Vector();
		ComponentInterface ci;

		Vector chs = getChildren();

		String currentPageName = null;
		int i;

		for (i = 0; i < chs.size(); i++) {
			ci = (ComponentInterface) chs.elementAt(i);
			if (ci instanceof FlexiButtonElf) {
				currentPageName = ((TranslatableLabel) ci).getTRLabelString();
			}
			else if (ci instanceof TranslatableOrComponent) {
				TranslatableOrComponent toc = (TranslatableOrComponent) ci;

				if (currentPageName != null) {
					toc.setTRPageName(currentPageName);
					// Cleared so that a label names only the next page; e.g. children button "A",
					// x, y give x the page name "A" and leave y's page name unchanged.
					currentPageName = null;
				}
				v.addElement(toc);
			}
		}

		return v.elements();
	}

	static final long serialVersionUID = 2495157476325766333L;
}
