// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.storage.loot.LootParams): plain, only what the mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootParams
{
	public static class Builder
	{
		private final Map<LootContextParam<?>, Object> params = new HashMap<>();

		/**
		 * The level is dropped here; Minecraft's Builder keeps it.
		 */
		public Builder(ServerLevel level) {}

		public <T> Builder withParameter(LootContextParam<T> param, T value) { this.params.put(param, value); return this; }
		public <T> Builder withOptionalParameter(LootContextParam<T> param, T value) { if (value == null) this.params.remove(param); else this.params.put(param, value); return this; }
		@SuppressWarnings("unchecked")
		public <T> T getOptionalParameter(LootContextParam<T> param) { return (T) this.params.get(param); }
	}
}
