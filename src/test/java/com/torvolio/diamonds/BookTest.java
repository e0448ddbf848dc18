package com.torvolio.diamonds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.Panel;

import org.junit.Test;

/**
 * The palette's Book: a tab that is hidden stays hidden when the book is laid out.
 */
public class BookTest {

	@Test(timeout = 60000)
	public void aHiddenTabStaysHiddenAndHandsOverTheCurrentPage() {
		Book book = new Book();
		Panel page1 = new Panel(), page2 = new Panel();
		FlexiButton tab1 = new FlexiButton("One"), tab2 = new FlexiButton("Two");
		book.add(page1);
		book.add(tab1);
		book.add(page2);
		book.add(tab2);
		book.setSize(200, 100);
		// Making tab2 current before hiding it is what makes the layout hand the current page over
		// to another tab.
		book.setCurrentTab(tab2);
		tab2.setVisible(false);
		book.doLayout();
		assertFalse(tab2.isVisible());
		// the hidden current tab hands over to the first tab on its side
		assertSame(tab1, book.getCurrentTab());
		// The page of the hidden tab is hidden along with it.
		assertFalse(page2.isVisible());
	}
}
