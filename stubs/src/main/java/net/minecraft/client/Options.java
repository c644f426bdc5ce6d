// Stand-in for Minecraft 1.21.1 (net.minecraft.client.Options): the options the client reads.
package net.minecraft.client;

public class Options
{
	private final OptionInstance<Boolean> reducedDebugInfo = new OptionInstance<>(false);
	public boolean hideGui;

	public OptionInstance<Boolean> reducedDebugInfo()
	{
		return this.reducedDebugInfo;
	}
}
