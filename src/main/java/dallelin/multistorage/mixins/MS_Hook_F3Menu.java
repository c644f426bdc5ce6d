/*
 * Injects at each return of class_340's getSystemInformation and passes the list being returned to
 * EventHandlerClient.onGuiOverlayText, so edits made there to that list reach the caller.
 */
package dallelin.multistorage.mixins;

import java.util.List;

import net.minecraft.class_340;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dallelin.multistorage.client.EventHandlerClient;

@Mixin(class_340.class)
public class MS_Hook_F3Menu
{
	@Inject(method = "getSystemInformation", at = @At("RETURN"))
	private void multistorage_hideChameleon(CallbackInfoReturnable<List<String>> cir)
	{
		EventHandlerClient.onGuiOverlayText(cir.getReturnValue());
	}
}
