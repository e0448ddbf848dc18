/*
 * Keeps a URL and an optional archive URL; loadURL reads the whole stream of the first into one
 * byte array.
 */
package ice.htmlbrowser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class BrowserURLLoader
{
	URL url;
	URL archiveURL;

	BrowserURLLoader(URL url)
	{
		this.url = url;
	}

	BrowserURLLoader(URL url, URL archiveURL)
	{
		this(url);
		this.archiveURL = archiveURL;
	}

	/**
	* will loop until all bytes have been read.
	*/
	public byte[] loadURL()throws IOException
	{
		byte output[] = null, temp[] = null;

		int len;

		try
		{
			InputStream istr = url.openStream();
			DataInputStream ds = new DataInputStream(istr);

			byte buffer[] = new byte[4096];

			int max = 0;

			for (;;)
			{
				int count = 0;
				// Zero-length reads are repeated, and -1 at end of stream ends the outer loop.
				do {
					len = ds.read(buffer);
				}while (len == 0);

				if (len <= 0)
					break;

				// Each chunk makes a new array: 4096 then 1000 bytes gives 5096.
				temp = output;
				output = new byte[max+len];
				for (int k = 0; k < max; k++)output[k] = temp[k];
				for (int k = 0; k < len; k++)output[k+max] = buffer[k];
				max += len;
			}

			ds.close();
		}catch(IOException e){
			// Any read error returns null, and so does an empty stream.
			output = null;
		}

		return output;
	}
}
