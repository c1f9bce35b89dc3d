package net.valvilor.acuatardisgadgets.screen;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.GadgetScreenHandlers;
import net.valvilor.acuatardisgadgets.block.entity.encoder.DestinationEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.destination_encoder.SetEncoderMessageS2C;
import net.valvilor.acuatardisgadgets.util.InventoryHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Menu for a destination encoder with one encodable-item slot above the 36 player inventory slots.
 * The encoder is empty on the client side and holds the block entity on the server.
 */
public class DestinationEncoderMenu <T extends DestinationEncoderBlockEntity>
extends AbstractContainerMenu{

	protected final Inventory playerInventory;

	protected final Optional<T> encoder;

	protected final Slot encoderSlot;

	protected final ContainerData data;

	public static final int ENCODE_BUTTON = 0;

	public DestinationEncoderMenu(int containerID,
	                              Inventory playerInv){
		// Client-side constructor. Two data slots hold the encode time and the max encode time, so
		// this size must match the server's data.
		this(GadgetScreenHandlers.ENCODER_MENU.get(),
				containerID, playerInv, Optional.empty(),
				new SimpleContainerData(2));
	}


	public DestinationEncoderMenu(int containerID,
	                              Inventory playerInv,
	                              T encoder,
	                              ContainerData data){
		this(GadgetScreenHandlers.ENCODER_MENU.get(),
				containerID, playerInv, Optional.of(encoder), data);
	}

	private Container container(){
		return encoder.map(e -> (Container) e)
				.orElse(new SimpleContainer(1){
			@Override
			public int m_6893_(){
				return 1;
			}
		});
	}

	protected DestinationEncoderMenu(@Nullable MenuType<?> menuType, int containerID,
	                                 Inventory playerInv, Optional<T> encoder,
	                                 ContainerData data){
		super(menuType, containerID);
		this.data = data;

		// Requires the encoder container to have at least one slot, and the data to have at least
		// two entries, before the slots are added.
		encoder.ifPresent(e -> m_38869_(e, 1));
		m_38886_(data, 2);
		this.playerInventory = playerInv;
		this.encoder = encoder;

		// The encoder slot is added first, so it is menu slot 0 and the player inventory starts at
		// index 1, which quick-move relies on.
		encoderSlot = m_38897_(new Slot(container(),
				0, 26, 22){
			@Override
			public boolean m_5857_(ItemStack stack){
				return DestinationEncoderMenu.this.isEncodableItem(stack);
			}
		});

		// Main inventory rows use inventory indices 9 to 35, laid out 18 pixels apart starting at
		// y 84.
		for(int i = 0; i < 3; ++i){
			for(int j = 0; j < 9; ++j){
				this.m_38897_(new Slot(playerInv, j + i * 9 + 9, 8 + j * 18,
						84 + i * 18));
			}
		}
		// Hotbar indices 0 to 8 sit on their own row at y 142.
		for(int i = 0; i < 9; ++i){
			m_38897_(new Slot(playerInv, i, 8 + i * 18, 142));
		}

		m_38884_(data);

		// Only on the server is the current display message pushed to the client. It is deferred
		// to the server executor so it is sent after the menu-open packet.
		if(encoder.isPresent() && playerInv.f_35978_ instanceof ServerPlayer p){
			p.m_20194_().execute(() -> AcuaGadgetsNetwork.sendToPlayer(p,
					new SetEncoderMessageS2C(encoder.get().getDisplayMessage())));
		}
	}

	public boolean isThisOne(DestinationEncoderBlockEntity encoder){
		// Compares by identity, so only the exact block entity instance counts as this menu's
		// encoder.
		return this.encoder.filter(destinationEncoderBlockEntity -> destinationEncoderBlockEntity == encoder).isPresent();
	}

	@Override
	public boolean m_6366_(Player player, int id){
		return switch(id){
			case ENCODE_BUTTON -> {
				// Refuses to restart while encoding is already running, and is a no-op on the
				// client, where the encoder is empty.
				if(encoder.isPresent() && !encoder.get().isEncoding()){
					encoder.get().startEncoding();
					yield true;
				}
				yield false;
			}
			default -> false;
		};
	}

	@Override
	public @NotNull ItemStack m_7648_(Player player, int index){
		return InventoryHelper.quickMoveSingleSlot(player, index,
				f_38839_, encoderSlot, this::m_38903_);
	}

	@Override
	public void m_7511_(int id, int data){
		// Refreshes all slots after each data update so the screen reflects the new value at once.
		super.m_7511_(id, data);
		m_38946_();
	}

	@Override
	public boolean m_6875_(Player player){
		// Without an encoder (client side) the menu is always considered valid.
		if(encoder.isEmpty())
			return true;
		BlockPos pos = encoder.get().m_58899_();
		// Squared distance from the block centre, so 64 means a reach of 8 blocks.
		return player.m_20275_(
				pos.m_123341_() + 0.5D,
				pos.m_123342_() + 0.5D,
				pos.m_123343_() + 0.5D) <= 64D;
	}

	public int getEncodeTime(){
		return data.m_6413_(0);
	}

	public int getMaxEncodeTime(){
		return data.m_6413_(1);
	}

	protected boolean isEncodableItem(ItemStack item){
		return DestinationEncoderBlockEntity.isEncodableItem(item);
	}

}
