// Stand-in for Minecraft ClientPlayerEntity: the local player; closing its menu tells the server and closes the screen.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    private final class_310 client;

    public class_746(class_310 client, class_638 world, GameProfile profile) {
        super(world, world.method_43126(), 0, profile);
        this.client = client;
    }

    public void method_7346() {
        if (field_7512 != null) client.field_1761.closeMenuSink.accept(field_7512.field_7763);
        method_3137();
    }

    // closeScreen: the server closed it (or it is told already)
    public void method_3137() {
        super.method_7346();
        client.method_1507(null);
    }
}
