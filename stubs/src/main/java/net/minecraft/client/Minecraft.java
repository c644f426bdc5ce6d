// Stand-in for Minecraft 1.21.1 (net.minecraft.client.Minecraft): the client singleton with its level, player, screen, input, colours, models and renderers.
package net.minecraft.client;

import java.util.function.Function;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemModelShaper;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class Minecraft
{
	private static Minecraft instance;

	public Font font = new Font();
	public final Options options = new Options();
	public final MouseHandler mouseHandler = new MouseHandler();
	public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
	public final Gui gui = new Gui(this);
	public ClientLevel level;
	public LocalPlayer player;
	public MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
	public Screen screen;
	private final Window window = new Window();
	private final BlockColors blockColors = BlockColors.createDefault();
	private final ItemColors itemColors = ItemColors.createDefault(this.blockColors);
	private final ModelManager modelManager = new ModelManager();
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(this.modelManager.getBlockModelShaper(), new ModelBlockRenderer(this.blockColors));
	private final ItemRenderer itemRenderer = new ItemRenderer(new ItemModelShaper(this.modelManager), this.itemColors);
	private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final SoundManager soundManager = new SoundManager();

	private Minecraft()
	{
	}

	/**
	 * Built lazily here; Minecraft's getInstance returns what its startup constructor stored.
	 */
	public static synchronized Minecraft getInstance()
	{
		if (instance == null) instance = new Minecraft();
		return instance;
	}

	/**
	 * The old screen is removed and the new one laid out for the window's GUI size.
	 */
	public void setScreen(Screen screen)
	{
		if (this.screen != null) this.screen.removed();
		this.screen = screen;
		// Null stays null here; Minecraft opens the title screen when there is no level, or the
		// death screen when the player is dead.
		if (screen == null) return;
		screen.init(this, this.window.getGuiScaledWidth(), this.window.getGuiScaledHeight());
	}

	public Entity getCameraEntity()
	{
		// Always the player; Minecraft returns its separate camera entity, which spectating can
		// change.
		return this.player;
	}

	public boolean showOnlyReducedInfo()
	{
		// Reads only the option; Minecraft also answers true when the player itself has reduced
		// debug info.
		return this.options.reducedDebugInfo().get();
	}

	public Window getWindow()
	{
		return this.window;
	}

	public DebugScreenOverlay getDebugOverlay()
	{
		return this.gui.getDebugOverlay();
	}

	public BlockColors getBlockColors()
	{
		return this.blockColors;
	}

	public ItemColors getItemColors()
	{
		return this.itemColors;
	}

	public ModelManager getModelManager()
	{
		return this.modelManager;
	}

	public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation atlas)
	{
		return this.modelManager.getAtlas(atlas)::getSprite;
	}

	public BlockRenderDispatcher getBlockRenderer()
	{
		return this.blockRenderer;
	}

	public ItemRenderer getItemRenderer()
	{
		return this.itemRenderer;
	}

	public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher()
	{
		return this.blockEntityRenderDispatcher;
	}

	public EntityRenderDispatcher getEntityRenderDispatcher()
	{
		return this.entityRenderDispatcher;
	}

	public SoundManager getSoundManager()
	{
		return this.soundManager;
	}
}
