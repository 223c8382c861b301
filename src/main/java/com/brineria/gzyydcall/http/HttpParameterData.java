/*
 * Holds one HTTP request parameter string plus optional file-upload details; the one-argument
 * constructor sets every file field to an empty string, never null.
 */
package com.brineria.gzyydcall.http;

public class HttpParameterData {
	public String parameterString;
	public String typeofFile;
	public String filename;
	public String filetext;
	public String fullname;
	
	public HttpParameterData(String parameterString) {
		this(parameterString, "", "", "", "");
	}
	
	public HttpParameterData(String parameterString, String typeoffile, String filename, String filetext, String fullname) {
		this.parameterString = parameterString;
		this.typeofFile = typeoffile;
		this.filename = filename;
		this.filetext = filetext;
		this.fullname = fullname;
	}
	
}
