// Stand-in for Minecraft 1.21.1 (net.minecraft.world.InteractionResultHolder): plain, only what the mod calls.
package net.minecraft.world;

public class InteractionResultHolder<T>
{
	private final InteractionResult result;
	private final T object;

	public InteractionResultHolder(InteractionResult result, T object) { this.result = result; this.object = object; }

	public InteractionResult getResult() { return this.result; }
	public T getObject() { return this.object; }
	public static <T> InteractionResultHolder<T> pass(T t) { return new InteractionResultHolder<>(InteractionResult.PASS, t); }
}
