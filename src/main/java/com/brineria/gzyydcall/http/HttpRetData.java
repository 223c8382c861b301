/*
 * Result holder: text and error message start empty, raw bytes start null.
 */
package com.brineria.gzyydcall.http;

public class HttpRetData {

	public String content = "";
	public String err_msg = "";
	public byte[] databuffer = null;
}
