/*
 * Holds a status, a message and a direct list of styles, each with a name and a sid.
 */
package com.priterel.music.model;

import java.util.ArrayList;

public class RecordNewStyleModel {
	public int status;
	public String msg;
	public ArrayList<NewStyle> data;
	
	public class NewStyle{
		public String name;
		public String sid;
	}
	
}
