/*
 * Splits a trimmed server reply on "|" into fields, each trimmed again, with RESP first; a field
 * past the end reads as "". getRespComp returns the raw text after the first bar, and getSmsResp
 * reads the app name through the context.
 */
package com.welrinia.loteriadenuevayork;

import android.content.Context;

/**
 * An answer of the app's server, "RESP|P1|P2|P3": RESP is OK or ER, the P fields depend on the
 * request.
 */
public class ServerResponses {
    private final String[] fields;
    private final String text;
    private final Context context;

    public ServerResponses(String text, Context context) {
        this.text = text.trim();
        this.fields = this.text.split("\\|");
        this.context = context;
    }

    private String field(int i) {
        // Example: "OK|12| 34 " gives P1 "12", P2 "34" and P3 "". split also drops trailing empty
        // fields, so "OK||" holds only RESP.
        return i < fields.length ? fields[i].trim() : "";
    }

    public String getResp() { return field(0); }

    /** Everything after RESP, e.g. "P1|P2|P3". */
    public String getRespComp() {
        int bar = text.indexOf('|');
        return bar < 0 ? "" : text.substring(bar + 1);
    }

    public String getP1() { return field(1); }

    public String getP2() { return field(2); }

    public String getP3() { return field(3); }

    /** Title of the dialog that shows the server's message. */
    public String getSmsResp() {
        return context.getString(R.string.app_name);
    }
}
