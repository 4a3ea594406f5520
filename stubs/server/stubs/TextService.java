/*
 * Stand-in (stubs/) for the text (translation) service that Toukou calls at
 * https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?text=...&source=ja&target=<lang>.
 * It translates nothing: it answers the text that it is given, unchanged. StubServer hands it
 * every request whose Host is script.google.com.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class TextService {

    private TextService() {
    }

    /** Answers 200 with the text parameter as text/plain UTF-8. */
    static void handle(HttpExchange ex) throws IOException {
        StubServer.send(ex, "text/plain; charset=utf-8", text(ex.getRequestURI().getRawQuery()));
    }

    /**
     * The text runs from "text=" to the last "&source=". Percent escapes are decoded as UTF-8; a
     * '+' stays a '+'.
     */
    static String text(String rawQuery) throws UnsupportedEncodingException {
        if (rawQuery == null) {
            return "";
        }
        int start = rawQuery.startsWith("text=") ? 5 : rawQuery.indexOf("&text=") + 6;
        if (start < 5) {
            return "";
        }
        int end = rawQuery.lastIndexOf("&source=");
        String raw = end >= start ? rawQuery.substring(start, end) : rawQuery.substring(start);
        try {
            return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException e) {
            return raw;
        }
    }
}
