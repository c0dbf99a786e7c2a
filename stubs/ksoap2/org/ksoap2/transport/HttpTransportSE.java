/*
 * Stand-in for the ksoap2 SOAP client (see org.ksoap2.SoapEnvelope): writes the envelope as a
 * SOAP 1.1 request, POSTs it with its SOAPAction header and parses the answer's body into bodyIn.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
    private final String url;
    private final int timeout = 20000;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = writeRequest(envelope);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setFixedLengthStreamingMode(request.length);
        OutputStream os = connection.getOutputStream();
        os.write(request);
        os.close();
        int status = connection.getResponseCode();
        InputStream is = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (is == null)
            throw new IOException("HTTP request failed, HTTP status: " + status);
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = is.read(buf)) > 0; )
            answer.write(buf, 0, n);
        is.close();
        connection.disconnect();
        try {
            parseResponse(envelope, answer.toByteArray());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("HTTP status " + status + ": " + e.getMessage(), e);
        }
    }

    private byte[] writeRequest(SoapEnvelope envelope) throws IOException {
        SoapObject body = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(SoapEnvelope.ENV).append("\"><v:Header /><v:Body>");
        xml.append('<').append(body.name).append(" xmlns=\"").append(escape(body.namespace)).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            Object value = body.getProperty(i);
            // Parameters are written with no xsi:type attributes, whereas ksoap2 by default writes
            // one for each parameter.
            xml.append('<').append(name).append(dotNet ? "" : " xmlns=\"\"").append('>');
            xml.append(value == null ? "" : escape(value.toString()));
            xml.append("</").append(name).append('>');
        }
        xml.append("</").append(body.name).append("></v:Body></v:Envelope>");
        return xml.toString().getBytes("UTF-8");
    }

    private void parseResponse(SoapEnvelope envelope, byte[] answer) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer)).getDocumentElement();
        Element body = firstChild(root, "Body");
        Element result = body == null ? null : firstChild(body, null);
        if (result == null)
            throw new IOException("no SOAP body in the answer");
        // For a SOAP Fault, bodyIn gets only the faultstring text (or the whole Fault text),
        // whereas ksoap2 puts a SoapFault object there.
        if ("Fault".equals(result.getLocalName()) && SoapEnvelope.ENV.equals(result.getNamespaceURI())) {
            Element faultstring = firstChild(result, "faultstring");
            envelope.bodyIn = faultstring == null ? result.getTextContent() : faultstring.getTextContent();
            return;
        }
        // Each child element becomes a String property holding its full text, nested elements
        // flattened into it, whereas ksoap2 gives SoapPrimitive values and nested SoapObjects.
        SoapObject bodyIn = new SoapObject(result.getNamespaceURI(), result.getLocalName());
        for (Node n = result.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element)
                bodyIn.addProperty(n.getLocalName(), n.getTextContent());
        }
        envelope.bodyIn = bodyIn;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
