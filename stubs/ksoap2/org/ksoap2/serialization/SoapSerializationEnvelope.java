/*
 * Stand-in for the ksoap2 SOAP client (see org.ksoap2.SoapEnvelope): the envelope with its
 * .NET flag, which puts the parameters in the method's namespace.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
