// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.ChunkRenderTypeSet): a set of chunk layers, iterated in chunk order.
package net.neoforged.neoforge.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

public final class ChunkRenderTypeSet implements Iterable<RenderType>
{
	private final List<RenderType> types;

	private ChunkRenderTypeSet(List<RenderType> types)
	{
		this.types = types;
	}

	public static ChunkRenderTypeSet of(RenderType... renderTypes)
	{
		return of(Arrays.asList(renderTypes));
	}

	public static ChunkRenderTypeSet of(Collection<RenderType> renderTypes)
	{
		for (RenderType type : renderTypes)
			if (!RenderType.chunkBufferLayers().contains(type)) throw new IllegalArgumentException("Attempted to create chunk render type set with a non-chunk render type: " + type);
		List<RenderType> ordered = new ArrayList<>();
		for (RenderType type : RenderType.chunkBufferLayers()) if (renderTypes.contains(type)) ordered.add(type);
		return new ChunkRenderTypeSet(List.copyOf(ordered));
	}

	public boolean contains(RenderType renderType)
	{
		return this.types.contains(renderType);
	}

	@Override
	public Iterator<RenderType> iterator()
	{
		return this.types.iterator();
	}

	@Override
	public String toString()
	{
		return this.types.toString();
	}
}
