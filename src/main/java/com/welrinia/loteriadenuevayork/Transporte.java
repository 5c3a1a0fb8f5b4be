/*
 * Fetches a URL with one GET and returns the whole body as a string; any status other than 200, or
 * any exception, yields "".
 */
package com.welrinia.loteriadenuevayork;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain GET requests to the app's server. */
public class Transporte {
    /** The body of url's answer as text, or "" when the request fails. */
    public String enviar(String url) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("GET");
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Reads in 4096-byte chunks until read returns -1 at the end of the body.
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                // ISO-8859-1 maps each byte to exactly one char, so no byte sequence is rejected.
                return out.toString("ISO-8859-1");
            }
        } catch (Exception e) {
            return "";
        }
    }
}
