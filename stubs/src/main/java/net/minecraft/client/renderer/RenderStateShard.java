// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer.RenderStateShard): named render states, no GL state set.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps only a name for each render state, which toString prints, and sets no GL state; RenderType
 * builds its layers from the constants here.
 */
public abstract class RenderStateShard
{
	protected final String name;

	/**
	 * Both runnables are dropped, so nothing is ever set or cleared; vanilla stores them and runs
	 * them when a state is set up or cleared.
	 */
	public RenderStateShard(String name, Runnable setupState, Runnable clearState)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return this.name;
	}

	protected static final ShaderStateShard RENDERTYPE_LINES_SHADER = new ShaderStateShard();
	protected static final TextureStateShard BLOCK_SHEET_MIPPED = new TextureStateShard(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"), false, true);
	protected static final TextureStateShard BLOCK_SHEET = new TextureStateShard(ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png"), false, false);
	protected static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency");
	protected static final DepthTestStateShard NO_DEPTH_TEST = new DepthTestStateShard("always", 519);
	protected static final DepthTestStateShard LEQUAL_DEPTH_TEST = new DepthTestStateShard("<=", 515);
	protected static final CullStateShard NO_CULL = new CullStateShard(false);
	protected static final LightmapStateShard LIGHTMAP = new LightmapStateShard(true);
	protected static final OverlayStateShard OVERLAY = new OverlayStateShard(true);
	protected static final LayeringStateShard VIEW_OFFSET_Z_LAYERING = new LayeringStateShard("view_offset_z_layering");
	protected static final OutputStateShard ITEM_ENTITY_TARGET = new OutputStateShard("item_entity_target");
	protected static final WriteMaskStateShard COLOR_DEPTH_WRITE = new WriteMaskStateShard(true, true);
	protected static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);

	public static class ShaderStateShard extends RenderStateShard
	{
		public ShaderStateShard()
		{
			super("shader", () -> {}, () -> {});
		}
	}

	public static class EmptyTextureStateShard extends RenderStateShard
	{
		public EmptyTextureStateShard()
		{
			super("texture", () -> {}, () -> {});
		}
	}

	public static class TextureStateShard extends EmptyTextureStateShard
	{
		private final ResourceLocation texture;

		public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap)
		{
			// Blur and mipmap are ignored, so the two block-sheet shards differ only in name;
			// vanilla applies both flags.
			this.texture = texture;
		}

		@Override
		public String toString()
		{
			return "texture[" + this.texture + "]";
		}
	}

	public static class TransparencyStateShard extends RenderStateShard
	{
		public TransparencyStateShard(String name)
		{
			super(name, () -> {}, () -> {});
		}
	}

	public static class DepthTestStateShard extends RenderStateShard
	{
		public DepthTestStateShard(String function, int depthFunc)
		{
			// depthFunc is ignored; vanilla passes it to the GL depth test.
			super("depth_test[" + function + "]", () -> {}, () -> {});
		}
	}

	public static class BooleanStateShard extends RenderStateShard
	{
		public BooleanStateShard(String name, boolean enabled)
		{
			super(name + "[" + enabled + "]", () -> {}, () -> {});
		}
	}

	public static class CullStateShard extends BooleanStateShard
	{
		public CullStateShard(boolean useCull)
		{
			super("cull", useCull);
		}
	}

	public static class LightmapStateShard extends BooleanStateShard
	{
		public LightmapStateShard(boolean useLightmap)
		{
			super("lightmap", useLightmap);
		}
	}

	public static class OverlayStateShard extends BooleanStateShard
	{
		public OverlayStateShard(boolean useOverlay)
		{
			super("overlay", useOverlay);
		}
	}

	public static class LayeringStateShard extends RenderStateShard
	{
		public LayeringStateShard(String name)
		{
			super(name, () -> {}, () -> {});
		}
	}

	public static class OutputStateShard extends RenderStateShard
	{
		public OutputStateShard(String name)
		{
			super(name, () -> {}, () -> {});
		}
	}

	public static class WriteMaskStateShard extends RenderStateShard
	{
		public WriteMaskStateShard(boolean writeColor, boolean writeDepth)
		{
			super("write_mask[" + writeColor + "," + writeDepth + "]", () -> {}, () -> {});
		}
	}

	public static class LineStateShard extends RenderStateShard
	{
		private final OptionalDouble width;

		public LineStateShard(OptionalDouble width)
		{
			super("line_width", () -> {}, () -> {});
			this.width = width;
		}

		@Override
		public String toString()
		{
			return "line_width[" + (this.width.isPresent() ? this.width.getAsDouble() : "window_scale") + "]";
		}
	}
}
