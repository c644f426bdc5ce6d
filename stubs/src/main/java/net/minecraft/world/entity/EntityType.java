// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.EntityType): plain, only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity>
{
	public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).eyeHeight(0.2125F));
	public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
	private final EntityDimensions dimensions;
	private String descriptionId;

	public EntityType(EntityDimensions dimensions) { this.dimensions = dimensions; }

	private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) { return Registry.register(BuiltInRegistries.ENTITY_TYPE, name, builder.build(name)); }
	public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }

	public EntityDimensions getDimensions() { return this.dimensions; }
	public String getDescriptionId() { if (this.descriptionId == null) this.descriptionId = getKey(this).toLanguageKey("entity"); return this.descriptionId; }
	public Component getDescription() { return Component.translatable(this.getDescriptionId()); }
	@Override public String toString() { return String.valueOf(getKey(this)); }

	@FunctionalInterface
	public interface EntityFactory<T extends Entity>
	{
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity>
	{
		private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

		private Builder() {}

		/** Entities are made by their constructors here, never from the type. */
		public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(); }
		public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(); }
		public Builder<T> sized(float width, float height) { this.dimensions = EntityDimensions.scalable(width, height); return this; }
		public Builder<T> eyeHeight(float eyeHeight) { this.dimensions = this.dimensions.withEyeHeight(eyeHeight); return this; }
		/**
		 * These three return the builder unchanged in this stub; in Minecraft they set the type's
		 * fire immunity, tracking range and update interval.
		 */
		public Builder<T> fireImmune() { return this; }
		public Builder<T> setTrackingRange(int range) { return this; }
		public Builder<T> updateInterval(int ticks) { return this; }
		/**
		 * The id is ignored and only the dimensions are kept; Minecraft's built type also holds
		 * the factory and category.
		 */
		public EntityType<T> build(String id) { return new EntityType<>(this.dimensions); }
	}
}
