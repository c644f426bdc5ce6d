// Replacement for dallelin.core (the author's core library, not served anywhere): a menu provider that writes the client's open data.
package dallelin.core.common.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.MenuProvider;

/**
 * Services.COMMON.openMenu hands write to the open-screen packet; the menu type's client factory
 * reads it back.
 */
public interface MenuProviderWithData extends MenuProvider
{
	void write(FriendlyByteBuf data);
}
