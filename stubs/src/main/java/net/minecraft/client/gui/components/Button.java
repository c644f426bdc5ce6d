// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.components.Button): a button that runs its OnPress.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Button extends AbstractButton
{
	protected static final CreateNarration DEFAULT_NARRATION = Supplier::get;

	protected final OnPress onPress;

	/**
	 * createNarration is dropped; Minecraft keeps it for the button's narration message.
	 */
	protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration)
	{
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	@Override
	public void onPress()
	{
		this.onPress.onPress(this);
	}

	public interface OnPress
	{
		void onPress(Button button);
	}

	public interface CreateNarration
	{
		MutableComponent createNarrationMessage(Supplier<MutableComponent> messageSupplier);
	}
}
