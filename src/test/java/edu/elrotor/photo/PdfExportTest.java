/*
 * Exports the portfolio to a PDF, once through the screen's button and once directly, and reads
 * the file as text to check its structure. wellFormed checks the header, a trailer whose startxref
 * offset lands on the xref table, and one 20-byte xref entry per object that points at that
 * object's "N 0 obj" line. The button test also checks the page count, the escaped captions and
 * the image names.
 */
package edu.elrotor.photo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.elrotor.client.photo.PdfExport;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Export writes the portfolio as a PDF whose xref table and trailer point at its objects. */
class PdfExportTest extends PhotoGameTest {

    /** Checks header, xref offsets and trailer; returns the file as text. */
    private static String wellFormed(Path file) throws IOException {
        // ISO-8859-1 turns each byte into one char, so string offsets equal the byte offsets that
        // xref stores.
        String pdf = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4\n"));
        // The $ requires the trailer to end the file.
        Matcher tail = Pattern.compile("trailer\n<< /Size (\\d+) /Root 1 0 R >>\nstartxref\n(\\d+)\n%%EOF\n$").matcher(pdf);
        assertTrue(tail.find(), "trailer");
        int size = Integer.parseInt(tail.group(1));
        int table = Integer.parseInt(tail.group(2));
        assertTrue(pdf.startsWith("xref\n0 " + size + "\n0000000000 65535 f \n", table), "startxref points at the table");
        // Skips three lines from the table: "xref", "0 N" and the free entry, leaving entry at
        // object 1's record.
        int entry = pdf.indexOf('\n', pdf.indexOf('\n', pdf.indexOf('\n', table) + 1) + 1) + 1;
        for (int number = 1; number < size; number++, entry += 20) {
            // Each record is a 10-digit offset, a space and "00000 n \n", 20 bytes in all, so
            // object 2's record starts 20 bytes after object 1's.
            assertTrue(pdf.startsWith("00000 n \n", entry + 11), "entry " + number);
            // The record's first ten characters are parsed as an offset, which must point at that
            // object's header.
            assertTrue(pdf.startsWith(number + " 0 obj\n", Integer.parseInt(pdf.substring(entry, entry + 10))), "object " + number);
        }
        return pdf;
    }

    @Test
    void exportButtonWritesThePhotosAndCaptions() throws IOException {
        // Three pictures, then the portfolio is opened and the first photo gets a caption with
        // parentheses.
        run(RULE_ON, "give edu:camera", "use", "use", "use", "give edu:portfolio", "select 2", "use",
                "click Caption", "type A (first) look");
        // Next Page reaches the spread with the third photo, which gets its own caption.
        List<String> chat = run("click Next Page", "click Caption", "type The third", "click Export");
        List<Path> files;
        // PhotoGameTest empties screenshots before each test, so the export must be its only file.
        try (Stream<Path> list = Files.list(game.client.field_1697.toPath().resolve("screenshots"))) {
            files = list.toList();
        }
        assertEquals(1, files.size());
        String name = files.get(0).getFileName().toString();
        assertTrue(name.matches("portfolio-.*\\.pdf"), name);
        assertEquals(List.of("[chat] Portfolio exported to " + name), chat);
        String pdf = wellFormed(files.get(0));
        assertTrue(pdf.contains("/Count 2"));
        // Parentheses inside PDF string literals come out escaped with backslashes.
        for (String text : List.of("(Page 1) Tj", "(Page 3) Tj", "(A \\(first\\) look) Tj", "(The third) Tj")) {
            assertTrue(pdf.contains(text), text);
        }
        assertTrue(pdf.contains("/Im6 Do") && pdf.contains("/Im7 Do") && pdf.contains("/Im10 Do"));
    }

    @Test
    void emptyPortfolioGivesOneBlankPage() throws IOException {
        String pdf = wellFormed(PdfExport.export(store(), game.client.field_1697.toPath().resolve("screenshots/empty.pdf")));
        // With no photos, the page tree has a single kid, object 4, and no image object is
        // written.
        assertTrue(pdf.contains("/Kids [4 0 R ] /Count 1"));
        assertFalse(pdf.contains("/Image"));
    }
}
