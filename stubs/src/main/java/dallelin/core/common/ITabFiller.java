// Replacement for dallelin.core (the author's core library, not served anywhere): items that list their own creative tab stacks.
package dallelin.core.common;

import net.minecraft.world.item.CreativeModeTab;

public interface ITabFiller
{
	void fillCreativeTab(CreativeModeTab.Output entries, CreativeModeTab.ItemDisplayParameters context);
}
