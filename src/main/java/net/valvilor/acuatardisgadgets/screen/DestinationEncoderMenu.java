package net.valvilor.acuatardisgadgets.screen;

import java.util.Optional;

import net.valvilor.acuatardisgadgets.GadgetScreenHandlers;
import net.valvilor.acuatardisgadgets.block.entity.encoder.DestinationEncoderBlockEntity;
import net.valvilor.acuatardisgadgets.network.AcuaGadgetsNetwork;
import net.valvilor.acuatardisgadgets.network.payload.destination_encoder.SetEncoderMessageS2C;
import net.valvilor.acuatardisgadgets.util.helpers.InventoryHelper;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_3913;
import net.minecraft.class_3917;
import net.minecraft.class_3919;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DestinationEncoderMenu <T extends DestinationEncoderBlockEntity>
extends class_1703{

	protected final class_1661 playerInventory;

	/**
	 * Empty for menus built without an encoder. In that case method_7597 returns true, the encode
	 * button returns false and isThisOne never matches.
	 */
	protected final Optional<T> encoder;

	protected final class_1735 encoderSlot;

	/**
	 * Index 0 is read by getEncodeTime and index 1 by getMaxEncodeTime. The subclass also uses
	 * index 2.
	 */
	protected final class_3913 data;

	public static final int ENCODE_BUTTON = 0;

	public DestinationEncoderMenu(int containerID,
	                              class_1661 playerInv){
		this(GadgetScreenHandlers.ENCODER_MENU.get(),
				containerID, playerInv, Optional.empty(),
				new class_3919(2));
	}


	public DestinationEncoderMenu(int containerID,
	                              class_1661 playerInv,
	                              T encoder,
	                              class_3913 data){
		this(GadgetScreenHandlers.ENCODER_MENU.get(),
				containerID, playerInv, Optional.of(encoder), data);
	}

	/**
	 * Returns the encoder itself as the container, or otherwise a new one-slot class_1277 whose
	 * method_5444 override returns 1. Without an encoder, each call makes a new holder, so the
	 * constructor calls this once for the slot.
	 */
	private class_1263 container(){
		return encoder.map(e -> (class_1263) e)
				.orElse(new class_1277(1){
			@Override
			public int method_5444(){
				return 1;
			}
		});
	}

	protected DestinationEncoderMenu(@Nullable class_3917<?> menuType, int containerID,
	                                 class_1661 playerInv, Optional<T> encoder,
	                                 class_3913 data){
		super(menuType, containerID);
		this.data = data;

		// The count 1 matches the single encoder slot, and 2 matches the two data indices read
		// below. The encoder is passed only when one exists.
		encoder.ifPresent(e -> method_17359(e, 1));
		method_17361(data, 2);
		this.playerInventory = playerInv;
		this.encoder = encoder;

		// Added before any player slot, so the encoder slot sits at menu index 0. The override
		// admits only stacks that isEncodableItem accepts, and subclasses can narrow that.
		encoderSlot = method_7621(new class_1735(container(),
				0, 26, 22){
			@Override
			public boolean method_7680(class_1799 stack){
				return DestinationEncoderMenu.this.isEncodableItem(stack);
			}
		});

		// Main inventory indices run 9 to 35. For example, i=1 and j=2 give index 20 at x 44 and y
		// 102. The hotbar below uses indices 0 to 8 at y 142.
		for(int i = 0; i < 3; ++i){
			for(int j = 0; j < 9; ++j){
				this.method_7621(new class_1735(playerInv, j + i * 9 + 9, 8 + j * 18,
						84 + i * 18));
			}
		}
		for(int i = 0; i < 9; ++i){
			method_7621(new class_1735(playerInv, i, 8 + i * 18, 142));
		}

		method_17360(data);

		// Sent only when an encoder exists and the player is a class_3222. The send is handed to
		// execute on the object that method_5682 returns.
		if(encoder.isPresent() && playerInv.field_7546 instanceof class_3222 p){
			p.method_5682().execute(() -> AcuaGadgetsNetwork.sendToPlayer(p,
					new SetEncoderMessageS2C(encoder.get().getDisplayMessage())));
		}
	}

	/**
	 * Compares by identity with ==, so an equal but different block entity does not match.
	 */
	public boolean isThisOne(DestinationEncoderBlockEntity encoder){
		return this.encoder.filter(destinationEncoderBlockEntity -> destinationEncoderBlockEntity == encoder).isPresent();
	}

	/**
	 * Returns true only when this press actually started encoding. It returns false for an unknown
	 * id, a missing encoder or an encoder that is already encoding.
	 */
	@Override
	public boolean method_7604(class_1657 player, int id){
		return switch(id){
			case ENCODE_BUTTON -> {
				if(encoder.isPresent() && !encoder.get().isEncoding()){
					encoder.get().startEncoding();
					yield true;
				}
				yield false;
			}
			default -> false;
		};
	}

	/**
	 * Delegates shift-moves to InventoryHelper, with the encoder slot as the single special slot
	 * and method_7616 as the mover.
	 */
	@Override
	public @NotNull class_1799 method_7601(class_1657 player, int index){
		return InventoryHelper.quickMoveSingleSlot(player, index,
				field_7761, encoderSlot, this::method_7616);
	}

	/**
	 * Calls method_7623 after every data update that the superclass applies.
	 */
	@Override
	public void method_7606(int id, int data){
		super.method_7606(id, data);
		method_7623();
	}

	/**
	 * With no encoder, the menu is always kept. Otherwise the block coordinates are offset by 0.5
	 * to the block centre, and the method_5649 result must be at most 64.
	 */
	@Override
	public boolean method_7597(class_1657 player){
		if(encoder.isEmpty())
			return true;
		class_2338 pos = encoder.get().method_11016();
		return player.method_5649(
				pos.method_10263() + 0.5D,
				pos.method_10264() + 0.5D,
				pos.method_10260() + 0.5D) <= 64D;
	}

	public int getEncodeTime(){
		return data.method_17390(0);
	}

	public int getMaxEncodeTime(){
		return data.method_17390(1);
	}

	/**
	 * Delegates to the block entity's static check. Subclasses may override this to change what
	 * the encoder slot admits.
	 */
	protected boolean isEncodableItem(class_1799 item){
		return DestinationEncoderBlockEntity.isEncodableItem(item);
	}

}
