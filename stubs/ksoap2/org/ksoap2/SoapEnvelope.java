/*
 * Stand-in for the ksoap2 SOAP client, which no registry here serves: only the members the app
 * calls. It writes a real SOAP 1.1 request and HttpTransportSE posts it and parses the answer.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** the outgoing body object (a SoapObject) */
    public Object bodyOut;
    /** the parsed answer: a SoapObject, or the fault text for a SOAP Fault */
    public Object bodyIn;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
