/*
 * Stand-in for com.github.barteksc.pdfviewer.PDFView (android-pdf-viewer), a PDF renderer whose
 * served fork needs Android-only native libraries that a desktop JVM cannot load. It is a plain
 * view that renders nothing; it holds only the members that the app calls.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }
}
