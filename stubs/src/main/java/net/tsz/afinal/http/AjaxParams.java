// Replacement for afinal's AjaxParams: the files that FinalHttp.post sends as multipart/form-data
// file parts.
package net.tsz.afinal.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	private final Map<String, File> files = new LinkedHashMap<String, File>();

	/**
	 * Files only here. afinal's AjaxParams also takes text fields.
	 */
	public void put(String key, File file) {
		files.put(key, file);
	}

	/** The files in the order they were put, by part name. */
	public Map<String, File> getFiles() {
		return files;
	}
}
