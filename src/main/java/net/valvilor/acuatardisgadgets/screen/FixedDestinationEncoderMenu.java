/*
 * Extends the encoder menu for the fixed-destination encoder by adding a third data int at
 * ENCODE_MODE_INDEX, which holds an EncodeMode ordinal. Button TOGGLE_ENCODE_MODE_BUTTON cycles
 * that mode, and every other button id falls through to the superclass. When an encoder is present
 * and the player is a class_3222, the constructor also sends the encoder's waypoint name after the
 * superclass has queued its display message. EncodeMode pairs each constant with a serialized name
 * and a coloured translatable message built from APPEND_TK or REPLACE_TK.
 */
package net.valvilor.acuatardisgadgets.screen;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.GadgetScreenHandlers;
import net.valvilor.acuatardisgadgets.block.entity.encoder.FixedDestinationEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.destination_encoder.SetWaypointName;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3542;
import net.minecraft.class_1661;
import net.minecraft.class_1657;
import net.minecraft.class_3913;
import net.minecraft.class_3917;
import net.minecraft.class_3919;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FixedDestinationEncoderMenu
		extends DestinationEncoderMenu<FixedDestinationEncoderBlockEntity>{

	/**
	 * These keys feed the EncodeMode messages below.
	 */
	public static final String APPEND_TK = AcuaTARDISGadgets.getID("append").method_42093("gui");
	public static final String REPLACE_TK = AcuaTARDISGadgets.getID("replace").method_42093("gui");

	public static final int TOGGLE_ENCODE_MODE_BUTTON = 1;

	/**
	 * Comes after indices 0 and 1, which the superclass reads as encode time and maximum encode
	 * time.
	 */
	public static final int ENCODE_MODE_INDEX = 2;

	public FixedDestinationEncoderMenu(int containerID, class_1661 playerInv){
		// Three ints, so the holder also covers ENCODE_MODE_INDEX.
		this(GadgetScreenHandlers.FIXED_ENCODER_MENU.get(),
				containerID, playerInv, Optional.empty(), new class_3919(3));
	}

	public FixedDestinationEncoderMenu(int containerID, class_1661 playerInv,
	                                   FixedDestinationEncoderBlockEntity encoder,
	                                   class_3913 data){
		this(GadgetScreenHandlers.FIXED_ENCODER_MENU.get(), containerID, playerInv,
				Optional.of(encoder), data);
	}

	protected FixedDestinationEncoderMenu(@Nullable class_3917<?> menuType, int containerID,
	                                      class_1661 playerInv,
	                                      Optional<FixedDestinationEncoderBlockEntity> encoder,
	                                      class_3913 data){
		super(menuType, containerID, playerInv, encoder, data);
		// The superclass already made the same call with 2. This one requires the third int that
		// ENCODE_MODE_INDEX uses.
		method_17361(data, 3);

		if(encoder.isPresent() && playerInv.field_7546 instanceof class_3222 p){
			p.method_5682().execute(() -> AcuaGadgetsNetwork.sendToPlayer(p,
					new SetWaypointName(encoder.get().getWaypointName())));
		}
	}


	/**
	 * Stores the ordinal. getEncodeMode indexes values() with it, so the stored int must be 0 or
	 * 1, and reordering the constants changes what stored values mean.
	 */
	private void setEncodeMode(EncodeMode mode){
		data.method_17391(ENCODE_MODE_INDEX, mode.ordinal());
	}

	/**
	 * The toggle works even without an encoder, because it only rewrites the data holder. Ids
	 * other than 1, including ENCODE_BUTTON, reach the superclass.
	 */
	@Override
	public boolean method_7604(class_1657 player, int id){
		return switch(id){
			case TOGGLE_ENCODE_MODE_BUTTON -> {
				setEncodeMode(getEncodeMode().next());
				yield true;
			}
			default -> super.method_7604(player, id);
		};
	}

	/**
	 * Does nothing when the menu has no encoder.
	 */
	public void setWaypointName(String name){
		encoder.ifPresent(encoder -> encoder.setWaypointName(name));
	}

	public EncodeMode getEncodeMode(){
		return EncodeMode.values()[data.method_17390(ENCODE_MODE_INDEX)];
	}

	public enum EncodeMode implements class_3542{
		/**
		 * The two modes use different formatting colours, so the message shows which mode is
		 * active.
		 */
		APPEND("append", class_2561.method_43471(APPEND_TK).method_27692(class_124.field_1060)),
		REPLACE("replace", class_2561.method_43471(REPLACE_TK).method_27692(class_124.field_1061));

		public static final Codec<EncodeMode> CODEC = class_3542.method_28140(EncodeMode::values);

		private final String name;
		private final class_2561 message;

		EncodeMode(String name, class_2561 message){
			this.name = name;
			this.message = message;
		}

		public class_2561 message(){
			return message;
		}

		/**
		 * Wraps around: APPEND (0) gives ordinal 1, REPLACE, and REPLACE gives (1+1)%2 = 0,
		 * APPEND.
		 */
		public EncodeMode next(){
			return values()[(ordinal() + 1) % values().length];
		}

		@Override
		public @NotNull String method_15434(){
			return name;
		}
	}
}
