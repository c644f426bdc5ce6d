// Replacement for dallelin.core (the author's core library, not served anywhere): mixin accessor for a screen's drawables.
package dallelin.core.mixins;

import java.util.List;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Applied to Screen by the core's mixin config; screens can then be cast to this to reach their
 * private renderables list.
 */
@Mixin(Screen.class)
public interface SPC_Accessor_Screen
{
	@Accessor("renderables")
	List<Renderable> getDrawables();
}
