/*
 * Registers client-side receivers for the server-to-client payloads that drive the mod's gadget
 * screens. Each receiver decodes its buffer straight away in the network callback, then hands a
 * task to the client's execute queue so all screen and menu access happens on the client's main
 * thread. Most receivers only act when the currently open screen (or menu) has a matching type,
 * and otherwise drop the data silently. The two screen-opening payloads instead replace whatever
 * is open. init must run before the server sends any of these payloads, or they have no handler.
 */
package net.valvilor.acuatardisgadgets.client.network;

import dev.architectury.networking.NetworkManager;
import dev.architectury.networking.transformers.SplitPacketTransformer;

import java.util.List;

import net.valvilor.acuatardisgadgets.client.gui.AcceptsPermissionChanges;
import net.valvilor.acuatardisgadgets.client.gui.DestinationEncoderScreen;
import net.valvilor.acuatardisgadgets.client.gui.DimensionSelectorScreen;
import net.valvilor.acuatardisgadgets.client.gui.FixedDestinationEncoderScreen;
import net.valvilor.acuatardisgadgets.client.gui.SecurityManagerScreen;
import net.valvilor.acuatardisgadgets.client.gui.TelepathicCircuitScreen;
import net.valvilor.acuatardisgadgets.network.payload.destination_encoder.SetEncoderMessageS2C;
import net.valvilor.acuatardisgadgets.network.payload.destination_encoder.SetWaypointName;
import net.valvilor.acuatardisgadgets.network.payload.dimension_select.OpenDimensionScreenS2C;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.ChangePermission;
import net.valvilor.acuatardisgadgets.network.payload.security_manager.OpenSecurityScreenS2C;
import net.valvilor.acuatardisgadgets.network.payload.telepathic_circuit.AddErrorS2C;
import net.valvilor.acuatardisgadgets.network.payload.telepathic_circuit.SyncCircuitTargetsS2C;
import net.valvilor.acuatardisgadgets.screen.TelepathicCircuitScreenHandler;
import net.minecraft.class_1703;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class AcuaGadgetsClientNetwork {
    public static void init(){
        // Targets are pushed to both the player's open menu handler and the visible screen,
        // because each holds its own copy. Either may be absent, and if neither matches the update
        // is lost.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SyncCircuitTargetsS2C.ID, (buf, ctx) -> {
            // Decoding happens here rather than inside the deferred task, so only the decoded
            // record is captured across threads.
            SyncCircuitTargetsS2C data = SyncCircuitTargetsS2C.parse(buf);
            class_310.method_1551().execute(() -> {
                class_1703 menu = ctx.getPlayer().field_7512;
                if (menu instanceof TelepathicCircuitScreenHandler h){
                    h.setTargets(data.targets());
                }
                class_437 screen = class_310.method_1551().field_1755;
                if (screen instanceof TelepathicCircuitScreen s){
                    s.updateCurrentTargets(data.targets());
                }
            });

        });

        NetworkManager.registerReceiver(NetworkManager.Side.S2C, AddErrorS2C.ID, (buf, ctx) -> {
            AddErrorS2C data = AddErrorS2C.parse(buf);
            class_310.method_1551().execute(() -> {
                class_437 currentScreen = class_310.method_1551().field_1755;
                // Errors arriving after the circuit screen has closed are discarded, not queued
                // for later.
                if (currentScreen instanceof TelepathicCircuitScreen s){
                    s.addErrors(data.errors());
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SetEncoderMessageS2C.ID, (buf, ctx) -> {
            SetEncoderMessageS2C data = SetEncoderMessageS2C.parse(buf);
            class_310.method_1551().execute(() -> {
                class_437 currentScreen = class_310.method_1551().field_1755;
                // The wildcard match accepts an encoder screen of any type argument, so every
                // encoder variant gets the message.
                if (currentScreen instanceof DestinationEncoderScreen<?> s){
                    s.setMessage(data.message());
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.S2C, SetWaypointName.ID, (buf, ctx) -> {
            SetWaypointName data = SetWaypointName.parse(buf);
            class_310.method_1551().execute(() -> {
                class_437 currentScreen = class_310.method_1551().field_1755;
                // Only the fixed-destination variant takes a server-side waypoint name, and other
                // encoder screens ignore it.
                if (currentScreen instanceof FixedDestinationEncoderScreen s){
                    s.setNameFromServer(data.name());
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.S2C, ChangePermission.ID, (buf, ctx) -> {
            // The client instance is fetched once and reused inside the task. It is the same
            // object the other handlers look up again.
            class_310 mc = class_310.method_1551();
            ChangePermission data = ChangePermission.parse(buf);
            mc.execute(() -> {
                class_437 currentScreen = mc.field_1755;
                // Dispatch goes through the interface, so any screen implementing it receives
                // permission changes, not only the security manager.
                if (currentScreen instanceof AcceptsPermissionChanges sm){
                    sm.onChange(data);
                }
            });
        });

        // The split-packet transformer lets this payload span several packets, which are
        // reassembled before the handler sees the buffer.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C, OpenSecurityScreenS2C.ID, List.of(new SplitPacketTransformer()), (buf, ctx) -> {
            OpenSecurityScreenS2C data = OpenSecurityScreenS2C.parse(buf);
            class_310.method_1551().execute(() -> {
                class_310.method_1551().method_1507(new SecurityManagerScreen(data));
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.S2C, OpenDimensionScreenS2C.ID, List.of(new SplitPacketTransformer()), (buf, ctx) -> {
            // Unlike the other payloads, this one is read with decode rather than parse. The
            // resulting screen gets the dimension list and the control position.
            OpenDimensionScreenS2C data = OpenDimensionScreenS2C.decode(buf);
            class_310.method_1551().execute(() -> {
                class_310.method_1551().method_1507(new DimensionSelectorScreen(data.dimensions(), data.controlPos()));
            });
        });
    }
}
