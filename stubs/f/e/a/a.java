// Stands in for the HTML-to-PDF converter the shrunk build names f.e.a.a (not served): writes the text of an HTML
// document in lines on pages of the given media size as a PDF written by hand (not android.graphics.pdf.PdfDocument,
// which Robolectric leaves closed), into the given folder as "<file name, else title>.pdf", and calls back with the
// file's path or the failure.
package f.e.a;

import android.content.Context;
import android.print.PrintAttributes;
import android.text.Html;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a {
    private String title;
    private String fileName;
    private String folder;
    private String html;
    private boolean landscape;
    private PrintAttributes.MediaSize mediaSize;
    private a_2 callback;

    public a(Context context) {
    }

    public void o(String title) {
        this.title = title;
    }

    /** Pages across (true) or upright (false). */
    public void h(boolean landscape) {
        this.landscape = landscape;
    }

    /** The file's name without ".pdf"; null: the title. */
    public void l(String fileName) {
        this.fileName = fileName;
    }

    public void n(PrintAttributes.MediaSize mediaSize) {
        this.mediaSize = mediaSize;
    }

    public void k(String html) {
        this.html = html;
    }

    public void m(String folder) {
        this.folder = folder;
    }

    public void j(a_2 callback) {
        this.callback = callback;
    }

    /**
     * Writes the PDF now (version 1.4, by hand): sizes in points (1/72 inch), half-inch margins, 12 pt text in the
     * reader's own STSong-Light (not embedded; Latin half an em wide, the rest a whole em), one hex UTF-16 string per
     * line. Any failure goes to the callback.
     */
    public void g() {
        PrintAttributes.MediaSize size = landscape ? mediaSize.asLandscape() : mediaSize.asPortrait();
        int width = size.getWidthMils() * 72 / 1000, height = size.getHeightMils() * 72 / 1000, margin = 36, lineHeight = 16;
        File file = new File(folder, (fileName != null ? fileName : title) + ".pdf");
        List<String> objects = new ArrayList<>(Arrays.asList("<</Type/Catalog/Pages 2 0 R>>", null,
                "<</Type/Font/Subtype/Type0/BaseFont/STSong-Light/Encoding/UniGB-UCS2-H/DescendantFonts[4 0 R]>>",
                "<</Type/Font/Subtype/CIDFontType0/BaseFont/STSong-Light/CIDSystemInfo<</Registry(Adobe)/Ordering(GB1)/Supplement 2>>/FontDescriptor 5 0 R/W[1 95 500]>>",
                "<</Type/FontDescriptor/FontName/STSong-Light/Flags 6/FontBBox[-25 -254 1000 880]/ItalicAngle 0/Ascent 880/Descent -120/CapHeight 880/StemV 93>>"));
        List<StringBuilder> pages = new ArrayList<>();
        int left = 0;
        try {
            for (String line : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().split("\n", -1)) {
                do {
                    int n = 0;
                    for (int w = 0; n < line.length() && (w += line.charAt(n) < 128 ? 6 : 12) <= width - 2 * margin; n++) ;
                    if (left-- == 0) {
                        pages.add(new StringBuilder("BT/F1 12 Tf " + lineHeight + " TL " + margin + " " + (height - margin - lineHeight) + " Td"));
                        left = (height - 2 * margin) / lineHeight - 1;
                    }
                    StringBuilder page = pages.get(pages.size() - 1).append('<');
                    for (char c : line.substring(0, n).toCharArray()) page.append(String.format("%04X", (int) c));
                    page.append(">Tj T*");
                    line = line.substring(n);
                } while (!line.isEmpty());
            }
            StringBuilder kids = new StringBuilder(), out = new StringBuilder("%PDF-1.4\n");
            for (StringBuilder page : pages) {
                String content = page.append(" ET").toString();
                objects.add("<</Length " + content.length() + ">>stream\n" + content + "\nendstream");
                objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + width + " " + height + "]/Resources<</Font<</F1 3 0 R>>>>/Contents " + objects.size() + " 0 R>>");
                kids.append(objects.size()).append(" 0 R ");
            }
            objects.set(1, "<</Type/Pages/Kids[" + kids + "]/Count " + pages.size() + ">>");
            StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
            for (int i = 0; i < objects.size(); i++) {
                xref.append(String.format("%010d 00000 n \n", out.length()));
                out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
            }
            int start = out.length();
            out.append(xref).append("trailer\n<</Size ").append(objects.size() + 1).append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
            try (FileOutputStream o = new FileOutputStream(file)) {
                o.write(out.toString().getBytes("US-ASCII"));
            }
        } catch (Exception e) {
            callback.a(e.toString());
            return;
        }
        callback.onSuccess(file.getAbsolutePath());
    }

    public interface a_2 {
        void a(String failure);

        void onSuccess(String path);
    }
}
