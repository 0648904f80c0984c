/*
 * One block class serves four chemistry stations, told apart by a Kind that picks both the menu
 * type and its translated title. The block keeps a horizontal facing, which is set at placement
 * and adjusted by rotation and mirroring. Using the block on the server opens the menu supplied by
 * method_17454, which binds that menu to this level and position.
 */
package edu.elrotor.block;

import edu.elrotor.menu.CompoundCreatorMenu;
import edu.elrotor.menu.ElementConstructorMenu;
import edu.elrotor.menu.LabTableMenu;
import edu.elrotor.menu.MaterialReducerMenu;
import edu.elrotor.registry.EduSounds;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_3419;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5250;
import net.minecraft.class_747;

public class ChemistryTableBlock extends class_2248 {
	public static final class_2754<class_2350> FACING = class_2741.field_12481;
	/**
	 * Fixed per registered block; it selects the menu and title in method_17454 and whether the
	 * opening sound plays.
	 */
	private final Kind kind;

	public ChemistryTableBlock(Kind kind, class_4970.class_2251 properties) {
		super(properties);
		this.kind = kind;
		method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
	}

	public Kind kind() {
		return kind;
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(FACING);
	}

	@Override
	public class_2680 method_9605(class_1750 context) {
		// Uses the opposite of the placer's horizontal facing so the front faces the player. For
		// example, a player looking north places a block facing south.
		return method_9564().method_11657(FACING, context.method_8042().method_10153());
	}

	@Override
	protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
		return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
	}

	@Override
	protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
		return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		// Only the server opens menus; the client returns the same result, so the hand swing still
		// shows there.
		if (!level.method_8608()) {
			player.method_17355(state.method_26196(level, pos));
			if (kind == Kind.ELEMENT_CONSTRUCTOR) {
				// A null player sends the sound to everyone nearby, including the user, at a quiet
				// volume of 0.25 and a raised pitch of 1.4.
				level.method_8396(null, pos, EduSounds.ELEMENT_CONSTRUCTOR_OPEN, class_3419.field_15245, 0.25F, 1.4F);
			}
		}
		return class_1269.field_5812;
	}

	@Override
	protected class_3908 method_17454(class_2680 state, class_1937 level, class_2338 pos) {
		// The access object carries level and position so each menu can tie itself to this block.
		class_3914 access = class_3914.method_17392(level, pos);
		class_5250 title = class_2561.method_43471(kind.title);
		// The switch expression has no default, so adding a Kind constant fails to compile until a
		// case for it is added here.
		return switch (kind) {
			case ELEMENT_CONSTRUCTOR -> new class_747((id, inventory, player) -> new ElementConstructorMenu(id, inventory, access), title);
			case COMPOUND_CREATOR -> new class_747((id, inventory, player) -> new CompoundCreatorMenu(id, inventory, access), title);
			case LAB_TABLE -> new class_747((id, inventory, player) -> new LabTableMenu(id, inventory, access), title);
			case MATERIAL_REDUCER -> new class_747((id, inventory, player) -> new MaterialReducerMenu(id, inventory, access), title);
		};
	}

	public enum Kind {
		ELEMENT_CONSTRUCTOR("container.edu.element_constructor"),
		COMPOUND_CREATOR("container.edu.compound_creator"),
		LAB_TABLE("container.edu.lab_table"),
		MATERIAL_REDUCER("container.edu.material_reducer");

		/**
		 * Translation key turned into the menu title.
		 */
		final String title;

		Kind(String title) {
			this.title = title;
		}
	}
}
