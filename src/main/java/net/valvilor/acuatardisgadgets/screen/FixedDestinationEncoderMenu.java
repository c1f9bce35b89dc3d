package net.valvilor.acuatardisgadgets.screen;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.AcuaTARDISGadgets;
import net.valvilor.acuatardisgadgets.GadgetScreenHandlers;
import net.valvilor.acuatardisgadgets.block.entity.encoder.FixedDestinationEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.destination_encoder.SetWaypointName;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Encoder menu that adds an append/replace mode stored in a third data slot.
 */
public class FixedDestinationEncoderMenu
		extends DestinationEncoderMenu<FixedDestinationEncoderBlockEntity>{

	public static final String APPEND_TK = AcuaTARDISGadgets.getID("append").m_214296_("gui");
	public static final String REPLACE_TK = AcuaTARDISGadgets.getID("replace").m_214296_("gui");

	public static final int TOGGLE_ENCODE_MODE_BUTTON = 1;

	public static final int ENCODE_MODE_INDEX = 2;

	public FixedDestinationEncoderMenu(int containerID, Inventory playerInv){
		// Three data slots: encode time, max encode time and encode mode. The size must match the
		// server's data.
		this(GadgetScreenHandlers.FIXED_ENCODER_MENU.get(),
				containerID, playerInv, Optional.empty(), new SimpleContainerData(3));
	}

	public FixedDestinationEncoderMenu(int containerID, Inventory playerInv,
	                                   FixedDestinationEncoderBlockEntity encoder,
	                                   ContainerData data){
		this(GadgetScreenHandlers.FIXED_ENCODER_MENU.get(), containerID, playerInv,
				Optional.of(encoder), data);
	}

	protected FixedDestinationEncoderMenu(@Nullable MenuType<?> menuType, int containerID,
	                                      Inventory playerInv,
	                                      Optional<FixedDestinationEncoderBlockEntity> encoder,
	                                      ContainerData data){
		super(menuType, containerID, playerInv, encoder, data);
		// The parent only checks for two entries, so the mode index 2 needs this stricter size
		// check.
		m_38886_(data, 3);

		// Runs after the parent's message sync and also pushes the waypoint name to the client.
		if(encoder.isPresent() && playerInv.f_35978_ instanceof ServerPlayer p){
			p.m_20194_().execute(() -> AcuaGadgetsNetwork.sendToPlayer(p,
					new SetWaypointName(encoder.get().getWaypointName())));
		}
	}


	private void setEncodeMode(EncodeMode mode){
		// The mode is stored as its ordinal, so reordering the enum constants changes how existing
		// data values are read.
		data.m_8050_(ENCODE_MODE_INDEX, mode.ordinal());
	}

	@Override
	public boolean m_6366_(Player player, int id){
		return switch(id){
			case TOGGLE_ENCODE_MODE_BUTTON -> {
				// Cycles through the modes. With two modes, APPEND becomes REPLACE and REPLACE
				// becomes APPEND.
				setEncodeMode(getEncodeMode().next());
				yield true;
			}
			// Other ids, including the encode button, fall through to the parent handler.
			default -> super.m_6366_(player, id);
		};
	}

	public void setWaypointName(String name){
		// Does nothing on the client side, where there is no encoder.
		encoder.ifPresent(encoder -> encoder.setWaypointName(name));
	}

	public EncodeMode getEncodeMode(){
		// Throws if the synced value is outside the ordinal range. The default 0 maps to APPEND.
		return EncodeMode.values()[data.m_6413_(ENCODE_MODE_INDEX)];
	}

	public enum EncodeMode implements StringRepresentable{
		APPEND("append", Component.m_237115_(APPEND_TK).m_130940_(ChatFormatting.GREEN)),
		REPLACE("replace", Component.m_237115_(REPLACE_TK).m_130940_(ChatFormatting.RED));

		public static final Codec<EncodeMode> CODEC = StringRepresentable.m_216439_(EncodeMode::values);

		private final String name;
		private final Component message;

		EncodeMode(String name, Component message){
			this.name = name;
			this.message = message;
		}

		public Component message(){
			return message;
		}

		public EncodeMode next(){
			// Wraps around. For example, with 2 modes, ordinal 1 gives (1 + 1) % 2 = 0.
			return values()[(ordinal() + 1) % values().length];
		}

		@Override
		public @NotNull String m_7912_(){
			return name;
		}
	}
}
