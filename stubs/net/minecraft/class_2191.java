// Stand-in for Minecraft GameProfileArgumentType: players typed as a selector (online players) or a name known to the profile cache.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_2191 implements ArgumentType<class_2186.Selector> {
    private static final SimpleCommandExceptionType UNKNOWN_PLAYER = new SimpleCommandExceptionType(class_2561.method_48321("argument.player.unknown", "That player does not exist"));

    public static class_2191 method_9329() {
        return new class_2191();
    }

    @Override
    public class_2186.Selector parse(StringReader reader) throws CommandSyntaxException {
        // This uses the same reader as class_2186, so a bracketed selector argument list fails
        // here too, unlike the game's profile argument.
        return new class_2186.Selector(class_2186.read(reader));
    }

    public static Collection<GameProfile> method_9330(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_2186.Selector selector = context.getArgument(name, class_2186.Selector.class);
        List<GameProfile> profiles = new ArrayList<>();
        if (selector.text().startsWith("@")) {
            for (class_1297 e : selector.entities(context.getSource())) if (e instanceof class_3222 p) profiles.add(p.method_7334());
            if (profiles.isEmpty()) throw class_2186.field_9856.create();
            return profiles;
        }
        profiles.add(context.getSource().method_9211().method_3793().method_14515(selector.text()).orElseThrow(UNKNOWN_PLAYER::create));
        return profiles;
    }
}
