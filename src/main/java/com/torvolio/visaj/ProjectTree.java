package com.torvolio.visaj;

import com.torvolio.diamonds.Tree;

/**
 * Tree showing a project's groups and files
 */
@SuppressWarnings("serial")
class ProjectTree extends Tree {

	public ProjectTree() {
		super();
	}
	
	/** Get the data to be drawn for the specified cell: the group name
	 *  for a GroupInfo, the file name for a FileInfo, otherwise the
	 *  model's own data.
	 */
	public Object getCellData(int row, int col) {
		// Group rows show the group name and file rows show only the file's last name component.
		Object info= model.getCellData(row,col);

		if (info instanceof GroupInfo) {
			GroupInfo group= (GroupInfo) info;
			return group.name;
		}
		else if (info instanceof FileInfo) {
			FileInfo file = (FileInfo) info;
			// Throws if the FileInfo has no file set.
			return file.getFile().getName();
		}
		else {
			return info;
		}
	}	
	
		
}
