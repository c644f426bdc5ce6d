// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.RenderType): named layers with stable toString; nothing is drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * Named layers built from lists of shards. The five chunk layers are fixed, and texture-keyed
 * types are made on first request. None of them holds a vertex format, buffer size or GL state.
 */
public abstract class RenderType extends RenderStateShard
{
	private static final RenderType SOLID = create("solid", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 4194304, true, false, CompositeState.builder().setLightmapState(LIGHTMAP).setTextureState(BLOCK_SHEET_MIPPED).createCompositeState(true));
	private static final RenderType CUTOUT_MIPPED = create("cutout_mipped", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 4194304, true, false, CompositeState.builder().setLightmapState(LIGHTMAP).setTextureState(BLOCK_SHEET_MIPPED).createCompositeState(true));
	private static final RenderType CUTOUT = create("cutout", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 786432, true, false, CompositeState.builder().setLightmapState(LIGHTMAP).setTextureState(BLOCK_SHEET).createCompositeState(true));
	private static final RenderType TRANSLUCENT = create("translucent", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 786432, true, true, CompositeState.builder().setLightmapState(LIGHTMAP).setTextureState(BLOCK_SHEET_MIPPED).setTransparencyState(TRANSLUCENT_TRANSPARENCY).createCompositeState(true));
	private static final RenderType TRIPWIRE = create("tripwire", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 1536, true, true, CompositeState.builder().setLightmapState(LIGHTMAP).setTextureState(BLOCK_SHEET_MIPPED).setTransparencyState(TRANSLUCENT_TRANSPARENCY).createCompositeState(true));
	private static final List<RenderType> CHUNK_BUFFER_LAYERS = List.of(SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT, TRIPWIRE);
	// Texture-keyed types are made once per texture, as vanilla memoizes them.
	private static final Map<String, RenderType> BY_TEXTURE = new ConcurrentHashMap<>();

	/**
	 * Keeps only the name; the format, mode, buffer size and both flags are dropped, where vanilla
	 * stores them for drawing and sorting.
	 */
	public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState)
	{
		super(name, setupState, clearState);
	}

	public static RenderType solid()
	{
		return SOLID;
	}

	public static RenderType cutoutMipped()
	{
		return CUTOUT_MIPPED;
	}

	public static RenderType cutout()
	{
		return CUTOUT;
	}

	public static RenderType translucent()
	{
		return TRANSLUCENT;
	}

	public static List<RenderType> chunkBufferLayers()
	{
		return CHUNK_BUFFER_LAYERS;
	}

	public static RenderType entityCutout(ResourceLocation texture)
	{
		return byTexture("entity_cutout", texture, DefaultVertexFormat.NEW_ENTITY);
	}

	public static RenderType itemEntityTranslucentCull(ResourceLocation texture)
	{
		return byTexture("item_entity_translucent_cull", texture, DefaultVertexFormat.NEW_ENTITY);
	}

	private static RenderType byTexture(String name, ResourceLocation texture, VertexFormat format)
	{
		// The atlas keeps the plain name, so the item sheet reads "item_entity_translucent_cull".
		String key = TextureAtlas.LOCATION_BLOCKS.equals(texture) ? name : name + "[" + texture + "]";
		return BY_TEXTURE.computeIfAbsent(key, k -> create(k, format, VertexFormat.Mode.QUADS, 1536, true, false, CompositeState.builder().setTextureState(new TextureStateShard(texture, false, false)).setLightmapState(LIGHTMAP).setOverlayState(OVERLAY).createCompositeState(true)));
	}

	public static CompositeRenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state)
	{
		return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
	}

	/**
	 * The layer's name: "solid", "cutout_mipped", "cutout", "translucent", "lines" and so on.
	 */
	@Override
	public String toString()
	{
		// Vanilla's composite types print their state along with the name; this stub prints only
		// the name.
		return this.name;
	}

	public static final class CompositeRenderType extends RenderType
	{
		CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state)
		{
			// The composite state is dropped; vanilla keeps it and sets up its shards on each
			// draw.
			super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
		}
	}

	public static final class CompositeState
	{
		private final List<RenderStateShard> states;

		CompositeState(List<RenderStateShard> states)
		{
			this.states = states;
		}

		public static CompositeStateBuilder builder()
		{
			return new CompositeStateBuilder();
		}

		@Override
		public String toString()
		{
			return this.states.toString();
		}

		public static class CompositeStateBuilder
		{
			private final List<RenderStateShard> states = new ArrayList<>();

			private CompositeStateBuilder add(RenderStateShard state)
			{
				this.states.add(state);
				return this;
			}

			public CompositeStateBuilder setTextureState(EmptyTextureStateShard state)
			{
				return this.add(state);
			}

			public CompositeStateBuilder setShaderState(ShaderStateShard state)
			{
				return this.add(state);
			}

			public CompositeStateBuilder setTransparencyState(TransparencyStateShard state)
			{
				return this.add(state);
			}

			public CompositeStateBuilder setDepthTestState(DepthTestStateShard state)
			{
				return this.add(state);
			}

			public CompositeStateBuilder setCullState(CullStateShard state)
			{
				return this.add(state);
			}

			public CompositeStateBuilder setLightmapState(LightmapStateShard state)
			{
				return this.add(state);
			}

			public CompositeStateBuilder setOverlayState(OverlayStateShard state)
			{
				return this.add(state);
			}

			public CompositeStateBuilder setLayeringState(LayeringStateShard state)
			{
				return this.add(state);
			}

			public CompositeStateBuilder setOutputState(OutputStateShard state)
			{
				return this.add(state);
			}

			public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard state)
			{
				return this.add(state);
			}

			public CompositeStateBuilder setLineState(LineStateShard state)
			{
				return this.add(state);
			}

			public CompositeState createCompositeState(boolean outline)
			{
				// The outline flag is ignored; vanilla uses it to choose the type's outline
				// property.
				return new CompositeState(List.copyOf(this.states));
			}
		}
	}
}
