// Stand-in for Minecraft 1.21.1 (net.minecraft.client.OptionInstance): one option's value.
package net.minecraft.client;

public final class OptionInstance<T>
{
	private T value;

	public OptionInstance(T initialValue)
	{
		this.value = initialValue;
	}

	public T get()
	{
		return this.value;
	}
}
