/*
 * Configures a ZoneData for the svisaj archive: the constructor sets its icon, archive path and a
 * MyKeyFile key, plus feature and version values taken from Setup.
 */
package com.torvolio.visaj;

import com.torvolio.jd.Setup;
import com.torvolio.njo.zone.ZoneData;
import com.torvolio.njo.zone.data.MyKeyFile;
import com.torvolio.util.VisajProperties;

public class VisajZoneData extends ZoneData
//Zone data for the Visaj archive (svisaj).
{
	static final String ARNAME = "svisaj";
	static final String ICONNAME = "JAVADESIGNER.GIF";
	
	String getArchivePath() {
		// Uses the platform separator, so the path is the Visaj root directory followed by lib and
		// svisaj.
		String fs = System.getProperty("file.separator");
		return VisajProperties.getVisajRootDir()+fs+"lib"+fs+"svisaj";
	}

	public VisajZoneData() {
		setIcon(ICONNAME);
		setArchive(getArchivePath());
		setKey(new MyKeyFile());
		setFeature(Setup.getClassHierarchy());
		setVersion(Setup.getAWTPaletteConfig());
	}
}
