/*
 * Client entry point. It decides the hammer breaking-overlay flag once, when the class is first
 * initialized. It then logs the loaded jar or directory and loads armor models. It registers
 * tooltip handling for quivers and coated blades, the fiery damage-indicator particle provider,
 * the client side of the effect packet and the two effect managers. Finally it hooks an
 * end-of-tick callback that advances those managers while a world is loaded and advances armor
 * texture animation on every tick.
 */
package com.jalvino.labyrinth;

import com.jalvino.labyrinth.client.QuiverTooltipScale;
import com.jalvino.labyrinth.client.effect.BonkEffectManager;
import com.jalvino.labyrinth.client.effect.SlashEffectManager;
import com.jalvino.labyrinth.client.particle.FieryDamageIndicatorParticle;
import com.jalvino.labyrinth.client.renderer.armor.AnimatedArmorTextures;
import com.jalvino.labyrinth.init.LabyrinthModArmorModels;
import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.init.LabyrinthModParticles;
import com.jalvino.labyrinth.item.BladeCoating;
import com.jalvino.labyrinth.item.QuiverTooltip;
import com.jalvino.labyrinth.network.EffectPacket;

import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ClientTooltipComponentCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientBundleTooltip;

@Environment(EnvType.CLIENT)
public class LabyrinthModClient implements ClientModInitializer
{
	/** 大锤范围劈碎的"裂纹叠加"。 */
	public static final boolean HAMMER_BREAKING_OVERLAY_ENABLED = resolveHammerBreakingOverlay();

	/**
	 * A JVM property, when set, decides the flag on its own: for example,
	 * -Dlabyrinth.hammer.breakingOverlay=yes gives false, and the config file is never read.
	 * Otherwise the config file's key decides. A missing file, a missing key, or any read error
	 * (which is logged) falls through to the default of off.
	 */
	private static boolean resolveHammerBreakingOverlay()
	{
		String value = System.getProperty("labyrinth.hammer.breakingOverlay");
		if (value != null)
		{
			boolean on = isExplicitlyOn(value);
			LabyrinthMod.LOGGER.info("[Labyrinth] 大锤范围裂纹叠加: 由 JVM 参数指定 = {}", on ? "开" : "关");
			return on;
		}
		// A relative path, so the file is looked up under the game's working directory.
		Path config = Path.of("config", "labyrinth-client.properties");
		if (Files.exists(config))
		{
			try (BufferedReader reader = Files.newBufferedReader(config))
			{
				Properties props = new Properties();
				props.load(reader);
				String configValue = props.getProperty("hammerBreakingOverlay");
				if (configValue != null)
				{
					boolean on = isExplicitlyOn(configValue);
					LabyrinthMod.LOGGER.info("[Labyrinth] 大锤范围裂纹叠加: 由 {} 指定 = {}", config, on ? "开" : "关");
					return on;
				}
			}
			catch (Throwable t)
			{
				LabyrinthMod.LOGGER.warn("[Labyrinth] 读 {} 失败: {}", config, t.toString());
			}
		}
		LabyrinthMod.LOGGER.info("[Labyrinth] 大锤范围裂纹叠加: 关（默认；要开启就在 {} 里写 hammerBreakingOverlay=true）", config);
		return false;
	}

	/**
	 * Only "true" counts as on, after trimming and ignoring case: " TRUE " is on, while "1" or
	 * "yes" is off.
	 */
	private static boolean isExplicitlyOn(String value)
	{
		return "true".equalsIgnoreCase(value.trim());
	}

	@Override
	public void onInitializeClient()
	{
		// 诊断：把实际加载的 jar 和裂纹叠加生效值写进日志。
		logLoadedOrigin();
		// The field was already resolved during class initialization, before this method ran.
		LabyrinthMod.LOGGER.info("[Labyrinth] 大锤范围裂纹叠加生效值: {}", HAMMER_BREAKING_OVERLAY_ENABLED ? "开" : "关");
		LabyrinthModArmorModels.clientLoad();
		ClientTooltipComponentCallback.EVENT.register(tooltip -> {
			if (tooltip instanceof QuiverTooltip quiverTooltip)
			{
				// The quiver contents are shown with the vanilla bundle tooltip. The cast assumes
				// that instance implements QuiverTooltipScale, so the quiver's own max weight
				// replaces the bundle's.
				ClientBundleTooltip clientTooltip = new ClientBundleTooltip(quiverTooltip.contents());
				((QuiverTooltipScale) clientTooltip).labyrinth$setMaxWeight(quiverTooltip.maxWeight());
				return clientTooltip;
			}
			// Other tooltip data types are not handled here.
			return null;
		});
		ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> {
			// A coated blade lists its coating, each line ending with the uses left.
			BladeCoating coating = stack.get(LabyrinthModComponents.BLADE_COATING);
			// Stacks without the coating component get no extra lines.
			if (coating != null) lines.addAll(coating.tooltipLines());
		});
		ParticleProviderRegistry.getInstance().register(LabyrinthModParticles.DAMAGE_INDICATOR_FIERY, FieryDamageIndicatorParticle.Provider::new);
		EffectPacket.registerClient();
		BonkEffectManager.getInstance().register();
		SlashEffectManager.getInstance().register();
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The effect managers tick only while a world is loaded, but the armor animation below
			// advances on every client tick.
			if (client.level != null)
			{
				BonkEffectManager.getInstance().tick();
				SlashEffectManager.getInstance().tick();
			}
			// 推进动态盔甲贴图的动画。
			AnimatedArmorTextures.clientTick();
		});
	}

	/** 把本模组实际从哪个 jar / 哪个目录加载来的打一行日志。 */
	private static void logLoadedOrigin()
	{
		// Any failure here only logs a warning, so client initialization continues.
		try
		{
			ModContainer mod = FabricLoader.getInstance()
					.getModContainer(LabyrinthMod.MODID).orElse(null);
			// Without a container for this mod id, nothing is logged.
			if (mod == null) return;
			for (Path p : mod.getOrigin().getPaths())
			{
				String detail;
				// Errors are caught per path, so one unreadable path gets a placeholder and the
				// remaining paths are still logged.
				try
				{
					detail = Files.isDirectory(p)
							? "目录(开发环境)"
							: Files.size(p) + " B, 修改时间 " + Files.getLastModifiedTime(p);
				}
				catch (Throwable t)
				{
					detail = "(读不到)";
				}
				LabyrinthMod.LOGGER.info("[Labyrinth] 加载来源: {} — {}", p, detail);
			}
		}
		catch (Throwable t)
		{
			LabyrinthMod.LOGGER.warn("[Labyrinth] 无法读取加载来源: {}", t.toString());
		}
	}

}
