// Replacement for the ksoap2 library (not served by any registry here): only the members the app calls.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault answered by the service; the message is its faultstring.
 */
public class SoapFault extends IOException {

	public SoapFault(String faultstring) {
		super(faultstring);
	}
}
