/*
 * Stores HTTP headers in a multimap keyed by lower-cased names, so lookups ignore case, while each
 * key's value list is tagged with the name as the caller spelled it. set and add lower-case the
 * key, store the value, then tag the list, and serialize writes every value under that tag as a
 * "Name: value" line. addLine parses raw header lines into the same store, and getFirst and remove
 * take entries out of it.
 */
package app.core;

import com.brarofen.net.Multimap;
import com.brarofen.net.TaggedList;

import java.util.List;

public class HttpHeaders {

    final Multimap map;

    public HttpHeaders() {
        map = new Multimap() {
            @Override
            protected List<String> newList() {
                // Every value list is a TaggedList, which the casts in set, add and serialize rely
                // on.
                return new TaggedList<String>();
            }
        };
    }

    public String getValue(String key) {
        key = key.toLowerCase();
        return map.getString(key);
    }

    public HttpHeaders set(String key, String value) {
        String lowerKey = key.toLowerCase();
        // The list is fetched again after storing so it can be tagged with the caller's original
        // spelling of the name.
        map.put(lowerKey, value);
        ((TaggedList<String>) map.get(lowerKey)).tagNull(key);
        return this;
    }

    public HttpHeaders add(String key, String value) {
        String lowerKey = key.toLowerCase();
        map.add(lowerKey, value);
        ((TaggedList<String>) map.get(lowerKey)).tagNull(key);
        return this;
    }

    public HttpHeaders addLine(String line) {
        if (line == null) {
            return this;
        }
        line = line.trim();
        // Splits only at the first colon, so "Host: a:8080" gives name "Host" and value "a:8080";
        // a line with no colon becomes a header with an empty value.
        String[] entry = line.split(":", 2);
        if (entry.length == 2) {
            add(entry[0].trim(), entry[1].trim());
        } else {
            add(entry[0].trim(), "");
        }
        return this;
    }

    public List<String> remove(String key) {
        key = key.toLowerCase();
        return (List<String>) map.remove(key);
    }

    // Removes the header and returns its first value, or null.
    public String getFirst(String key) {
        key = key.toLowerCase();
        List<String> values = remove(key);
        if (values == null || values.size() == 0) {
            return null;
        }
        return values.get(0);
    }

    public StringBuilder serialize() {
        StringBuilder sb = new StringBuilder(256);
        for (String key : map.keySet()) {
            TaggedList<String> values = (TaggedList<String>) map.get(key);
            for (String value : values) {
                // Each value gets its own line, so adding "Accept" twice produces two "Accept:"
                // lines.
                sb.append(values.tag()).append(": ").append(value).append("\r\n");
            }
        }
        // The blank line ends the header block.
        sb.append("\r\n");
        return sb;
    }

    @Override
    public String toString() {
        return serialize().toString();
    }

    public String serializeWithFirstLine(String firstLine) {
        StringBuilder header = serialize();
        // Prepends the request or status line, so the result is a complete message head.
        header.insert(0, firstLine + "\r\n");
        return header.toString();
    }
}
