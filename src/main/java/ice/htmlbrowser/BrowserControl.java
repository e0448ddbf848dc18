/*
 * Builds the toolbar that sits above a Browser: back and forward arrow buttons and a Font toggle,
 * laid out left to right in a bold 14-point panel. Button presses arrive in actionPerformed, which
 * calls goBack, goForward or setProportionalFont on the Browser passed to the constructor. The
 * arrow images are loaded up front, either by blocking until they arrive or by handing them to a
 * WaitForImage observer.
 */
package ice.htmlbrowser;

import com.torvolio.diamonds.Direction;
import com.torvolio.diamonds.DrawnButton;
import com.torvolio.diamonds.FlexiButton;
import com.torvolio.ewt.JDImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class BrowserControl extends Panel implements ActionListener, TextListener
{
	private FlexiButton fontButton;
	private FlexiButton backButton;
	private FlexiButton forwardButton;

	private Browser b;

	/**
	* Create a new Browser Control with its buttons shown.
	*/
	BrowserControl(Browser b){
		this(b, true);
	}

	BrowserControl(Browser b, boolean head_on){
		this.b = b;
		// The panel takes on the requested visibility before the early return, so a control built
		// with head_on false stays hidden and never creates its buttons.
		setVisible(head_on);

		if (!head_on)
			return;

		Image images[] = new Image[2];
		// Only the exact string "true" turns on asynchronous loading; any other value, or no
		// property, makes the constructor block on the MediaTracker.
		boolean async_images = "true".equals(System.getProperty("vj.loadImagesAsynchronously"));
		images[0] = Toolkit.getDefaultToolkit().getImage(JDImages.getImageURL("PreviousArrow.gif"));
		images[1] = Toolkit.getDefaultToolkit().getImage(JDImages.getImageURL("NextArrow.gif"));

		if (!async_images){
			MediaTracker tracker = new MediaTracker(this);

			tracker.addImage(images[0], 1);
			tracker.addImage(images[1], 2);
			try{
				// An interrupt ends the wait early, and the buttons are then built with images
				// that may not have finished loading.
				tracker.waitForAll();
			}catch(InterruptedException e){
			}
		}else{
			images[0].getHeight(new WaitForImage(b));
			images[1].getHeight(new WaitForImage(b));
		}

		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		Panel p = new Panel();
		p.setLayout(new FlowLayout(FlowLayout.LEFT));
		p.setFont(new Font("SansSerif", Font.BOLD, 14));

		backButton = new FlexiButton(images[0]);
		backButton.setImagePosition(Direction.CENTER);
		backButton.addActionListener(this);
		p.add(backButton);
		forwardButton = new FlexiButton(images[1]);
		forwardButton.setImagePosition(Direction.CENTER);
		forwardButton.addActionListener(this);
		p.add(forwardButton);
		fontButton = new FlexiButton("Font");
		fontButton.setBehaviour(DrawnButton.TOGGLE);
		fontButton.addActionListener(this);
		p.add(fontButton);

		add("North", p);
	}

	public void actionPerformed(ActionEvent e)
	{
		// The cast holds because this listener is registered only on the three FlexiButtons below.
		FlexiButton item = (FlexiButton) e.getSource();

		if (item == fontButton){
			Font f;

			// font_toggle starts false, so the first press sets Serif 10, the second SansSerif 10,
			// and presses keep alternating after that.
			if (!font_toggle)
				f = new Font("Serif", Font.PLAIN, 10);
			else
				f = new Font("SansSerif", Font.PLAIN, 10);

			font_toggle = !font_toggle;

			b.setProportionalFont(f);
		}else if(item == backButton){
			b.goBack();
		}else if(item == forwardButton){
			b.goForward();
		}
	}

	public void textValueChanged(TextEvent e)
	{
	}

	private boolean font_toggle;
}
