package edu.elrotor.client.photo;

import com.google.common.collect.MapMaker;

import edu.elrotor.EduRules;
import edu.elrotor.item.PhotoItem;
import edu.elrotor.photo.Photos;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/** Draws photo items in hand and in frames, caching each photo's texture. */
public final class PhotoRender {
	/** Map background drawn behind the picture. */
	private static final class_1921 PAPER = class_1921.method_23028(class_2960.method_60656("textures/map/map_background.png"));
	private static final float PAPER_BORDER = 7f / 142;

	/** A registered texture and its pixel size. */
	public record Picture(class_2960 texture, int width, int height) {}

	/** Loaded pictures per stack data; weak keys let entries go with their data. */
	private static final Map<class_9279, Optional<Picture>> CACHE = new MapMaker().weakKeys().makeMap();

	/** The picture on a photo stack, or null if there is none. */
	public static @Nullable Picture of(class_1799 stack) {
		if (!EduRules.clientEnabled || !(stack.method_7909() instanceof PhotoItem)) return null;
		class_9279 data = stack.method_57824(class_9334.field_49628);
		if (data == null) return null;
		Optional<Picture> cached = CACHE.get(data);
		if (cached == null) {
			cached = Optional.ofNullable(load(stack));
			CACHE.put(data, cached);
		}
		return cached.orElse(null);
	}

	/** Registers the stack's image as a texture. */
	private static @Nullable Picture load(class_1799 stack) {
		byte[] data = Photos.image(stack).orElse(null);
		if (data == null) return null;
		//Without an id, the texture is named after a hash of the image bytes.
		String id = Photos.id(stack);
		class_2960 texture = PortfolioStore.register("item/" + (id.isBlank() ? Integer.toHexString(Arrays.hashCode(data)) : id), data);
		if (texture == null) return null;
		int[] size = PortfolioStore.size(texture);
		return new Picture(texture, size[0], size[1]);
	}

	/** In a player's hand: the picture on a map-style sheet. */
	public static void inHand(class_4587 matrices, class_4597 buffers, int light, Picture picture) {
		matrices.method_34425(new Matrix4f().rotationY((float) Math.PI));
		matrices.method_34425(new Matrix4f().rotationZ((float) Math.PI));
		matrices.method_22905(0.38f, 0.38f, 0.38f);
		matrices.method_46416(-0.5f, -0.5f, 0);
		matrices.method_22905(1 / 128f, 1 / 128f, 1 / 128f);
		quad(matrices, buffers, PAPER, -7, -7, 142, 142, 0, 0, 1, 1, 0, light);
		picture(matrices, buffers, picture, -0.01f, light);
	}

	/** In a frame: the 0..128 square, turned by the frame's rotation. */
	public static void inFrame(class_4587 matrices, class_4597 buffers, int light, Picture picture, int rotation) {
		matrices.method_34425(new Matrix4f().rotationZ((float) Math.toRadians(rotation % 4 * 90)));
		matrices.method_34425(new Matrix4f().rotationZ((float) Math.PI));
		matrices.method_22905(1 / 128f, 1 / 128f, 1 / 128f);
		matrices.method_46416(-64, -64, 0);
		matrices.method_46416(0, 0, -1);
		quad(matrices, buffers, PAPER, 0, 0, 128, 128, PAPER_BORDER, PAPER_BORDER, 1 - PAPER_BORDER, 1 - PAPER_BORDER, -0.01f, light);
		picture(matrices, buffers, picture, -0.02f, light);
	}

	/** Aspect-fits the picture into the 128 square, centred: portraits and landscapes both survive. */
	private static void picture(class_4587 matrices, class_4597 buffers, Picture picture, float z, int light) {
		float fit = Math.min(128f / picture.width(), 128f / picture.height());
		float w = picture.width() * fit;
		float h = picture.height() * fit;
		quad(matrices, buffers, class_1921.method_23028(picture.texture()),
				(128 - w) / 2, (128 - h) / 2, w, h, 0, 0, 1, 1, z, light);
	}

	private static void quad(class_4587 matrices, class_4597 buffers, class_1921 render, float x, float y, float w, float h,
							  float u0, float v0, float u1, float v1, float z, int light) {
		class_4588 consumer = buffers.getBuffer(render);
		class_4587.class_4665 last = matrices.method_23760();
		consumer.method_56824(last, x, y + h, z).method_39415(-1).method_22913(u0, v1).method_60803(light);
		consumer.method_56824(last, x + w, y + h, z).method_39415(-1).method_22913(u1, v1).method_60803(light);
		consumer.method_56824(last, x + w, y, z).method_39415(-1).method_22913(u1, v0).method_60803(light);
		consumer.method_56824(last, x, y, z).method_39415(-1).method_22913(u0, v0).method_60803(light);
	}

	private PhotoRender() {}
}
