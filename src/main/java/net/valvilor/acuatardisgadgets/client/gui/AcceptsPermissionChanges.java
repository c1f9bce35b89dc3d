/*
 * Implemented by screens that react to a ChangePermission payload through onChange.
 */
package net.valvilor.acuatardisgadgets.client.gui;

import net.valvilor.acuatardisgadgets.network.payload.security_manager.ChangePermission;

public interface AcceptsPermissionChanges {
    void onChange(ChangePermission payload);
}
