/*
 * Hooks the debug screen's right-hand text so the client event handler can see and change those
 * lines before they are shown.
 */
package dallelin.multistorage.mixins;

import java.util.List;

import net.minecraft.class_340;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dallelin.multistorage.client.misc.EventHandlerClient;

@Mixin(class_340.class)
public class MS_F3Menu
{
	// Lets the client event handler adjust the right-hand debug overlay lines
	@Inject(method="getRightText", at=@At("RETURN"))
	private void multistorage_hideChameleon(CallbackInfoReturnable<List<String>> cir)
	{
		// The handler gets the same list the method returns, so any changes it makes appear in the
		// result.
		EventHandlerClient.guiOverlayText(cir.getReturnValue());
	}
}
