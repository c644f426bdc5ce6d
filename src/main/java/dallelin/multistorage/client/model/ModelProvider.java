/*
 * Supplies the mod's built-in models to Fabric model loading by mapping fixed paths in the
 * multistorage namespace to shared model instances.
 */
package dallelin.multistorage.client.model;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelResolver;
import net.minecraft.class_1100;

public class ModelProvider implements ModelLoadingPlugin
{
	/**
	 * String.matches needs the whole path to match, so each pattern accepts only its block path or
	 * item path, e.g. item/queue but not item/queue_upgrade.
	 */
	private static final String MATCHER_JUNKBOX = "(?:block\\/builtin_junkbox|item\\/junkbox)";
	private static final String MATCHER_QUEUE = "(?:block\\/builtin_queue|item\\/queue)";
	private static final String MATCHER_STACKING = "(?:block\\/builtin_stacking|item\\/stacking)";
	private static final String MATCHER_VISUALIZER = "(?:block\\/builtin_visualizer|item\\/visualizer)";

	public void onInitializeModelLoader(ModelLoadingPlugin.Context pluginContext)
	{
		pluginContext.resolveModel().register((ModelResolver) ModelProvider::resolveModel);
	}

	private static class_1100 resolveModel(ModelResolver.Context context)
	{
		if (context.id().method_12836().equals("multistorage"))
		{
			String path = context.id().method_12832();

			// The chameleon matches only its block path, with no item form.
			if (path.equals("block/builtin_chameleon"))
				return ModelChameleon.INSTANCE;
			else if (path.matches(MATCHER_JUNKBOX))
				return ModelJunkbox.INSTANCE;
			else if (path.matches(MATCHER_QUEUE))
				return ModelQueue.INSTANCE;
			else if (path.matches(MATCHER_STACKING))
				return ModelStacking.INSTANCE;
			else if (path.matches(MATCHER_VISUALIZER))
				return ModelVisualizer.INSTANCE;
		}

		// Null leaves the id to other resolvers and normal model loading.
		return null;
	}
}
