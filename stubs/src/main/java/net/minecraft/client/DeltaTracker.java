// Stand-in for Minecraft 1.21.1 (net.minecraft.client.DeltaTracker): tick deltas; the fixed ones vanilla offers.
package net.minecraft.client;

public interface DeltaTracker
{
	DeltaTracker ONE = new DefaultValue(1.0F);

	float getGameTimeDeltaPartialTick(boolean runsNormally);

	class DefaultValue implements DeltaTracker
	{
		private final float value;

		DefaultValue(float value)
		{
			this.value = value;
		}

		@Override
		public float getGameTimeDeltaPartialTick(boolean runsNormally)
		{
			return this.value;
		}
	}
}
