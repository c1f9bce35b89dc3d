// Stand-in for Forge: FMLClientSetupEvent (posted by the loader on each mod bus of a client).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {}
