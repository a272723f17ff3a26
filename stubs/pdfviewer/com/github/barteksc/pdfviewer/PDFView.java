// Stand-in for AndroidPdfViewer's PDFView (a native renderer): reads the PDF from the assets and hands
// a tap to the link handler with the first /URI (...) link written in the PDF. It draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern URI_LINK = Pattern.compile("/URI\\s*\\(([^)]*)\\)");

    private LinkHandler linkHandler;
    private String linkUri;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    @Override
    public boolean performClick() {
        // Any tap fires the link wherever it lands, whereas the library fires it only for a tap
        // inside the link's area.
        if (linkHandler != null && linkUri != null) {
            linkHandler.handleLinkEvent(new LinkTapEvent(linkUri));
        }
        return super.performClick();
    }

    public class Configurator {
        private final String assetName;
        private LinkHandler handler;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator linkHandler(LinkHandler handler) {
            this.handler = handler;
            return this;
        }

        public void load() {
            linkHandler = handler;
            linkUri = null;
            try (InputStream in = getContext().getAssets().open(assetName)) {
                Matcher matcher = URI_LINK.matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
                if (matcher.find()) {
                    linkUri = matcher.group(1);
                }
            } catch (IOException e) {
                Log.e("PDFView", "cannot load asset " + assetName + ": " + e.getMessage());
            }
        }
    }
}
