/*
 * Mutable description of an HTTP request: a URI, two timeouts defaulting to 10000, and a header
 * list whose names match ignoring case.
 */
package app.archive;

import java.net.URI;

public final class HttpRequest {
    public URI mUri;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public HeaderList mHeaders = new HeaderList();

    public HttpRequest(String str) {
        // URI.create throws IllegalArgumentException when the string is not a valid URI.
        setUri(URI.create(str));
    }

    /**
     * Replaces the first header whose name matches ignoring case, keeping its position, or else
     * appends; e.g. setting "accept" after "Accept" leaves one header named "accept".
     */
    public void setHeader(String str, String str2) {
        FileUtils2.checkNotNull((Object) str, "Header name");
        HeaderList headerList = this.mHeaders;
        Header2 header2 = new Header2(str, str2);
        for (int i = 0; i < headerList.headers.size(); i++) {
            if (headerList.headers.get(i).getName().equalsIgnoreCase(header2.name)) {
                headerList.headers.set(i, header2);
                return;
            }
        }
        headerList.headers.add(header2);
    }

    /**
     * Unlike setHeader, this removes every matching header, not only the first.
     */
    public void removeHeader(String str) {
        HeaderList headerList = this.mHeaders;
        HeaderIterator headerIterator = new HeaderIterator(headerList.headers);
        while (headerIterator.hasNext()) {
            if (str.equalsIgnoreCase(headerIterator.nextHeader().getName())) {
                headerIterator.remove();
            }
        }
    }

    public void setUri(URI uri) {
        this.mUri = uri;
    }

    public boolean hasHeader(String str) {
        HeaderList headerList = this.mHeaders;
        boolean z = false;
        for (int i = 0; i < headerList.headers.size(); i++) {
            if (headerList.headers.get(i).getName().equalsIgnoreCase(str)) {
                z = true;
                break;
            }
        }
        return z;
    }
}
