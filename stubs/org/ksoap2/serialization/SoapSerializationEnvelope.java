// Replacement for the ksoap2 library (not served by any registry here): only the members the app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * An envelope whose body is a SoapObject. With dotNet set, the parameters are written in the
 * method's namespace, as .NET services expect.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * The first child of the response element, or null when it has none.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		SoapObject response = (SoapObject) bodyIn;
		return response.getPropertyCount() == 0 ? null : response.getProperty(0);
	}

	/**
	 * Writes the SOAP 1.1 envelope around bodyOut, each parameter a child element.
	 */
	public void write(XmlSerializer xml) throws IOException {
		SoapObject body = (SoapObject) bodyOut;
		String parameterNamespace = dotNet ? body.namespace : "";
		xml.setPrefix("v", ENV);
		xml.setPrefix("n0", body.namespace);
		xml.startTag(ENV, "Envelope").startTag(ENV, "Body").startTag(body.namespace, body.name);
		for (PropertyInfo parameter : body.properties) {
			xml.startTag(parameterNamespace, parameter.name);
			xml.text(String.valueOf(parameter.value));
			xml.endTag(parameterNamespace, parameter.name);
		}
		xml.endTag(body.namespace, body.name).endTag(ENV, "Body").endTag(ENV, "Envelope");
		xml.endDocument();
	}

	/**
	 * Reads an answer into bodyIn: the first element in the Body, or a SoapFault when that
	 * element is a Fault.
	 */
	public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
		while (xml.next() != XmlPullParser.START_TAG || !ENV.equals(xml.getNamespace())
				|| !"Body".equals(xml.getName())) {
			if (xml.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no SOAP Body");
			}
		}
		xml.nextTag();
		bodyIn = read(xml);
		if (ENV.equals(xml.getNamespace()) && "Fault".equals(xml.getName())) {
			String faultstring = null;
			for (PropertyInfo child : ((SoapObject) bodyIn).properties) {
				if ("faultstring".equals(child.name)) {
					faultstring = String.valueOf(child.value);
				}
			}
			bodyIn = new SoapFault(faultstring);
		}
	}

	/**
	 * Reads the element at the parser: its text when it holds text alone, else a SoapObject of
	 * its children.
	 */
	private static Object read(XmlPullParser xml) throws IOException, XmlPullParserException {
		SoapObject element = new SoapObject(xml.getNamespace(), xml.getName());
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = xml.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				PropertyInfo child = new PropertyInfo();
				child.setName(xml.getName());
				child.setValue(read(xml));
				element.addProperty(child);
			} else if (event == XmlPullParser.TEXT) {
				text.append(xml.getText());
			} else {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
		// A text-only leaf becomes a String here, where ksoap2 gives a SoapPrimitive whose
		// toString is that text.
		boolean textOnly = element.getPropertyCount() == 0 && text.toString().trim().length() > 0;
		return textOnly ? text.toString() : element;
	}
}
