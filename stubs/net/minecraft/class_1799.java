// Stand-in for Minecraft ItemStack (intermediary class_1799, Forge-patched: a capability provider, its item's capabilities attached as it is made, so a copy or split has its own): item, count and NBT (only what acuatardisgadgets calls).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public final class class_1799 implements ICapabilityProvider {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0); // EMPTY
    // NBT goes through its JSON form, the same conversion the mod's JSON-backed codecs use
    static final Codec<class_2487> NBT_CODEC = class_5699.field_40721.comapFlatMap(
            j -> toNbt(j) instanceof class_2487 c ? DataResult.success(c) : DataResult.error(() -> "Not a compound tag: " + j), class_1799::toJson);
    public static final Codec<class_1799> field_24671 = RecordCodecBuilder.create(i -> i.group( // CODEC
            class_7923.field_41178.method_39673().fieldOf("id").forGetter(class_1799::method_7909),
            Codec.INT.fieldOf("Count").forGetter(class_1799::method_7947),
            NBT_CODEC.optionalFieldOf("tag").forGetter(s -> Optional.ofNullable(s.nbt))
    ).apply(i, (item, count, tag) -> {
        class_1799 s = new class_1799(item, count);
        s.nbt = tag.orElse(null);
        return s;
    }));

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) { this(item, 1); }

    /**
     * A new damageable stack gets no Damage tag here, while Minecraft writes Damage 0 into its NBT
     * when the stack is made; this changes hasNbt and NBT comparisons.
     */
    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
        if (this.item != null) this.item.initCapabilities(this);
    }

    static class_2520 toNbt(JsonElement json) {
        return class_5699.field_40721.encodeStart(class_2509.field_11560, json).resultOrPartial(e -> {}).orElse(null);
    }

    static JsonElement toJson(class_2520 nbt) {
        return class_5699.field_40721.parse(class_2509.field_11560, nbt).resultOrPartial(e -> {}).orElse(JsonNull.INSTANCE);
    }

    public static class_1799 method_7915(class_2487 nbt) { // fromNbt
        class_1792 item = class_7923.field_41178.method_39673().parse(class_2509.field_11560, nbt.method_10580("id")).resultOrPartial(e -> {}).orElse(null);
        class_1799 s = new class_1799(item, nbt.method_10550("Count"));
        if (nbt.method_10580("tag") instanceof class_2487 tag) s.nbt = tag.method_10553();
        return s.method_7960() ? field_8037 : s;
    }

    public class_2487 method_7953(class_2487 out) { // writeNbt
        out.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        // Count is written as an int and read back as one in fromNbt, while Minecraft stores it as
        // a byte.
        out.method_10569("Count", count);
        if (nbt != null) out.method_10566("tag", nbt.method_10553());
        return out;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) { // canCombine
        return a.method_31574(b.method_7909()) && (a.method_7960() && b.method_7960() || Objects.equals(a.nbt, b.nbt));
    }

    public static boolean method_7973(class_1799 a, class_1799 b) { // areEqual
        return a == b || a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7939(int count) { this.count = count; } // setCount

    public void method_7933(int n) { count += n; } // increment

    public void method_7934(int n) { count -= n; } // decrement

    public int method_7914() { return method_7909().method_7882(); } // getMaxCount

    public boolean method_7946() { return method_7914() > 1; } // isStackable

    public boolean method_45435(class_7699 enabled) { return method_7960() || item.method_45382(enabled); } // isItemEnabled

    public class_1799 method_7971(int amount) { // split
        int n = Math.min(amount, method_7947());
        class_1799 s = method_7972();
        s.count = n;
        method_7934(n);
        return s;
    }

    public class_1799 method_7972() { // copy
        if (method_7960()) return field_8037;
        class_1799 s = new class_1799(item, count);
        if (nbt != null) s.nbt = nbt.method_10553();
        return s;
    }

    public boolean method_31574(class_1792 item) { return method_7909() == item; } // isOf

    public boolean method_31573(class_6862<class_1792> tag) { // isIn
        return class_7923.field_41178.method_40266(tag).map(l -> l.method_40241(class_7923.field_41178.method_47983(method_7909()))).orElse(false);
    }

    public class_2487 method_7969() { return nbt; }

    public boolean method_7985() { return !method_7960() && nbt != null && !nbt.method_10541().isEmpty(); }

    public class_2487 method_7948() { // getOrCreateNbt
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    public void method_7983(String key) { // removeSubNbt
        if (nbt != null && nbt.method_10545(key)) {
            nbt.method_10551(key);
            if (nbt.method_10541().isEmpty()) nbt = null;
        }
    }

    public class_2499 method_7921() { // getEnchantments
        return nbt != null && nbt.method_10580("Enchantments") instanceof class_2499 l ? l : new class_2499();
    }

    public int method_7919() { return nbt == null ? 0 : nbt.method_10550("Damage"); }

    public void method_7974(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); }

    public int method_7936() { return method_7909().method_7841(); }

    public boolean method_7963() { return !method_7960() && method_7936() > 0; } // isDamageable

    public boolean method_7970(int amount, class_5819 random, class_3222 player) { // damage; true when broken
        // The random and the player are ignored, so unlike Minecraft there is no Unbreaking roll
        // and no durability criterion.
        if (!method_7963()) return false;
        int d = method_7919() + amount;
        method_7974(d);
        return d >= method_7936();
    }

    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        if (entity.method_37908().field_9236 || entity instanceof class_1657 p && p.method_7337()) return;
        if (method_7970(amount, entity.method_6051(), entity instanceof class_3222 sp ? sp : null)) {
            breakCallback.accept(entity);
            // Minecraft also adds the broken-item statistic to a player here, and this stub does
            // not.
            method_7934(1);
            method_7974(0);
        }
    }

    public void method_7917(class_1937 world, class_1297 entity, int slot, boolean selected) { // inventoryTick
        if (!method_7960()) item.method_7888(this, world, entity, slot, selected);
    }

    public class_2561 method_7964() { // getName: custom display name, else the item's name
        if (nbt != null && nbt.method_10580("display") instanceof class_2487 d && d.method_10545("Name")) {
            try {
                class_2561 t = class_2561.class_2562.method_10872(JsonParser.parseString(d.method_10558("Name")));
                if (t != null) return t;
            } catch (RuntimeException e) {
                // Only an exception drops the Name here, while Minecraft also removes a Name that
                // parses to null.
                d.method_10551("Name");
            }
        }
        return method_7909().method_7864(this);
    }

    public List<class_2561> method_7950(class_1657 player, class_1836 context) { // getTooltip
        // This tooltip is far shorter than Minecraft's: only the name, the item's own lines and,
        // when advanced, the id, with no enchantments, lore, attributes or durability.
        List<class_2561> list = new ArrayList<>();
        list.add(method_7964());
        method_7909().method_7851(this, player == null ? null : player.method_37908(), list, context);
        if (context.method_8035()) list.add(class_2561.method_43470(String.valueOf(class_7923.field_41178.method_10221(method_7909()))));
        return list;
    }

    @Override
    public String toString() { return method_7947() + " " + method_7909(); }
}
