package dallelin.multistorage.modintegration;

/**
 * Hook for other mods, run at inter-mod enqueue. That event is dispatched in parallel, so only
 * IMC sends belong here. No integration ships with this version, so there is nothing to send.
 */
public final class ModIntegration
{
	public static final ModIntegration INSTANCE = new ModIntegration();

	private ModIntegration() {}

	public void init() {}
}
