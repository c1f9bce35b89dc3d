/*
 * Gates each optional TARDIS-mod integration on whether that mod is present, using Architectury's
 * Platform to check mod ids. Mods ties each integration to its mod id and answers loaded checks
 * and display names, and init runs an integration's own init only when its mod is loaded, so an
 * absent mod's integration is never initialised.
 */
package net.valvilor.acuatardisgadgets.compat;

import dev.architectury.platform.Platform;

import net.valvilor.acuatardisgadgets.compat.ait.AIT;
import net.valvilor.acuatardisgadgets.compat.dwm.DoctorWhoReborn;
import net.valvilor.acuatardisgadgets.compat.mini_tardis.MiniTARDIS;
import net.valvilor.acuatardisgadgets.compat.tardim.TARDIM;
import net.valvilor.acuatardisgadgets.compat.tardis.TardisModCompat;
import net.valvilor.acuatardisgadgets.compat.tardis_refined.TardisRefinedCompat;

public class Compat
{
    public static enum Mods
    {
        MINI_TARDIS("mini_tardis"),
        DOCTOR_WHO_REBORN("dwm"),
        TARDIS_REFINED("tardis_refined"),
        TARDIS_REFINED_RWF("tardis_refined_rwf"),
        AIT("ait"),
        TARDIM("tardim"),
        TARDIS_MOD("tardis");

        private final String modid;
        private Mods(String modid)
        {
            this.modid = modid;
        }

        public boolean isLoaded()
        {
            return Platform.isModLoaded(this.modid);
        }
        public String getName()
        {
            // Platform.getMod is only asked about loaded mods, so an absent mod shows as ???
            // instead of its display name.
            if (!this.isLoaded()) { return "???"; }

            return Platform.getMod(this.modid).getName();
        }
    }

    public static void init()
    {
        if(Mods.DOCTOR_WHO_REBORN.isLoaded())
            DoctorWhoReborn.init();

        if(Mods.MINI_TARDIS.isLoaded())
            MiniTARDIS.init();

        if (Mods.TARDIS_REFINED.isLoaded())
            TardisRefinedCompat.init();

        if (Mods.AIT.isLoaded())
            AIT.init();

        if (Mods.TARDIM.isLoaded())
            TARDIM.init();

        if (Mods.TARDIS_MOD.isLoaded())
            TardisModCompat.init();
    }
}
