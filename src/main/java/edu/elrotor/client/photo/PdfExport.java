package edu.elrotor.client.photo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.IntBinaryOperator;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import net.minecraft.class_1011;

/**
 * Writes a portfolio as a PDF. Photos are decoded and stored as deflated RGB
 * image objects.
 */
public final class PdfExport {
	private static final float PAGE_W = 792;
	private static final float PAGE_H = 612;
	/** Photos are upscaled by a whole factor until their longer side reaches at least this many pixels. */
	private static final int SHARP_SIZE = 1024;

	/** Writes two photos per landscape page, each with its number and caption below it. */
	public static Path export(PortfolioStore store, Path file) throws IOException {
		List<String> objects = new ArrayList<>();
		List<Integer> pages = new ArrayList<>();
		//1 catalogue, 2 page tree, 3 helvetica, then pages and their content.
		int next = 4;

		List<Object[]> slots = new ArrayList<>();
		List<PortfolioStore.Photo> photos = store.photos();
		int pageCount = Math.max(1, (photos.size() + 1) / 2);
		StringBuilder kids = new StringBuilder();

		for (int sheet = 0; sheet < pageCount; sheet++) {
			int page = next++;
			int content = next++;
			pages.add(page);
			kids.append(page).append(" 0 R ");

			StringBuilder ops = new StringBuilder();
			StringBuilder xobjects = new StringBuilder();
			for (int slot = 0; slot < 2; slot++) {
				int index = sheet * 2 + slot;
				if (index >= photos.size()) break;
				PortfolioStore.Photo photo = photos.get(index);
				int xref = next++;
				ImageData image = image(store, photo);
				float left = slot == 0 ? 36 : 414;
				float box = 342;
				float size = Math.min(box / image.w, 380f / image.h);
				float drawW = image.w * size;
				float drawH = image.h * size;
				float drawX = left + (box - drawW) / 2;
				float drawY = 522 - drawH;
				xobjects.append("/Im").append(xref).append(' ').append(xref).append(" 0 R ");
				ops.append("q ").append(fmt(drawW)).append(" 0 0 ").append(fmt(drawH)).append(' ')
						.append(fmt(drawX)).append(' ').append(fmt(drawY)).append(" cm /Im").append(xref).append(" Do Q\n");
				ops.append("BT /F1 12 Tf ").append(fmt(left)).append(' ').append(fmt(552)).append(" Td (")
						.append(escape("Page " + (index + 1))).append(") Tj ET\n");
				float y = drawY - 22;
				for (String line : wrap(photo.caption, 60)) {
					ops.append("BT /F1 10 Tf ").append(fmt(left)).append(' ').append(fmt(y)).append(" Td (")
							.append(escape(line)).append(") Tj ET\n");
					y -= 14;
				}
				slots.add(new Object[]{xref, image});
			}
			String pageObj = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + fmt(PAGE_W) + " " + fmt(PAGE_H)
					+ "] /Resources << /Font << /F1 3 0 R >> /XObject << " + xobjects + ">> >> /Contents " + content + " 0 R >>";
			objects.add(page + "\u0000" + pageObj);
			objects.add(content + "\u0000STREAM\u0000" + ops);
		}

		int total = next - 1;
		byte[][] bodies = new byte[total + 1][];
		bodies[1] = "<< /Type /Catalog /Pages 2 0 R >>".getBytes(StandardCharsets.ISO_8859_1);
		bodies[2] = ("<< /Type /Pages /Kids [" + kids + "] /Count " + pageCount + " >>").getBytes(StandardCharsets.ISO_8859_1);
		bodies[3] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"
				.getBytes(StandardCharsets.ISO_8859_1);
		for (String generated : objects) {
			String[] tag = generated.split("\u0000", 3);
			int number = Integer.parseInt(tag[0]);
			if (tag[1].equals("STREAM")) {
				byte[] data = tag[2].getBytes(StandardCharsets.ISO_8859_1);
				bodies[number] = stream("<< /Length " + data.length + " >>", data);
			} else bodies[number] = tag[1].getBytes(StandardCharsets.ISO_8859_1);
		}
		for (Object[] slot : slots) bodies[(Integer) slot[0]] = imageObject((ImageData) slot[1]);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
		long[] offsets = new long[total + 1];
		for (int number = 1; number <= total; number++) {
			offsets[number] = out.size();
			out.write((number + " 0 obj\n").getBytes(StandardCharsets.ISO_8859_1));
			out.write(bodies[number]);
			out.write("\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
		}
		long table = out.size();
		StringBuilder xref = new StringBuilder("xref\n0 " + (total + 1) + "\n0000000000 65535 f \n");
		for (int number = 1; number <= total; number++)
			xref.append(String.format("%010d 00000 n \n", offsets[number]));
		xref.append("trailer\n<< /Size ").append(total + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(table).append("\n%%EOF\n");
		out.write(xref.toString().getBytes(StandardCharsets.ISO_8859_1));

		Files.createDirectories(file.getParent());
		Files.write(file, out.toByteArray());
		return file;
	}

	/** RGB rows, each prefixed by its PNG filter type. */
	record ImageData(int w, int h, byte[] rows) {}

	/** Image XObject of the deflated rows, decoded with the PNG predictor. */
	static byte[] imageObject(ImageData image) throws IOException {
		byte[] data = deflate(image.rows);
		return stream("<< /Type /XObject /Subtype /Image /Width " + image.w + " /Height " + image.h
				+ " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Interpolate false /Filter /FlateDecode"
				+ " /DecodeParms << /Predictor 15 /Colors 3 /BitsPerComponent 8 /Columns " + image.w + " >>"
				+ " /Length " + data.length + " >>", data);
	}

	/** Decodes into memory only for the pixel sample, then closes it at once. */
	private static ImageData image(PortfolioStore store, PortfolioStore.Photo photo) throws IOException {
		try (class_1011 source = PhotoCodec.decode(store.bytes(photo))) {
			return pack(source.method_4307(), source.method_4323(), (px, py) -> PhotoCodec.argb(source, px, py));
		}
	}

	/**
	 * Packs the pixels to RGB rows, scaled up by a whole factor so the longer
	 * side reaches at least {@link #SHARP_SIZE}. Nearest-neighbour keeps hard edges.
	 */
	static ImageData pack(int width, int height, IntBinaryOperator argb) {
		int scale = Math.max(1, (SHARP_SIZE + Math.max(width, height) - 1) / Math.max(width, height));
		int outW = width * scale;
		int outH = height * scale;
		int stride = 1 + outW * 3;
		byte[] rows = new byte[stride * outH];
		byte[] current = new byte[outW * 3];
		byte[] previous = new byte[outW * 3];
		for (int y = 0; y < outH; y++) {
			int sourceY = y / scale;
			for (int x = 0; x < outW; x++) {
				int pixel = argb.applyAsInt(x / scale, sourceY);
				current[x * 3] = (byte) (pixel >> 16);
				current[x * 3 + 1] = (byte) (pixel >> 8);
				current[x * 3 + 2] = (byte) pixel;
			}
			//Pick the PNG filter whose bytes sum smallest.
			filterRow(current, y == 0 ? null : previous, rows, y * stride);
			byte[] swap = previous;
			previous = current;
			current = swap;
		}
		return new ImageData(outW, outH, rows);
	}

	private static void filterRow(byte[] row, byte[] above, byte[] out, int start) {
		int best = 0;
		long bestScore = Long.MAX_VALUE;
		for (int filter = 0; filter <= 4; filter++) {
			if (filter == 3) continue; //The Average filter is never tried
			long score = 0;
			for (int i = 0; i < row.length && score < bestScore; i++)
				score += Math.abs((byte) filtered(filter, row, above, i));
			if (score < bestScore) {
				bestScore = score;
				best = filter;
			}
		}
		out[start] = (byte) best;
		for (int i = 0; i < row.length; i++) out[start + 1 + i] = (byte) filtered(best, row, above, i);
	}

	private static int filtered(int filter, byte[] row, byte[] above, int i) {
		int raw = row[i] & 0xff;
		int left = i >= 3 ? row[i - 3] & 0xff : 0;
		int up = above != null ? above[i] & 0xff : 0;
		int upLeft = above != null && i >= 3 ? above[i - 3] & 0xff : 0;
		return switch (filter) {
			case 1 -> raw - left;
			case 2 -> raw - up;
			case 4 -> raw - paeth(left, up, upLeft);
			default -> raw;
		};
	}

	private static int paeth(int a, int b, int c) {
		int p = a + b - c;
		int pa = Math.abs(p - a);
		int pb = Math.abs(p - b);
		int pc = Math.abs(p - c);
		return pa <= pb && pa <= pc ? a : pb <= pc ? b : c;
	}

	private static byte[] stream(String dictionary, byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes((dictionary + "\nstream\n").getBytes(StandardCharsets.ISO_8859_1));
		out.writeBytes(data);
		out.writeBytes("\nendstream".getBytes(StandardCharsets.ISO_8859_1));
		return out.toByteArray();
	}

	private static byte[] deflate(byte[] source) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A Deflater handed to the stream isn't ended by its close, so it is ended here.
		Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
		try (OutputStream deflate = new DeflaterOutputStream(out, deflater)) {
			deflate.write(source);
		} finally {
			deflater.end();
		}
		return out.toByteArray();
	}

	private static String fmt(float value) {return String.format(Locale.ROOT, "%.2f", value);}

	/** PDF strings here are WinAnsi; anything beyond it becomes '?'. */
	private static String escape(String text) {
		StringBuilder out = new StringBuilder();
		for (char c : text.toCharArray()) {
			if (c == '(' || c == ')' || c == '\\') out.append('\\').append(c);
			else if (c >= 32 && c < 256) out.append(c);
			else out.append('?');
		}
		return out.toString();
	}

	private static List<String> wrap(String text, int width) {
		List<String> lines = new ArrayList<>();
		for (String paragraph : text.split("\n")) {
			StringBuilder line = new StringBuilder();
			for (String word : paragraph.split(" ")) {
				if (line.length() + word.length() + 1 > width && !line.isEmpty()) {
					lines.add(line.toString());
					line.setLength(0);
				}
				if (!line.isEmpty()) line.append(' ');
				line.append(word);
			}
			lines.add(line.toString());
		}
		return lines;
	}

	private PdfExport() {}
}
