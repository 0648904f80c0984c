package edu.elrotor.client.photo;

import edu.elrotor.photo.Photos;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import net.minecraft.class_1011;

import org.lwjgl.system.MemoryUtil;

/**
 * Decodes stored pictures and re-encodes them as JPEG or PNG.
 *
 * JPEGs are read through ImageIO; anything else is read by
 * {@link class_1011} as PNG.
 */
public final class PhotoCodec {
	private PhotoCodec() {}

	/** Decodes a stored picture of either format. Caller closes the result. */
	public static class_1011 decode(byte[] data) throws IOException {
		if (!Photos.isJpeg(data)) {
			ByteBuffer buffer = MemoryUtil.memAlloc(data.length);
			try {
				buffer.put(data).rewind();
				return class_1011.method_4324(buffer);
			} finally {MemoryUtil.memFree(buffer);}
		}
		BufferedImage source;
		try {
			source = ImageIO.read(new ByteArrayInputStream(data));
		} catch (LinkageError headless) {
			throw new IOException("This Java can't read JPEG pictures", headless);
		}
		if (source == null) throw new IOException("Not a picture");
		int width = source.getWidth();
		int height = source.getHeight();
		class_1011 image = new class_1011(width, height, false);
		int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			source.getRGB(0, y, width, 1, row, 0, width);
			for (int x = 0; x < width; x++) image.method_4305(x, y, abgr(row[x] | 0xff000000));
		}
		return image;
	}

	/** JPEG of the image at the given quality, scaled down so its longer side is at most maxSide. */
	public static byte[] jpeg(class_1011 source, int maxSide, float quality) throws IOException {
		class_1011 scaled = scaled(source, maxSide);
		class_1011 from = scaled != null ? scaled : source;
		try {
			int width = from.method_4307();
			int height = from.method_4323();
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			int[] row = new int[width];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) row[x] = argb(from, x, y) & 0xffffff;
				image.setRGB(0, y, width, 1, row, 0, width);
			}
			Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
			if (!writers.hasNext()) throw new IOException("This Java can't write JPEG pictures");
			ImageWriter writer = writers.next();
			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(quality);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
				writer.setOutput(stream);
				writer.write(null, new IIOImage(image, null, null), param);
			} finally {writer.dispose();}
			return out.toByteArray();
		} catch (LinkageError headless) {
			throw new IOException("This Java can't write JPEG pictures", headless);
		} finally {
			if (scaled != null) scaled.close();
		}
	}

	/** PNG of the image, scaled down so its longer side is at most maxSide. */
	public static byte[] png(class_1011 source, int maxSide) throws IOException {
		class_1011 scaled = scaled(source, maxSide);
		class_1011 from = scaled != null ? scaled : source;
		Path temp = Files.createTempFile("edu_photo", ".png");
		try {
			from.method_4314(temp);
			return Files.readAllBytes(temp);
		} finally {
			Files.deleteIfExists(temp);
			if (scaled != null) scaled.close();
		}
	}

	/** Converts JPEG data to a full-size PNG; other data is returned as it is. */
	public static byte[] toPng(byte[] data) throws IOException {
		if (!Photos.isJpeg(data)) return data;
		try (class_1011 decoded = decode(data)) {return png(decoded, Integer.MAX_VALUE);}
	}

	/** The pixel as ARGB; {@link class_1011} stores ABGR underneath. */
	public static int argb(class_1011 image, int x, int y) {
		return abgr(image.method_4315(x, y));
	}

	/** Swaps red and blue between the ARGB ImageIO uses and the ABGR the native image uses. */
	static int abgr(int value) {
		return (value & 0xff00ff00) | ((value >> 16) & 0xff) | ((value & 0xff) << 16);
	}

	/** A copy whose longer side is maxSide, or null if the source already fits. Caller closes the copy. */
	private static class_1011 scaled(class_1011 source, int maxSide) {
		int largest = Math.max(source.method_4307(), source.method_4323());
		if (largest <= maxSide) return null;
		float factor = (float) maxSide / largest;
		class_1011 copy = new class_1011(Math.max(1, Math.round(source.method_4307() * factor)),
				Math.max(1, Math.round(source.method_4323() * factor)), false);
		source.method_4300(0, 0, source.method_4307(), source.method_4323(), copy);
		return copy;
	}
}
