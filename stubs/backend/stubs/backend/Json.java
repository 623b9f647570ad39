// Stand-in for the app's backend (test tree): the little JSON it reads and writes over HTTP.
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Parses JSON into Map / List / String / Double / Boolean / null, and writes flat objects. */
final class Json {
    private final String s;
    private int p;

    private Json(String s) {
        this.s = s;
    }

    static Object parse(String text) {
        Json j = new Json(text);
        Object v = j.value();
        j.ws();
        if (j.p != text.length()) throw j.error();
        return v;
    }

    private Object value() {
        ws();
        char c = s.charAt(p);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            p++;
            if (next('}')) return m;
            do {
                ws();
                String k = string();
                if (!next(':')) throw error();
                m.put(k, value());
            } while (next(','));
            if (!next('}')) throw error();
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            p++;
            if (next(']')) return l;
            do {
                l.add(value());
            } while (next(','));
            if (!next(']')) throw error();
            return l;
        }
        if (c == '"') return string();
        for (String w : new String[]{"true", "false", "null"}) {
            if (s.startsWith(w, p)) {
                p += w.length();
                return w.equals("null") ? null : Boolean.valueOf(w);
            }
        }
        int start = p;
        while (p < s.length() && "+-0123456789.eE".indexOf(s.charAt(p)) >= 0) p++;
        if (start == p) throw error();
        return Double.valueOf(s.substring(start, p));
    }

    private String string() {
        if (s.charAt(p++) != '"') throw error();
        StringBuilder b = new StringBuilder();
        for (char c; (c = s.charAt(p++)) != '"'; ) {
            if (c != '\\') {
                b.append(c);
                continue;
            }
            c = s.charAt(p++);
            switch (c) {
                case 'u': b.append((char) Integer.parseInt(s.substring(p, p += 4), 16)); break;
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    private boolean next(char c) {
        ws();
        if (p < s.length() && s.charAt(p) == c) {
            p++;
            return true;
        }
        return false;
    }

    private void ws() {
        while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++;
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("bad JSON at " + p);
    }

    /** Writes a map of strings, numbers, booleans and nested maps. */
    @SuppressWarnings("unchecked")
    static String write(Map<String, ?> m) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, ?> e : m.entrySet()) {
            if (b.length() > 1) b.append(',');
            b.append(quote(e.getKey())).append(':');
            Object v = e.getValue();
            if (v instanceof Map) b.append(write((Map<String, ?>) v));
            else if (v instanceof Number || v instanceof Boolean) b.append(v);
            else b.append(quote(String.valueOf(v)));
        }
        return b.append('}').toString();
    }

    private static String quote(String v) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : v.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
