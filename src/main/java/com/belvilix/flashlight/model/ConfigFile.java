/*
 * Root object that Simple XML fills from the fetched configuration; each inline MessageConfig
 * element becomes one entry in the culture list.
 */
package com.belvilix.flashlight.model;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class ConfigFile {
	@ElementList(inline=true, name="MessageConfig")
	private ArrayList<CultureObj> cultureList;

	public ArrayList<CultureObj> getCultureList() {
		return cultureList;
	}

	public void setArrayListData(ArrayList<CultureObj> cultureList) {
		this.cultureList = cultureList;
	}

}
