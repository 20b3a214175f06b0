// Replacement for the ksoap2 library (not served by any registry here): only the members the app calls.
package org.ksoap2;

/**
 * A SOAP envelope: what is sent (bodyOut) and what came back (bodyIn).
 */
public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyOut;
	public Object bodyIn;

	/** Only SOAP 1.1 (VER11) is written and read. */
	public SoapEnvelope(int version) {
	}
}
