// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.client.model.data.ModelProperty): plain, only what the mod calls.
package net.neoforged.neoforge.client.model.data;

import java.util.function.Predicate;

public class ModelProperty<T> implements Predicate<T>
{
	private final Predicate<T> predicate;

	public ModelProperty() { this(t -> true); }
	public ModelProperty(Predicate<T> predicate) { this.predicate = predicate; }

	@Override public boolean test(T value) { return this.predicate.test(value); }
}
