/*
 * Rewrites the right-hand debug overlay when the player looks at a chameleon block, so that it
 * describes the block state the chameleon holds instead of the chameleon itself. onGuiOverlayText
 * finds the section that starts with the chameleon's registry key and ends at the next blank line.
 * It removes that section and inserts lines that getBlockLines and getPropertyString build for the
 * cloned state.
 */
package dallelin.multistorage.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import joptsimple.internal.Strings;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import dallelin.multistorage.common.block.BlockChameleon;
import dallelin.multistorage.common.tileentity.TileEntityChameleon;

public class EventHandlerClient
{
	public static void onGuiOverlayText(List<String> rightText)
	{
		Minecraft mc = Minecraft.getInstance();
		// Skips when reduced debug info is on or the camera entity is a creative player, so those
		// views keep the plain overlay.
		if (mc.showOnlyReducedInfo()) return;
		
		Entity entity = mc.getCameraEntity();
		if (entity instanceof Player player && player.getAbilities().instabuild) return; //Creative Mode
		
		// Ray-traces up to 20 blocks from the camera entity, ignoring fluids; anything but a block
		// hit leaves the list untouched.
		HitResult rayTraceBlock = entity.pick(20.0F, 0.0F, false);
		if (rayTraceBlock.getType() != HitResult.Type.BLOCK) return;
		BlockPos pos = ((BlockHitResult)rayTraceBlock).getBlockPos();
		
		BlockState targetState = mc.level.getBlockState(pos);
		if (!(targetState.getBlock() instanceof BlockChameleon)) return;
		BlockEntity tile = mc.level.getBlockEntity(pos);
		if (!(tile instanceof TileEntityChameleon)) return;
		
		BlockState clonedState = ((TileEntityChameleon)tile).getClonedState();
		// A cloned state that is itself a chameleon block is left as is.
		if (clonedState.getBlock() instanceof BlockChameleon) return;
		
		// pointer is -1 while idle and 1 after a match, meaning the next blank line is stored as
		// targets[1].
		byte pointer = -1;
		// Holds {start, exclusive end}. The end defaults to size, so with no blank line after
		// the match, the section runs to the last line.
		int[] targets = { -1, rightText.size() };
		String toFind = String.valueOf(BuiltInRegistries.BLOCK.getKey(targetState.getBlock()));
		
		for (int index = 0; index < rightText.size(); index++)
		{
			String line = rightText.get(index);
			
			if (Strings.isNullOrEmpty(line))
			{
				if (pointer > -1)
				{
					targets[pointer] = index;
					pointer = -1;
				}
			}
			else if (line.contains(toFind))
			{
				// A later match overwrites the start, so the last line holding the key wins.
				targets[0] = index;
				pointer = 1;
			}
		}
		
		if (targets[0] > -1)
		{
			rightText.subList(targets[0], targets[1]).clear();
			// Inserting at the same start puts the cloned state's lines where the removed section
			// was.
			rightText.addAll(targets[0], getBlockLines(clonedState));
		}
	}
	
	/**
	 * Builds the registry key line, then one "name: value" line per property, then one "#" line
	 * per tag of the state.
	 */
	private static List<String> getBlockLines(BlockState state)
	{
		List<String> list = new ArrayList<>();
		list.add(String.valueOf(BuiltInRegistries.BLOCK.getKey(state.getBlock())));
		for (Entry<Property<?>, Comparable<?>> entry : state.getValues().entrySet()) list.add(getPropertyString(entry));
		state.getTags().map(tagKey -> "#" + tagKey.location()).forEach(list::add);
		return list;
	}
	
	private static String getPropertyString(Entry<Property<?>, Comparable<?>> entry)
	{
		Property<?> property = entry.getKey();
		Comparable<?> value = entry.getValue();
		String s = Util.getPropertyName(property, value);
		// Boolean values get a green or red prefix; other values keep the text from
		// Util.getPropertyName.
		if (Boolean.TRUE.equals(value)) s = ChatFormatting.GREEN + s;
		else if (Boolean.FALSE.equals(value)) s = ChatFormatting.RED + s;
		return property.getName() + ": " + s;
	}
}
