/*
 * Packs chalkboard text and a lock flag into a four-line list, and applies such a list back to a
 * board on the server. encode builds the list. handle recognises the list by the marker on its
 * first line, then checks world rules, reach and lock before writing the joined text with update.
 */
package edu.elrotor.block;

import edu.elrotor.EduRules;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ChalkboardEdit {
	public static final String MARKER = "edu:chalkboard:";
	public static final int CHUNK = 384;

	/**
	 * Splits text into at most three 384-character chunks after the marker line, so anything past
	 * 1152 characters is dropped. For example, 500 characters give chunks of 384 and 116 plus one
	 * empty line.
	 */
	public static String[] encode(String text, boolean locked) {
		var lines = new String[] { MARKER + (locked ? "1" : "0"), "", "", "" };
		for (int i = 0; i < 3; i++) {
			int start = i * CHUNK;
			if (start < text.length()) lines[i + 1] = text.substring(start, Math.min(text.length(), start + CHUNK));
		}
		return lines;
	}

	public static boolean handle(class_3222 player, class_2338 pos, List<String> lines) {
		// False lets the caller treat the lines as an ordinary edit; every later exit returns
		// true, so marked lines are consumed even when refused.
		if (lines.isEmpty() || !lines.get(0).startsWith(MARKER)) return false;
		ChalkboardBlockEntity board = ChalkboardBlock.entity(player.method_37908(), pos);
		if (board == null || !EduRules.enabled(player.method_37908())) return true;
		if (!player.method_56093(pos, 4.0D)) return true;
		boolean builder = ChalkboardBlock.isWorldBuilder(player);
		if (board.isLocked() && !builder) {
			player.method_7353(class_2561.method_43471("message.edu.chalkboard_locked").method_27692(class_124.field_1061), true);
			return true;
		}
		// Only world builders can change the lock via the marker's last character; others keep the
		// board's current lock.
		boolean locked = builder ? lines.get(0).endsWith("1") : board.isLocked();
		StringBuilder text = new StringBuilder();
		for (int i = 1; i < lines.size(); i++) text.append(lines.get(i));
		board.update(text.toString(), locked);
		return true;
	}

	private ChalkboardEdit() {
	}
}
