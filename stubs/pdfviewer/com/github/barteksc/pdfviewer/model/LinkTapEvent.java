// Stand-in for AndroidPdfViewer's LinkTapEvent: the link that was tapped.
package com.github.barteksc.pdfviewer.model;

public class LinkTapEvent {
    private final Link link;

    /**
     * Holds only the URI, without the library's tap coordinates.
     */
    public LinkTapEvent(String uri) {
        link = new Link(uri);
    }

    public Link getLink() {
        return link;
    }

    public static class Link {
        private final String uri;

        Link(String uri) {
            this.uri = uri;
        }

        public String getUri() {
            return uri;
        }
    }
}
