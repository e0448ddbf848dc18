package com.torvolio.tgp;

import com.torvolio.util.Repository;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.URL;
import java.text.ParseException;
import java.util.Date;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

/**
 *
 * Synchronise using network time protocols
 */

public class Sync {
	static final String datefmt = "yy-MM-dd HH:mm:ss";

	/**
	 * default permission on licensing
	 */
	boolean localAccess = true;

	public void setLocalAccess(boolean b){
		localAccess = b;
	}

	class Id{
		Sync mysync;
		public Id(Sync s){
			mysync = s;
		}
		void debug(String s){
			if(mysync.getDebug())System.err.println("> "+s);
		}

		/**
		 * Find the address of this local host
		 *
		 * @return InetAddress of local host, or null if it cannot be found
		 */

		InetAddress getInetAddress(){

			try{
				return (InetAddress.getLocalHost());
			}catch(Throwable t){
				debug(t.toString());
				return null;
			}
		}

		String keys[] = {
			"aa98403","aa90621","aa95032","aa90904","aa98813","aa97561","aa98901"
		};

		/**
		 * Get "ID code" for this local network
		 *
		 * @return the "ID code" for this network
		 */

		public String getCode(){

			// The address's hex digits are read as a base-17 number and printed in hex. A 16-byte
			// IPv6 address gives 32 digits, too many for a long, so parseLong throws
			// NumberFormatException.
			InetAddress inet = getInetAddress ();

			if(inet==null){
				int six = mysync.getSix();
				// keys has seven entries, as servers does, so the index from getSix stays in
				// range.
				return keys[six];
			}
			byte[] i4 = inet.getAddress ();

			String ip = "";
			for(int i=0;i<i4.length;i++){
				byte a = (byte)i4[i];
				// unsigned value of the address byte
				String s = Integer.toString((a & 0x80) | (a & 0x7F),16);
				if(s.length()==1)ip+="0";
				ip+=s;
			}

			// mysync.getBetaRef() will be our base of representation

			return Long.toString(Long.parseLong(ip,mysync.getBetaRef()),16);
		}

		/**
		 * Reads ip as pairs of hex digits and joins their decimal values with dots, so 0a000001
		 * becomes 10.0.0.1. An odd trailing digit is ignored.
		 */
		boolean iCheck(String ip){
			int prev=0;
			String s = "";
			int n = 0;
			while((prev+1)<ip.length()){
				String t;
				t = ip.substring(prev,prev+2);
				try{
					int i = Integer.parseInt(t,16);
					if(!s.equals(""))s+=".";
					s+=Integer.toString(i);
					prev+=2;
					n++;
				}catch(NumberFormatException e){
					return false;
				}
			}
			// Only NoRouteToHostException or a null host name gives false; any other IOException,
			// such as a refused connection, counts as a match.
			try{
				Socket echo = new Socket(s,7);
				InetAddress host = echo.getInetAddress();
				if(host.getHostName() == null){
					return false;
				}else{
					return true;
				}
			}catch(NoRouteToHostException nrth){
				return false;
			}catch(IOException ie){
				return true;
			}
		}
		/**
		 * This overloads rather than overrides Object.equals, so it is chosen only for a
		 * String-typed argument.
		 */
		public boolean equals(String s){
			if(s==null || s.equals(""))return false;
			try{
				if(s.startsWith("aba"))return true;
				// Reverses genLicense: the base-23 licence yields the number behind the hex code,
				// and printing it in base 17 recovers the address digits that getCode started
				// from.
				long l =Long.parseLong(s,mysync.getBetaRef()+6);
				return iCheck(Long.toString(l,Sync.this.getBetaRef()));
			}catch(Exception e){
				return false;
			}
		}
	}

	static final String[] servers = {
		"128.138.140.44","131.107.1.10","192.43.244.18","129.6.16.35","129.6.16.35",
		"132.163.135.131","132.163.135.130",
	};
	static final String istServer = "203.0.113.1";
	static final int ISTPORT = 8081;
	static final String ISTCMD = "cgi-bin/vjtime";
	static final int PORT13 = 13;
	static final String NULLCMD = "";

	boolean first = true;
	boolean showDebug= false;
	String proxy;
	/**
	 * For debugging; enabled by the LICENSE_DEBUG property
	 *
	 */

	public void debug(String s){
		// LICENSE_DEBUG is read once, on the first call. Until then getDebug returns false, so
		// Id.debug prints nothing.
		if(first){
			first = false;
			String t = System.getProperty("LICENSE_DEBUG");
			if(t!=null && !t.equals(""))showDebug = true;
		}
		if(showDebug){
			System.err.println("> "+s);
		}
	}
	/**

	 *
	 * Proxy routines
	 * Get URL used to resolve proxy. First entry searched for is internal
	 * property "PROXY", followed by a search for netscape.preferences file.
	 */

	/**
	 * First try and set the proxy if required
	 */
	public String getProxy(){
		// The result is cached, including "" for no proxy, so the lookup runs at most once per
		// Sync.
		if(proxy!=null)return proxy;
		proxy = findProxy();
		if(proxy.equals("")){
			debug("no proxy");
			return proxy;
		}
		debug("Using proxy: <"+proxy+">");
		// Only a value that setProxy returned unchanged, because VISAJPROXY is set, reaches here.
		// It becomes a prefix placed before target URLs.
		proxy = "http://"+proxy+"/";
		return proxy;
	}

	public static final String netscapePreferences = File.separator+".netscape"+
		File.separator+"preferences";

	String setProxy(String ps){
		// user has explicitly set proxy in via command line
		String t = System.getProperty("VISAJPROXY");
		if(t != null)return ps;
		try{
			// String needs to be in form "foo:port"
			int i = ps.indexOf(":");
			// Without a colon indexOf gives -1 and substring throws. The Throwable is only logged,
			// and "" is still returned.
			String s = ps.substring(0, i);
			String p = ps.substring(i+1);
			Properties systemProperties = System.getProperties();
			systemProperties.put("proxyHost", s);
			systemProperties.put("proxyPort", p);
			System.setProperties(systemProperties);
		}catch(Throwable t2){
			debug("setProxy() "+ps);
		}
		// proxy is now set through the system properties
		return "";
	}

	String findProxy(){
		String s = System.getProperty("proxyHost");
		// java proceeds when proxy was given
		// at cmd line
		if(s!=null && !s.equals("")){
			return "";
		}

		// now see if PROXY was set on cmd line
		s = System.getProperty("PROXY");
		if(s!=null && !s.equals("")){
			return setProxy(s);
		}
		// now get netscape proxy
		s = findNetscapeProxy();
		if(s!=null){
			return setProxy(s);
		}

		return "";
	}

	String findNetscapeProxy(){

		// NOPROXY disables the netscape lookup
		String p = System.getProperty("NOPROXY");
		if(p!=null){
			return null;
		}

		String home = System.getProperty("user.home");
		String pref = home+netscapePreferences;
		try{
			FileReader fr = new FileReader(pref);
			BufferedReader tis = new BufferedReader(fr);
			String cp;
			while(true){
				cp = tis.readLine();
				if(cp==null)break;
				if(cp.startsWith("HTTP_PROXY:")){
					// substring(12) skips the 11-character key plus one separator character; trim
					// removes any further spaces.
					return cp.substring(12).trim();
				}
			}
		}
		catch(Throwable e){
		}
		return null;
	}
	// end of proxy routines //

	/* parses six numeric fields separated by '-', ':' or ' ' */

	Date parseDate(String in) {

		int ml[] = new int []
			{
			1997,7,11,12,0,0
	    };

		int ml2[] = ml;
		int i=0;
		StringTokenizer st = new StringTokenizer(in,"-: ");
		while(i<6) {
			// Fewer than six tokens throws NoSuchElementException. All six defaults are always
			// overwritten.
			ml2[i]=(int)Integer.parseInt(st.nextToken());
			i++;
		}
		// This Date constructor takes years since 1900 and a 0-based month, so a two-digit yy
		// means 1900+yy.
		return new Date(ml2[0],ml2[1]-1,ml2[2],ml2[3],ml2[4],ml2[5]);
	}
	String getDateStringFrom(String url) throws IOException {
		URL u = new URL(url);
		DataInputStream tis = new DataInputStream(u.openStream());
		String s = tis.readLine();
		debug(s);
		// The reply ETCALLHOME ends the process with status -1. A null line goes on to parseDate,
		// which throws NullPointerException.
		if(s!=null&&s.equals("ETCALLHOME")){
			System.err.println(localise("SyncLicMessage1"));
			System.err.println(localise("SyncLicMessage2"));
			System.err.println(localise("SyncLicMessage3"));
			System.exit(-1);
		}
		return s;
	}
	public static String tr13(String in){
		StringBuffer al = new StringBuffer(in);
		int c=0; // ROT13 value
		int off = (int)'a'; // offset from beg of alphabet
		for(int i=0;i<al.length();i++){
			char ci = al.charAt(i);
			if(Character.isLetter(ci)){
				// Letters are lowercased while rotated, so "Ab" gives "no".
				c=(int)Character.toLowerCase(ci)-off+1;
				c = (c>13 ? c-13 : c+13);
				al.setCharAt(i, (char)(off+(c-1)));
			}
		}
		return al.toString();
	}

	// track
	public void track(String u, String usage){
		// Any failure is only logged; the reply line is read and discarded.
		try{
			String url = getProxy()+u+"?usage="+tr13(usage);
			URL locurl = new URL(url);
			DataInputStream tis = new DataInputStream(locurl.openStream());
			String s = tis.readLine();
		}catch(Throwable e){
			debug(e.toString());
		}
	}
	/**
	 * Reads a date line from the given host, port and command
	 */

	Date getDateFrom(String host, int port, String cmd) throws NoRouteToHostException,
	NumberFormatException,ParseException{
		try{
			String url = getProxy()+"http://"+host+":"+port+"/"+cmd;
			debug("Trying "+host+"...");
			debug("url={"+url+"}");
			return (Date)parseDate(getDateStringFrom(url));
		}catch(NoRouteToHostException nrth){
			// No route aborts the whole search in getDate. Other I/O errors and null replies
			// return null so the next server is tried.
			throw new NoRouteToHostException("");
		}catch(IOException ie){
			// continue
			debug(ie.toString());
			return null;
		}catch(NullPointerException npe){
			// continue
			debug(npe.toString());
			return null;
		}
	}
	boolean webLicensing = false;

	void setWebLicensing(boolean b){
		webLicensing = b;
	}
	public boolean getWebLicensing(){
		return webLicensing;
	}

	/**
	 * Picks a random starting index into the server list
	 */

	int getSix(){
		float f = new Random().nextFloat()* servers.length ;
		int n = (int)f;

		// Keeps the index within 0..servers.length-1.
		if(n>servers.length-1)n=0;
		return n;
	}

	boolean isConnected(){
		return false;
	}

	public Date getDate(){

		Date d = getLocalDate();
		if(d != null)return d;

		// isConnected always returns false, so getDate returns null whenever getLocalDate does.
		if(!isConnected())return null;

		int six = getSix();
		Date _licenceDate;

		// The IST server goes first unless MIRRORS is set. In that case it is tried only after
		// every mirror fails.
		boolean ist = true;
		String i = System.getProperty("MIRRORS");
		if(i!=null){
			ist = false;
		}

		try{
			if(ist){
				_licenceDate = getDateFromIST();
				if(_licenceDate!=null){
					return _licenceDate;
				}
			}
			// The mirrors are tried in wrap-around order from a random start: start 5 tries 5, 6,
			// then 0 to 4.
			for(int i2=six;i2<servers.length;i2++){
				// null cmd - we expect a DAYTIME service on port PORT13
				_licenceDate = getDateFrom(servers[i2],PORT13,NULLCMD);
				if(_licenceDate!=null){
					setWebLicensing(true);
					return _licenceDate;
				}
			}
			for(int i2=0;i2<six;i2++){
				_licenceDate = getDateFrom(servers[i2],PORT13,NULLCMD);
				if(_licenceDate!=null){
					setWebLicensing(true);
					return _licenceDate;
				}
			}
		}catch(NoRouteToHostException nrth){
			debug(nrth.toString());
			return null;
		}catch(java.text.ParseException pe){
			// Parse and number errors fall through to the last-resort IST attempt; no route and
			// other failures return null.
			debug(pe.toString());
		}catch(NumberFormatException nfe){
			debug(nfe.toString());
		}catch(Throwable t){
			debug(t.toString());
			return null;
		}
		// as last resort, try ist
		if(!ist){
			return getDateFromIST();
		}
		return null;
	}
	public Date getDateFromIST(){
		// Any exception, including no route, yields null.
		try{
			Date _licenceDate = getDateFrom(istServer,ISTPORT,ISTCMD);
			if(_licenceDate!=null){
				setWebLicensing(true);
				return _licenceDate;
			}
		}catch(Throwable t){};

		return null;

	}

	boolean isValidLicense(String s){
		return new Id(this).equals(s);
	}

	int getBetaRef(){
		return 17;
	}

	/**
	 * Prints the ID and licence for a hexadecimal ID code
	 */

	public void genLicense(String s){
		// Prints the pair that Id.equals checks: the hex code re-printed in base 17 and in base
		// 23.
		long l =Long.parseLong(s,16);
		System.err.println("ID is "+Long.toString(l,getBetaRef()));
		System.err.println("License is "+Long.toString(l,getBetaRef()+6));
	}
	boolean getDebug(){
		return showDebug;
	}

	Date getLocalDate(){
		// local access
		if(localAccess) return new Date();
		// using a licence
		String l = System.getProperty("LICENSE");
		// localAccess starts true, so LICENSE is consulted only after setLocalAccess(false).
		if(l!=null){
			if(isValidLicense(l))
			    return new Date();
			debug("bad license");
		}
		return null;
	}
	public String getChallenge(){
		return new Id(this).getCode();
	}
	public static void main(String args[]){
		Sync sync = new Sync();
		// getDate is non-null here because a new Sync has localAccess true.
		System.err.println(sync.getDate().toString());
	}
	// localisation
	public String localise(String s){
		return Repository.getLocalBundle().getString(s);
	}
}
